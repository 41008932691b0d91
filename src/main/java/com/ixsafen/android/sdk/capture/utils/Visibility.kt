/*
 * Maps each visibility state to its matching Android View constant.
 */
package com.ixsafen.android.sdk.capture.utils

import android.view.View

enum class Visibility(val viewVisibility: Int) {
    VISIBLE(View.VISIBLE),
    INVISIBLE(View.INVISIBLE),
    GONE(View.GONE)
}
