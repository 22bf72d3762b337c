/*
 * Shows an onboarding permission step for either location or notifications, chosen from the screen
 * id. On attach it registers a RequestPermission launcher. The accept button asks PermissionHelper
 * to request the matching permission through that launcher, and the result, like a skip, ends in
 * the host's refresh callback. A granted notification permission is also reported to the
 * notification manager. Texts come from the screen, with string resources as fallbacks.
 */
package app.player2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.content.res.ResourcesCompat
import app.base.BaseFragment
import app.base.ComponentInterface
import app.instrument.Analytics
import app.notification.NotificationManager2
import app.permission.PermissionHelper
import app.resources.Drawables
import app.resources.R
import app.util.FeatureFlags
import app.util.StringUtils
import de.calteto.android.domain.models.firebase.OnboardingPermission
import de.calteto.android.domain.models.firebase.OnboardingScreen
import javax.inject.Inject
import app.tracking.Screen
import app.tracking.TrackingButton
import ui.binding.ButtonsTextBinding

class OnboardingPermissionFragment : OnboardingBaseFragment() {

    // region Class

    private var binding: ButtonsTextBinding? = null

    /**
     * Registered in onAttach, because registerForActivityResult must be called before the fragment
     * reaches the started state.
     */
    private lateinit var launcher: ActivityResultLauncher<String>

    //region Dependencies

    @Inject
    lateinit var radioNetNotificationController: NotificationManager2

    //endregion Dependencies

    // endregion Class

    private lateinit var type: OnboardingPermission

    private fun requireBinding(): ButtonsTextBinding {
        return binding!!
    }

    override fun getContentView(): View? = requireBinding().textPanelFirstText

    private fun onPermissionResult(granted: Boolean) {
        // Any result, granted or denied, moves onboarding on through onRefresh. Only a granted
        // notification request gets extra handling.
        if (type == OnboardingPermission.NOTIFICATIONS && granted)
            radioNetNotificationController.onNotificationPermissionGranted()

        listener.onRefresh()
    }

    private fun bindLocationScreen() {
        requireBinding().textPanelImage.setImageDrawable(
            ResourcesCompat.getDrawable(resources, Drawables.onboarding_location, null)
        )

        requireBinding().textPanelSecondButton.let {
            it.text = StringUtils.defaultIfBlank(screenInfo.cta, getString(R.string.permission_location_accept))
            it.setOnClickListener { onLocationAcceptClicked() }
        }

        requireBinding().textPanelFirstText.text = StringUtils.defaultIfBlank(screenInfo.headline, getString(R.string.permission_location_desc))
        requireBinding().textPanelSecondText.text = StringUtils.defaultIfBlank(screenInfo.description, getString(R.string.permission_location_info))
    }

    private fun onLocationAcceptClicked() {
        PermissionHelper.requestCoarseLocationWithLauncher(this, launcher) {
            // The cast throws ClassCastException if the callback receives anything other than a
            // Boolean.
            onPermissionResult(it as Boolean)
        }
        Analytics.trackButtonClick(context, TrackingButton.ONBOARDING_LOCATION_ACCEPT)
    }

    private fun bindNotificationScreen() {
        requireBinding().textPanelImage.setImageDrawable(
            ResourcesCompat.getDrawable(resources, Drawables.onboarding_notification, null)
        )

        requireBinding().textPanelSecondButton.let {
            // Falls back to the default label when cta is null, empty or blank.
            it.text = screenInfo.cta.takeIf { text -> !text.isNullOrBlank() } ?: getString(R.string.permission_notification_accept)
            it.setOnClickListener { onNotificationAcceptClicked() }
        }

        // Only the notification screen sets a skip label. The location screen keeps the layout's
        // text but still gets the skip listener.
        requireBinding().textPanelFirstButton.text = StringUtils.defaultIfBlank(screenInfo.skip, getString(R.string.pos_skip))

        requireBinding().textPanelFirstText.text = StringUtils.defaultIfBlank(screenInfo.headline, getString(R.string.permission_notification_desc))
        requireBinding().textPanelSecondText.text = StringUtils.defaultIfBlank(screenInfo.description, getString(R.string.permission_notification_info))
    }

    private fun onNotificationAcceptClicked() {
        PermissionHelper.requestNotificationWithLauncher(this, launcher) {
            onPermissionResult(it as Boolean)
        }
        Analytics.trackButtonClick(context, TrackingButton.ONBOARDING_NOTIFICATIONS_ACCEPT)
    }


    private fun bindSkipListener(permission: OnboardingPermission) {
        requireBinding().textPanelFirstButton.setOnClickListener {
            onSkipClicked(permission)
        }
    }

    private fun onSkipClicked(permission: OnboardingPermission) {
        listener.onRefresh()

        // Any permission other than LOCATION is logged as a notifications skip.
        Analytics.trackButtonClick(
            context,
            if (permission == OnboardingPermission.LOCATION)
                TrackingButton.ONBOARDING_LOCATION_SKIP
            else
                TrackingButton.ONBOARDING_NOTIFICATIONS_SKIP
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        launcher = registerForActivityResult(RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonsTextBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any type other than LOCATION gets the notification texts and image.
        if (type == OnboardingPermission.LOCATION)
            bindLocationScreen()
        else
            bindNotificationScreen()

        bindSkipListener(type)
    }

    override fun getListType(): Screen {
            return if (type == OnboardingPermission.LOCATION)
                Screen.ONBOARDING_LOCATION
            else
                Screen.ONBOARDING_NOTIFICATIONS
        }

    override fun injectComponent(component: ComponentInterface) {
        component.inject(this)
    }

    override fun readArguments(args: Bundle?) {
        super.readArguments(args)
        args?.run {
            // type is assigned only when args is non-null. With null args, later reads of type
            // throw UninitializedPropertyAccessException.
            type = OnboardingPermission.from(screenInfo.id)

            // Throws IllegalStateException when a notifications screen arrives while FeatureFlags
            // reports no support for that permission.
            kotlin.check(type != OnboardingPermission.NOTIFICATIONS || FeatureFlags.supportsNotificationPermission()) {
                "Notification permission screen not filtered during validation"
            }
        }
    }

    companion object Factory {
        /**
         * Uses the same argument layout as the interests factory, so the base class finds the
         * screen under the shared key.
         */
        fun newInstance(screen: OnboardingScreen): BaseFragment {
            val fragment = OnboardingPermissionFragment()
            val args = Bundle()
            args.putParcelable("BUNDLE_KEY_SCREEN", screen)
            fragment.arguments = args
            return fragment
        }
    }

}
