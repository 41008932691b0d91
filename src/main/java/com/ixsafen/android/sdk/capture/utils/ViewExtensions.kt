package com.ixsafen.android.sdk.capture.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

private const val SUCCESS_VIBRATION_MS = 100L

fun View.toVisible(animated: Boolean = true) = changeVisibility(Visibility.VISIBLE, animated)

fun View.toInvisible(animated: Boolean = true) = changeVisibility(Visibility.INVISIBLE, animated)

fun View.toGone(animated: Boolean = true) = changeVisibility(Visibility.GONE, animated)

/**
 * Animated changes fade the view; a hidden view takes its new visibility once faded out. Any
 * running fade is cancelled first, so the last call wins.
 */
private fun View.changeVisibility(target: Visibility, animated: Boolean) {
    animate().cancel()
    when {
        !animated -> {
            alpha = 1f
            visibility = target.viewVisibility
        }
        target == Visibility.VISIBLE -> {
            if (visibility != View.VISIBLE) alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(fadeDuration())
        }
        visibility == View.VISIBLE -> animate().alpha(0f).setDuration(fadeDuration()).withEndAction {
            visibility = target.viewVisibility
            alpha = 1f
        }
        else -> visibility = target.viewVisibility
    }
}

private fun View.fadeDuration() = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

inline fun <reified T : ViewGroup.LayoutParams> View.changeLayoutParams(block: T.() -> Unit) {
    layoutParams = (layoutParams as T).apply(block)
}

fun Context.dimen(@DimenRes resId: Int): Float = resources.getDimension(resId)

fun Context.getVectorDrawable(@DrawableRes resId: Int): Drawable? = AppCompatResources.getDrawable(this, resId)

/**
 * Runs [action] now if the view has a size, otherwise once, on the first layout that gives it one.
 */
fun View.runOnMeasured(action: () -> Unit) {
    if (width > 0 && height > 0) {
        action()
        return
    }
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (width > 0 && height > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                action()
            }
        }
    })
}

/**
 * Moves the screen reader's focus to this view, so it is the first thing read on a new screen.
 */
fun View.setDefaultAccessibilityFocus() {
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}

fun Context.vibrateForSuccess() {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(SUCCESS_VIBRATION_MS, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(SUCCESS_VIBRATION_MS)
    }
}
