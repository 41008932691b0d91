/*
 * Walks a JPEG's segment markers to the APP1 Exif segment and reads the orientation entry from its
 * TIFF header's first IFD. Every read is bounds-checked, so any mismatch or truncation returns 0
 * instead of throwing.
 */
package com.ixsafen.android.sdk.capture.ui.camera

/**
 * Reads the EXIF orientation tag straight from JPEG bytes.
 */
object Exif {

    private const val ORIENTATION_TAG = 0x0112

    /**
     * The EXIF orientation value (1..8), or 0 when the JPEG carries none.
     */
    fun exifOrientationIdentifier(jpeg: ByteArray): Int {
        // Data that does not begin with the JPEG start-of-image marker has no orientation to read.
        if (jpeg.size < 4 || u8(jpeg, 0) != 0xFF || u8(jpeg, 1) != 0xD8) return 0
        var offset = 2
        while (offset + 4 <= jpeg.size && u8(jpeg, offset) == 0xFF) {
            val marker = u8(jpeg, offset + 1)
            // Start of scan: image data follows, no more metadata.
            if (marker == 0xDA) return 0
            // The segment length counts its own two bytes but not the marker, so the next marker
            // starts 2 + length bytes on.
            val length = u16(jpeg, offset + 2, false)
            if (marker == 0xE1 && isExifHeader(jpeg, offset + 4)) {
                // The TIFF header starts six bytes after the length field, past "Exif" and two
                // padding bytes, and the segment's end bounds every read.
                return orientationInTiff(jpeg, offset + 10, offset + 2 + length)
            }
            offset += 2 + length
        }
        return 0
    }

    private fun isExifHeader(jpeg: ByteArray, offset: Int) =
        offset + 6 <= jpeg.size && String(jpeg, offset, 4, Charsets.US_ASCII) == "Exif"

    private fun orientationInTiff(jpeg: ByteArray, tiff: Int, end: Int): Int {
        val limit = minOf(end, jpeg.size)
        if (tiff + 8 > limit) return 0
        // "II" in the TIFF header means little-endian; anything else is read as big-endian.
        val little = u8(jpeg, tiff) == 'I'.code
        // The first IFD's offset is relative to the TIFF header's start.
        val ifd = tiff + u32(jpeg, tiff + 4, little)
        if (ifd + 2 > limit) return 0
        val entries = u16(jpeg, ifd, little)
        for (i in 0 until entries) {
            // Each IFD entry is 12 bytes (tag, type, count, value); a short value such as the
            // orientation sits at the entry's byte 8.
            val entry = ifd + 2 + i * 12
            if (entry + 12 > limit) return 0
            if (u16(jpeg, entry, little) == ORIENTATION_TAG) return u16(jpeg, entry + 8, little)
        }
        return 0
    }

    private fun u8(b: ByteArray, i: Int) = b[i].toInt() and 0xFF

    private fun u16(b: ByteArray, i: Int, little: Boolean) =
        if (little) u8(b, i) or (u8(b, i + 1) shl 8) else (u8(b, i) shl 8) or u8(b, i + 1)

    private fun u32(b: ByteArray, i: Int, little: Boolean) =
        if (little) u16(b, i, true) or (u16(b, i + 2, true) shl 16) else (u16(b, i, false) shl 16) or u16(b, i + 2, false)
}
