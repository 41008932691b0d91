/*
 * Stacks two centred text lines in the overlay text colour: a larger main line and a secondary
 * line that starts hidden. The secondary line becomes visible as soon as it is given text, and it
 * can be hidden again without losing that text.
 */
package com.ixsafen.android.sdk.capture.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.utils.Visibility as SdkVisibility

/**
 * The instructions under the capture frame: a main line and an optional secondary line.
 */
class OverlayTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mainText = TextView(context)
    private val secondaryText = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val textColor = ContextCompat.getColor(context, R.color.ixsafen_overlay_text)
        listOf(mainText, secondaryText).forEach {
            it.gravity = Gravity.CENTER
            it.setTextColor(textColor)
            addView(it)
        }
        // A TextView's plain float textSize is read as sp.
        mainText.textSize = MAIN_TEXT_SIZE_SP
        // GONE takes no space, so the main line stands alone until setSecondaryText runs.
        secondaryText.visibility = GONE
    }

    fun setMainText(@StringRes resId: Int) {
        mainText.setText(resId)
    }

    fun setSecondaryText(@StringRes resId: Int) {
        secondaryText.setText(resId)
        // Giving text always shows the line, even if it was hidden before.
        setSecondaryTextVisibility(SdkVisibility.VISIBLE)
    }

    fun setSecondaryTextVisibility(visibility: SdkVisibility) {
        // The SDK's visibility value is converted to a View constant through viewVisibility.
        secondaryText.visibility = visibility.viewVisibility
    }

    private companion object {
        const val MAIN_TEXT_SIZE_SP = 18f
    }
}
