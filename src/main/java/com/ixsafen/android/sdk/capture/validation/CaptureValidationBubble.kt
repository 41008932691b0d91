/*
 * Shows a title over a description in a padded vertical layout, driven by two calls: setContent
 * fills both text views and setVisibilityCommand shows or hides the view. The shown flag is the
 * only state between them, so a repeated Visible or Invisible command does nothing until the other
 * one arrives. Call setContent before a Visible command, because the announcement reads whatever
 * text the views hold at that moment.
 */
package com.ixsafen.android.sdk.capture.validation

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.utils.toInvisible
import com.ixsafen.android.sdk.capture.utils.toVisible

/**
 * A bubble over the capture frame that tells the user what is wrong with the current frame, e.g.
 * glare. Commands may arrive once per camera frame; only a change of state shows, hides or
 * announces the bubble.
 */
class CaptureValidationBubble @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    sealed class Content {
        data class Info(@StringRes val title: Int, @StringRes val description: Int) : Content()
    }

    sealed class FocusType {
        /** The screen reader reads the title and description out when the bubble shows. */
        class AnnounceContent : FocusType()
    }

    sealed class VisibilityCommand {
        data class Visible(val focusType: FocusType) : VisibilityCommand()
        object Invisible : VisibilityCommand()
    }

    /**
     * Inside apply, typeface is the title view's own typeface, made bold.
     */
    private val titleView = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
    private val descriptionView = TextView(context)
    /**
     * Starts false whatever the view's initial visibility, so the first Visible command always
     * runs toVisible and the announcement.
     */
    private var shown = false

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.ixsafen_validation_bubble_background)
        val padding = resources.getDimensionPixelSize(R.dimen.ixsafen_validation_bubble_padding)
        setPadding(padding, padding, padding, padding)
        val textColor = ContextCompat.getColor(context, R.color.ixsafen_validation_bubble_text)
        // Both views share one colour and are added in this order, so the title sits above the
        // description.
        listOf(titleView, descriptionView).forEach {
            it.setTextColor(textColor)
            addView(it)
        }
    }

    fun setContent(content: Content) {
        when (content) {
            is Content.Info -> {
                titleView.setText(content.title)
                descriptionView.setText(content.description)
            }
        }
    }

    fun setVisibilityCommand(command: VisibilityCommand) {
        when (command) {
            is VisibilityCommand.Visible -> if (!shown) {
                shown = true
                toVisible()
                when (command.focusType) {
                    is FocusType.AnnounceContent -> announceForAccessibility("${titleView.text}. ${descriptionView.text}")
                }
            }
            VisibilityCommand.Invisible -> if (shown) {
                shown = false
                toInvisible()
            }
        }
    }
}
