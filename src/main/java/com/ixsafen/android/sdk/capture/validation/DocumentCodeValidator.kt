package com.ixsafen.android.sdk.capture.validation

/**
 * Finds a machine readable zone (ICAO 9303: TD1 3x30, TD2 2x36, TD3 2x44 and the visas MRV-B 2x36,
 * MRV-A 2x44) in recognised text and checks its check digits, and the composite one where the format
 * has it. OCR noise passes only as far as the check digits allow: an `O` read for `0` in numeric
 * fields, `O` and `0` swapped in checked alphanumeric fields when a swap makes the digit hold, and
 * `K` read for the `<` filler (both weigh 0 modulo 10).
 */
class DocumentCodeValidator {

    data class ValidationResult(val success: Boolean)

    fun validate(text: String): ValidationResult {
        val lines = text.lines().map { line -> line.filterNot { it.isWhitespace() }.uppercase() }
        return ValidationResult(lines.windowed(3, partialWindows = true).any { isTd1(it) || isTwoLine(it) })
    }

    private fun isTd1(lines: List<String>): Boolean {
        if (lines.size < 3 || lines.any { it.length != TD1_LENGTH }) return false
        val first = resolve(lines[0], listOf(5..13 to false)) ?: return false
        val second = resolve(lines[1], listOf(0..5 to true, 8..13 to true)) ?: return false
        return compositeHolds(first.substring(5, 30) + second.slice(0..6) + second.slice(8..14) + second.slice(18..28), second[29])
    }

    private fun isTwoLine(lines: List<String>): Boolean {
        val length = lines[0].length
        if (lines.size < 2 || length !in setOf(TD2_LENGTH, TD3_LENGTH) || lines[1].length != length) return false
        val isVisa = lines[0].startsWith('V')
        val hasOptionalCheck = length == TD3_LENGTH && !isVisa
        val fields = listOf(0..8 to false, 13..18 to true, 21..26 to true) +
            if (hasOptionalCheck) listOf(28..41 to false) else emptyList()
        val line = resolve(lines[1], fields) ?: return false
        return isVisa || compositeHolds(line.slice(0..9) + line.slice(13..19) + line.substring(21, length - 1), line.last())
    }

    /**
     * Returns [line] with each field (range to numeric; its check digit follows it) read the way
     * that makes its check digit hold, trying the fewest O/0 swaps first, or null if none does.
     */
    private fun resolve(line: String, fields: List<Pair<IntRange, Boolean>>): String? {
        val chars = line.toCharArray()
        for ((range, numeric) in fields) {
            val check = range.last + 1
            chars[check] = chars[check].asDigit()
            if (numeric) range.forEach { chars[it] = chars[it].asDigit() }
            val ambiguous = range.filter { !numeric && chars[it] in SWAPS }
            val field = (0 until (1 shl ambiguous.size)).sortedBy(Integer::bitCount).asSequence()
                .map { mask ->
                    range.map { i ->
                        val k = ambiguous.indexOf(i)
                        if (k >= 0 && (mask shr k) and 1 == 1) SWAPS.getValue(chars[i]) else chars[i]
                    }
                }
                .firstOrNull { checkDigit(it) == value(chars[check]) } ?: return null
            field.forEachIndexed { k, c -> chars[range.first + k] = c }
        }
        return String(chars)
    }

    private fun compositeHolds(data: String, digit: Char) = checkDigit(data.toList()) == value(digit.asDigit())

    private fun checkDigit(chars: List<Char>) = chars.withIndex().sumOf { (i, c) -> value(c) * WEIGHTS[i % 3] } % 10

    private fun value(c: Char) = when (c) {
        in '0'..'9' -> c - '0'
        in 'A'..'Z' -> c - 'A' + 10
        else -> 0
    }

    private fun Char.asDigit() = when (this) {
        'O' -> '0'
        'K' -> '<'
        else -> this
    }

    private companion object {
        const val TD1_LENGTH = 30
        const val TD2_LENGTH = 36
        const val TD3_LENGTH = 44
        val WEIGHTS = intArrayOf(7, 3, 1)
        val SWAPS = mapOf('O' to '0', '0' to 'O')
    }
}
