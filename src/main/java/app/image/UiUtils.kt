/*
 * Gathers static activity and text helpers: hiding the keyboard, turning HTML into Spanned,
 * night-mode and large-screen checks, relative date labels, and orientation locking. Every
 * orientation change goes through setActivityOrientation. That method first runs the translucent
 * conversion when FeatureFlags asks for it, then sets requestedOrientation. lockOrientation
 * combines the display rotation with the configuration orientation to choose a normal or reversed
 * lock. FeatureFlags version checks decide between newer platform calls and their deprecated
 * predecessors.
 */
package app.image

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.text.Html
import android.text.Spanned
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import logging.Logger2
import app.resources.Ids
import app.resources.ResourceIds
import app.util.FeatureFlags
import app.util.TimeUtils

abstract class UiUtils {

    companion object {

        /**
         * Calls the hidden Activity.convertFromTranslucent() through reflection.
         * */
        @Suppress("TooGenericExceptionCaught")
        private fun convertActivityFromTranslucent(activity: Activity) {
            // Any exception, whether the method is missing or the call itself fails, is logged and
            // swallowed, so the caller still goes on to set the orientation.
            try {
                val method = Activity::class.java.getDeclaredMethod("convertFromTranslucent")
                // The method is not public, so access checks must be lifted before it can be
                // invoked.
                method.isAccessible = true
                method.invoke(activity)
            } catch (t: Exception) {
                Logger2.error(t, "convertActivityFromTranslucent failed")
            }
        }

        /**
         * On R and later, the activity's own display is used when it is attached; otherwise the
         * rotation comes from the WindowManager default display, as a Surface.ROTATION_* value.
         */
        private fun getDisplayRotation(activity: Activity) = if (FeatureFlags.isAtLeastR() && activity.display != null) {
            activity.display!!.rotation
        } else {
            (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        }

        private fun setActivityOrientation(activity: Activity, orientation: Int) {
            // The conversion always runs before requestedOrientation is set, and only when the
            // workaround flag is true.
            if (FeatureFlags.needsTranslucentWorkaround()) {
                convertActivityFromTranslucent(activity)
            }
            activity.requestedOrientation = orientation
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity?, view: View?) {
            // A null activity or view makes this a no-op.
            if (activity != null && view != null) {
                val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        @JvmStatic
        fun toSpanned(description: String): Spanned {
            // Compact mode separates block elements with single line breaks; versions before N use
            // the one-argument overload.
            return if (FeatureFlags.isAtLeastN()) Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)
            else Html.fromHtml(description)
        }

        fun isNightMode(resources: Resources): Boolean {
            return if (FeatureFlags.isAtLeastR()) {
                resources.configuration.isNightModeActive
            } else {
                // Masking uiMode keeps only the night bits, so the NO and UNDEFINED values both
                // yield false.
                @Suppress("DEPRECATION") val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                currentNightMode == Configuration.UI_MODE_NIGHT_YES
            }
        }

        /**
         * Reads a boolean resource whose value can differ by resource qualifiers.
         */
        fun isLargeScreen(resources: Resources): Boolean = resources.getBoolean(Ids.largeScreen)

        fun lockOrientation(activity: Activity) {
            Logger2.info("lockOrientation called")
            val orientation = activity.resources.configuration.orientation
            // Rotations 0 and 90 lock to the plain orientation, while 180 and 270 lock to its
            // reverse. For example, a portrait configuration at rotation 180 locks to
            // REVERSE_PORTRAIT. An orientation value other than portrait or landscape leaves
            // requestedOrientation unchanged.
            when (getDisplayRotation(activity)) {
                Surface.ROTATION_0, Surface.ROTATION_90 -> {
                    when (orientation) {
                        Configuration.ORIENTATION_PORTRAIT -> setActivityOrientation(
                            activity,
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        )
                        Configuration.ORIENTATION_LANDSCAPE -> setActivityOrientation(
                            activity,
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        )
                    }
                }
                Surface.ROTATION_180, Surface.ROTATION_270 -> {
                    when (orientation) {
                        Configuration.ORIENTATION_PORTRAIT -> setActivityOrientation(
                            activity,
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        )
                        Configuration.ORIENTATION_LANDSCAPE -> setActivityOrientation(
                            activity,
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        )
                    }
                }
            }
        }

        fun lockPortrait(activity: Activity) {
            setActivityOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        @JvmStatic
        fun formatRelativeDate(context: Context, timeMillis: Long): String {
            val relativeDay = TimeUtils.relativeDay(timeMillis)
            // A null relativeDay skips the block, leaving formattedDate null.
            val formattedDate: String? = relativeDay?.run {
                when (this) {
                    TimeUtils.RelativeDay.TODAY -> context.getString(ResourceIds.today)
                    TimeUtils.RelativeDay.YESTERDAY -> context.getString(ResourceIds.yesterday)
                }
            }
            // Any day other than today or yesterday falls back to the short date format.
            return formattedDate ?: TimeUtils.formatDateShort(timeMillis)
        }

        fun applyDefaultOrientation(activity: Activity) {
            // portraitOnly forces portrait; otherwise USER lets the user's rotation preference
            // decide.
            val orientation = if (activity.resources.getBoolean(Ids.portraitOnly)) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_USER
            }
            setActivityOrientation(activity, orientation)
        }
    }
}
