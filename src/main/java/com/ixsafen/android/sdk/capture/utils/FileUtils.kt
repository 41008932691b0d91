/*
 * Reports the free bytes available on the file system holding this file.
 */
package com.ixsafen.android.sdk.capture.utils

import android.os.Build
import android.os.StatFs
import java.io.File

fun File.getAvailableStorageSpace(): Long {
    val stat = StatFs(path)
    return if (apilevelAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
        stat.availableBytes
    } else {
        // Older API levels lack availableBytes; the Long widening keeps the product from
        // overflowing Int.
        stat.blockSize * stat.availableBlocks.toLong()
    }
}
