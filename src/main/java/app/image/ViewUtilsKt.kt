/*
 * Sizes a top margin from the system font scale and applies it to a text view's RelativeLayout
 * params, and can also zero a view's margins. The font scale is read from system settings until
 * the first lookup fails. That failure clears a file-level flag, after which a scale of 1.0 is
 * assumed for the rest of the process.
 */
@file:JvmName("ViewUtilsKt")

package app.image

import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import logging.Logger2
import app.resources.Dimens

// We will try once and if it's not supported bypass it for further attempts
private var fontScaleSupported: Boolean = true

/**
 * The scale picks a margin resource: 0.85 gives small, 1.0 gives normal, 1.15 gives large, and 1.3
 * gives extra large.
 */
private fun getScaledFontSize(context: Context) : Int {
    var fontScale = if (fontScaleSupported) {
        try {
            val scale = Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE)
            Logger2.tag("ViewUtils").debug("font settings on device= [%f]", scale)
            scale
        } catch (settingNotFound: Settings.SettingNotFoundException) {
            // Clearing the flag makes later calls skip the settings lookup entirely.
            fontScaleSupported = false
            Logger2.tag("ViewUtils").debug("font settings not found")
            1.0f
        }
    } else {
        // have no clue about font scale
        1.0f
    }
    val topMargin = when {
        fontScale < 0.86f -> Dimens.topMarginSmall
        fontScale < 1.01f -> Dimens.topMarginNormal
        fontScale < 1.16f -> Dimens.topMarginLarge
        else -> Dimens.topMarginExtraLarge
    }
    return context.resources.getDimensionPixelSize(topMargin)
}

fun clearMargins(view: View) {
    try {
        // If the params are not MarginLayoutParams, the cast throws and the warning below is
        // logged instead.
        val mlp = view.layoutParams as ViewGroup.MarginLayoutParams
        mlp.setMargins(0, 0, 0, 0)
        // Assigning the params back makes the view apply the changed margins.
        view.layoutParams = mlp
    } catch (e: ClassCastException) {
        Logger2.tag("ViewUtils").warn("Unable to set margins of view %s", view)
    }
}

fun applyScaledTopMargin(context: Context, iconText: TextView, params: RelativeLayout.LayoutParams) {
    // All four margins are overwritten, so the left, right and bottom margins become 0.
    params.setMargins(0, getScaledFontSize(context), 0, 0)
    iconText.layoutParams = params
}
