// Stands in for ML Kit's barcode scanning (com.google.mlkit:barcode-scanning), whose native
// decoder can't load on this JVM: PDF417 is read with ZXing, and a driving licence's address state
// comes from the AAMVA DAJ element of the raw text.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.common.runTask
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.pdf417.PDF417Reader

class Barcode(val rawValue: String?, val driverLicense: DriverLicense?) {

    class DriverLicense(val addressState: String?)

    companion object {
        const val FORMAT_PDF417 = 2048
    }
}

class BarcodeScannerOptions private constructor(val formats: Int) {
    class Builder {
        private var formats = 0

        fun setBarcodeFormats(format: Int) = apply { formats = format }

        fun build() = BarcodeScannerOptions(formats)
    }
}

class BarcodeScanner internal constructor(private val options: BarcodeScannerOptions) {

    fun process(image: InputImage): Task<List<Barcode>> = runTask {
        // Unlike ML Kit, whose builder with no formats set scans every format, this stub returns
        // no barcodes unless the PDF417 bit is set, so options built without formats find nothing.
        if (options.formats and Barcode.FORMAT_PDF417 == 0) return@runTask emptyList()
        val source = PlanarYUVLuminanceSource(
            image.luminance, image.width, image.height, 0, 0, image.width, image.height, false
        )
        try {
            PDF417Reader().decodeMultiple(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.TRY_HARDER to true))
                .map { Barcode(it.text, if (it.text.contains(AAMVA_HEADER)) Barcode.DriverLicense(addressState(it.text)) else null) }
        } catch (e: NotFoundException) {
            emptyList()
        }
    }

    private fun addressState(raw: String) = ADDRESS_STATE.find(raw)?.groupValues?.get(1)

    private companion object {
        const val AAMVA_HEADER = "ANSI "
        val ADDRESS_STATE = Regex("DAJ([A-Z]{2})")
    }
}

object BarcodeScanning {
    fun getClient(options: BarcodeScannerOptions) = BarcodeScanner(options)
}
