/*
 * Shared base for onboarding screen fragments: on attach it takes the host context as the refresh
 * callback, and from the arguments it reads the OnboardingScreen parcelable into screenInfo for
 * subclasses.
 */
package app.player2

import android.content.Context
import android.os.Bundle
import androidx.core.os.BundleCompat
import app.listeners.RefreshListener
import app.ui.DefaultScreenFragment
import de.calteto.android.domain.models.firebase.OnboardingScreen

abstract class OnboardingBaseFragment : DefaultScreenFragment() {

    protected lateinit var listener: RefreshListener
    protected lateinit var screenInfo: OnboardingScreen

    final override val isNavHostReady: Boolean
        get() {
            return true
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement RefreshListener.
        listener = context as RefreshListener
    }

    override fun readArguments(args: Bundle?) {
        super.readArguments(args)
        args?.run {
            args.classLoader = OnboardingScreen::class.java.classLoader
            // Throws IllegalArgumentException when the bundle lacks the screen. A null args bundle
            // leaves screenInfo uninitialized.
            val screen = requireNotNull(BundleCompat.getParcelable(args, "BUNDLE_KEY_SCREEN", OnboardingScreen::class.java)) {
                "Bundle did not contain value for {BUNDLE_KEY_SCREEN}"
            }
            screenInfo = screen
        }
    }
}
