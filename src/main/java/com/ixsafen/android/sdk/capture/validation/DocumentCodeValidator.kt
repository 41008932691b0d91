package com.ixsafen.android.sdk.capture.validation

/**
 * Finds a machine readable zone (ICAO 9303: TD1 3x30, TD2 2x36, TD3 2x44 and the visas MRV-B 2x36,
 * MRV-A 2x44) in recognised text and checks its check digits, and the composite one where the format
 * has it. OCR noise passes only as far as the check digits allow: lines without check digits may be
 * misread; in checked lines an `O` may stand for `0` in numeric fields, `O` and `0` may swap in
 * alphanumeric fields when that makes the digit hold, and `K` may stand for the `<` filler (both
 * weigh 0 modulo 10).
 */
class DocumentCodeValidator {

    data class ValidationResult(val success: Boolean)

    fun validate(text: String): ValidationResult {
        val lines = text.lines().map { line -> line.filterNot { it.isWhitespace() }.uppercase() }.filter { it.isNotEmpty() }
        return ValidationResult(lines.zipWithNext().any { (first, second) -> isTd1(first, second) || isTwoLine(first, second) })
    }

    /** The names line (the third) carries no check digit, so it is not needed. */
    private fun isTd1(first: String, second: String): Boolean {
        if (first.length != TD1_LENGTH || second.length != TD1_LENGTH) return false
        val document = resolve(first, listOf(5..13 to false)) ?: return false
        val data = resolve(second, listOf(0..5 to true, 8..13 to true)) ?: return false
        return compositeHolds(document.substring(5) + data.slice(0..6) + data.slice(8..14) + data.slice(18..28), data[29])
    }

    /** Only the second line carries check digits; the first tells a visa by its `V`. */
    private fun isTwoLine(first: String, second: String): Boolean {
        val length = second.length
        if (length != TD2_LENGTH && length != TD3_LENGTH) return false
        val isVisa = first.startsWith('V')
        val fields = listOf(0..8 to false, 13..18 to true, 21..26 to true) +
            if (length == TD3_LENGTH && !isVisa) listOf(28..41 to false) else emptyList()
        val line = resolve(second, fields) ?: return false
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
