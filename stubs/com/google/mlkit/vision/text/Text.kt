// Stands in for ML Kit's text recognition (com.google.mlkit:text-recognition), whose OCR pipeline
// can't load on this JVM: the image goes to Debian's tesseract CLI as a temporary PNG, and its TSV
// block rows become the text blocks.
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.common.runTask
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.File

class Text(val textBlocks: List<TextBlock>) {

    val text: String get() = textBlocks.joinToString("\n") { it.text }

    class TextBlock(val text: String, val boundingBox: Rect?)
}

class TextRecognizer internal constructor() : AutoCloseable {

    fun process(image: InputImage): Task<Text> = runTask {
        val png = File.createTempFile("ocr", ".png")
        try {
            val pixels = IntArray(image.luminance.size) { (image.luminance[it].toInt() and 0xFF) * 0x010101 or -0x1000000 }
            png.outputStream().use {
                Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            val process = ProcessBuilder("tesseract", png.path, "-", "tsv")
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .apply { environment()["OMP_THREAD_LIMIT"] = "1" }
                .start()
            val rows = process.inputStream.bufferedReader().readLines().map { it.split('\t') }
            check(process.waitFor() == 0) { "tesseract failed" }
            Text(toBlocks(rows.filter { it.size == TSV_COLUMNS }))
        } finally {
            png.delete()
        }
    }

    /** Level 2 rows are blocks; the words (level 5) of each line are joined by spaces, lines by new lines. */
    private fun toBlocks(rows: List<List<String>>) = rows.filter { it[0] == "2" }.map { block ->
        val text = rows.filter { it[0] == "5" && it[2] == block[2] && it[11].isNotBlank() }
            .groupBy { it[3] to it[4] }.values
            .joinToString("\n") { words -> words.joinToString(" ") { it[11] } }
        val (left, top, width, height) = block.subList(6, 10).map(String::toInt)
        Text.TextBlock(text, Rect(left, top, left + width, top + height))
    }.filter { it.text.isNotEmpty() }

    override fun close() = Unit

    private companion object {
        const val TSV_COLUMNS = 12
    }
}

object TextRecognition {
    fun getClient(options: TextRecognizerOptions) = TextRecognizer()
}
