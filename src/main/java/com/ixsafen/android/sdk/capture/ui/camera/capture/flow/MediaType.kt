/*
 * The kind of media a Result screen config carries; video only.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

enum class MediaType {
    VIDEO
}
