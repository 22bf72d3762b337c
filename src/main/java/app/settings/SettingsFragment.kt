/*
 * Drives the settings screen: on view creation it adds a header fragment from the subclass, seeds
 * every switch and description row from `navigator`, and registers itself as a preference listener
 * until onDestroyView. Switch changes go through one handler per setting, which logs, sometimes
 * tracks analytics, and calls a `navigator` setter. Rows with a typed or multiple-choice value
 * open an input or radio dialog seeded by getPreferenceItem. The confirmed text passes through
 * handleInputResult to an apply method that stores it and refreshes the matching description row.
 * When `navigator` reports debug mode, extra toggles, action buttons and a mailable debug-info
 * block appear; subclasses supply the header, version line and feedback address.
 */
package app.settings

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.util.Pair
import androidx.navigation.Navigation
import app.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.consent.ConsentController
import app.tracking.UserProperty as PreferenceKey
import app.tracking.Screen
import consts.SettingKey
import app.instrument.Analytics
import app.util.FeatureFlags
import ui.binding.EditTextBinding
import ui.binding.RadioFrameBinding
import ui.binding.SettingsFragmentBinding
import de.calteto.android.appbase.ui.activities.OnboardingActivity
import de.calteto.android.data.datasources.RemoteConfigManager
import de.calteto.android.domain.consts.PlayerDataSourceMode
import de.calteto.android.domain.consts.api.ApiMode
import de.calteto.android.player.playback.PlaybackControls
import app.base.ComponentInterface
import app.download.DownloadQueue
import app.image.NavBundles
import app.image.ZendeskUtils
import logging.Logger2 as Logger
import app.media.metadata.MediaDescriptionUtils
import network.NetworkMonitor2 as NetworkMonitor
import app.tracking.UrbanAirshipTracker
import app.prompt.ReviewController
import app.setup.AppInitializer
import dialogs.Snackbars
import app.ui.DefaultScreenFragment
import app.util.AppInfo
import app.util.LoggingSetup
import app.viewmodel.PlayerViewModel
import java.util.Locale
import javax.inject.Inject

/**
 * Base class for the settings screen. Implementations provide the header fragment,
 * the app version line and the feedback address.
 */
abstract class SettingsFragment : DefaultScreenFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * These lateinit fields are set only when injectComponent calls component.inject(this);
     * reading any of them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mDownloadController: DownloadQueue

    @Inject
    lateinit var mReviewController: ReviewController

    @Inject
    lateinit var mConsentController: ConsentController

    @Inject
    lateinit var mConnectivityHelper: NetworkMonitor

    /**
     * Read only by lastPlayedInfo, to name the active queue item in the debug text.
     */
    @Inject
    lateinit var mPlayerViewModel: PlayerViewModel

    /**
     * checkNotNull throws IllegalStateException before onCreateView and after onDestroyView, so
     * callbacks that can outlive the view check `view` before touching the binding.
     */
    protected val binding: SettingsFragmentBinding
        get() = checkNotNull(_binding)
    /**
     * Assigned in onCreateView and cleared in onDestroyView so the fragment does not keep the
     * destroyed view hierarchy.
     */
    private var _binding: SettingsFragmentBinding? = null
    /**
     * Child-fragment tag for the header; addHeaderFragment uses a lookup under this tag to avoid
     * adding a second header.
     */
    private val tag = "SettingsFragment"

    /**
     * The debug switch handlers from here on are wired in setupDebugSection; each logs the new
     * value and passes it to its `navigator` setter.
     */
    private fun onPrebidEnabledChanged(isChecked: Boolean) {
        Logger.debug("onPrebidEnabledChanged() called with: isChecked = [%s]", isChecked)
        navigator.setPrebidEnabled(isChecked)
    }

    private fun onAutoProgressChanged(isChecked: Boolean) {
        Logger.debug("onAutoProgressChanged() called with: isChecked = [%s]", isChecked)
        navigator.setAutoProgress(isChecked)
    }

    private fun onDebugPopupsEnabledChanged(isChecked: Boolean) {
        Logger.debug("onDebugPopupsEnabledChanged() called with: isChecked = [%s]", isChecked)
        navigator.setDebugPopups(isChecked)
    }

    private fun onConsentStagingChanged(isChecked: Boolean) {
        Logger.debug("onCmpStagingChanged() called with: isChecked = [%s]", isChecked)
        navigator.setConsentStagingMode(isChecked)
    }

    private fun onAdTestingChanged(isChecked: Boolean) {
        Logger.debug("onAdTestingChanged() called with: isChecked = [%s]", isChecked)
        navigator.setAdTesting(isChecked)
    }

    private fun onAdMultiSizeChanged(isChecked: Boolean) {
        Logger.debug("onAdMultiSizeChanged() called with: isChecked = [%s]", isChecked)
        navigator.setAdMultiSize(isChecked)
    }

    /**
     * Applies the value to Analytics at once as well as persisting it, so tracking changes without
     * waiting for a restart.
     */
    private fun onSpeechTrackingChanged(isChecked: Boolean) {
        Logger.debug("onSpeechTrackingChanged() called with: isChecked = [%s]", isChecked)
        Analytics.setSpeechTracking(isChecked)
        navigator.setSpeechTrackingEnabled(isChecked)
    }

    private fun onDisableTimeoutsChanged(isChecked: Boolean) {
        Logger.debug("onDisableTimeoutsChanged() called with: isChecked = [%s]", isChecked)
        navigator.setTimeoutsDisabled(isChecked)
    }

    /**
     * LoggingSetup is switched immediately as well, so forced logging takes effect in the running
     * process.
     */
    private fun onForceLogsChanged(isChecked: Boolean) {
        Logger.debug("onForceLogsChanged() called with: isChecked = [%s]", isChecked)
        navigator.setLogForced(isChecked)
        LoggingSetup.setLogging(isChecked)
    }

    /**
     * Opens a numeric input dialog whose title gets the hours unit and whose field is prefilled
     * with the stored age.
     */
    private fun onAutoDeleteInputClicked() {
        Logger.trace("onAutoDeleteInputClicked() called")
        val current = getPreferenceItem(R.id.settings_auto_delete_hours)
        showInputDialog(
            R.id.settings_auto_delete_hours,
            current.first,
            getString(R.string.unit_hours),
            getString(R.string.auto_delete_hours_hint),
            current.second
        )
    }

    /**
     * Opens a radio dialog; the choices are the fixed counts from getOptions, and the stored count
     * is preselected when it matches one of them.
     */
    private fun onAutoDownloadInputClicked() {
        Logger.trace("onAutoDeleteInputClicked() called")
        val current = getPreferenceItem(R.id.settings_auto_download_count)
        showRadioDialog(R.id.settings_auto_download_count, current.first, current.second)
    }

    private fun onAutoPlayActivatedChanged(isChecked: Boolean) {
        Logger.debug("onAutoPlayActivatedChanged() called with: isChecked = [%s]", isChecked)
        Analytics.trackToggle(context, SettingKey.AUTO_PLAY, isChecked)
        navigator.setAutoplayAllowed(isChecked)
    }

    /**
     * The switch means "Wi-Fi only" but the stored flag means "metered allowed", so the value is
     * inverted here and again when setupPreferenceListeners and onSharedPreferenceChanged read it
     * back.
     */
    private fun onWifiDownloadOnlyChanged(isChecked: Boolean) {
        Logger.debug("onWifiDownloadOnlyChanged() called with: isChecked = [%s]", isChecked)
        Analytics.trackToggle(context, SettingKey.WIFI_DOWNLOADS_ONLY, isChecked)
        navigator.setMeteredDownloadAllowed(!isChecked)
    }

    /**
     * The stored flag is the inverse of the switch, as with downloads. Only turning the
     * restriction on can make current playback disallowed, so only that case checks playback.
     */
    private fun onWifiStreamRequiredChanged(isChecked: Boolean) {
        Logger.debug("onWifiStreamRequiredChanged() called with: isChecked = [%s]", isChecked)
        Analytics.trackToggle(context, SettingKey.WIFI_STREAMING_ONLY, isChecked)
        navigator.setMeteredStreamAllowed(!isChecked)

        if (isChecked) {
            checkPlaybackAfterWifiChange()
        }
    }

    /**
     * Persists the flag and also applies it to the running player; requireActivity throws if the
     * fragment is detached.
     */
    private fun onSkipSilenceChanged(isChecked: Boolean) {
        Logger.debug("onSkipSilenceChanged() called with: isChecked = [%s]", isChecked)
        Analytics.trackSetting(context, SettingKey.SKIP_SILENCE)
        navigator.setPlayerSkipSilence(isChecked)

        PlaybackControls.setSkipSilence(requireActivity(), isChecked)
    }

    /**
     * Numeric input dialog, prefilled with the current skip length and titled with the seconds
     * unit.
     */
    private fun onRewindForwardClicked() {
        Logger.trace("onRewindForwardClicked() called")
        val current = getPreferenceItem(R.id.settings_rewind_forward)
        showInputDialog(
            R.id.settings_rewind_forward,
            current.first,
            getString(R.string.unit_seconds),
            getString(R.string.rewind_forward_hint),
            current.second
        )
    }

    private fun onFaqClicked() {
        Logger.trace("onFaqClicked() called")
        ZendeskUtils.showHelpCenter(requireContext())
    }

    private fun onFeedbackClicked() {
        Logger.trace("onFeedbackClicked() called")
        sendFeedbackEmail()
    }

    /**
     * Radio dialog over the night-mode labels, with the label for the stored mode as the current
     * value.
     */
    private fun onNightModeClicked() {
        Logger.trace("onNightModeClicked() called")
        val current = getPreferenceItem(R.id.settings_night_mode)
        showRadioDialog(R.id.settings_night_mode, current.first, current.second)
    }

    /**
     * openWebPage does nothing once the view is gone, so a late click cannot navigate.
     */
    private fun onImprintClicked() {
        Logger.trace("onImprintClicked() called")
        val title = getString(R.string.imprint)
        openWebPage(title, navigator.getLegalUrl())
    }

    private fun onTermsClicked() {
        Logger.trace("onTermsClicked() called")
        val title = getString(R.string.terms_and_conditions)
        openWebPage(title, navigator.getTermsConditionsUrl())
    }

    private fun onPrivacyPolicyClicked() {
        Logger.trace("onPrivacyPolicyClicked() called")
        val title = getString(R.string.privacy_policy)
        openWebPage(title, navigator.getPrivacyUrl())
    }

    /**
     * Forwards the click to the screen's event listener rather than opening anything itself.
     */
    private fun onPrivacyManagerClicked() {
        Logger.trace("onPrivacyManagerClicked() called")
        eventListener.onPrivacyManagerRowClicked()
    }

    /**
     * Radio dialog listing every ApiMode name; the stored mode's name is preselected.
     */
    private fun onApiUrlClicked() {
        Logger.trace("onApiUrlClicked() called")
        val current = getPreferenceItem(R.id.settings_api_mode)
        showRadioDialog(R.id.settings_api_mode, current.first, current.second)
    }

    private fun onAutoDeleteChanged(isChecked: Boolean) {
        Logger.debug("onAutoDeleteChanged() called with: isChecked = [%s]", isChecked)
        Analytics.trackToggle(context, SettingKey.AUTO_DELETE, isChecked)
        navigator.setAutoDeleteEnabled(isChecked)
    }

    /**
     * Radio dialog listing every PlayerDataSourceMode description; the current mode's description
     * is preselected.
     */
    private fun onWebEngineClicked() {
        Logger.trace("onWebEngineClicked() called")
        val current = getPreferenceItem(R.id.settings_player_data_source)
        showRadioDialog(R.id.settings_player_data_source, current.first, current.second)
    }

    /**
     * Uses no unit hint, so the title stays plain; showInputDialog gives this key a URI keyboard
     * instead of a numeric one.
     */
    private fun onDebugStreamClicked() {
        Logger.trace("onDebugStreamClicked() called")
        val current = getPreferenceItem(R.id.settings_debug_stream)
        showInputDialog(R.id.settings_debug_stream, current.first, null, "Stream URL", current.second)
    }

    /**
     * Returns the dialog title and the current value as text. For radio keys the text must equal
     * one of the getOptions strings to be preselected, e.g. an auto-download count of 5 becomes
     * "5", which matches the option "5". Unknown keys get empty strings.
     */
    private fun getPreferenceItem(@IdRes key: Int): Pair<String, String?> {
        return when (key) {
            R.id.settings_night_mode -> Pair(getString(R.string.night_mode_title), currentNightModeLabel())
            R.id.settings_rewind_forward -> Pair(getString(R.string.rewind_forward_title), navigator.getSkipSeconds().toString())
            R.id.settings_debug_stream -> Pair(getString(R.string.debug_stream_title), navigator.getDebugStream())
            R.id.settings_api_mode -> Pair(getString(R.string.api_mode_title), navigator.getApiMode().name)
            R.id.settings_auto_delete_hours -> Pair(getString(R.string.auto_delete_hours_title), navigator.getAutoDeleteAgeHours().toString())
            R.id.settings_auto_download_count -> Pair(getString(R.string.auto_download_count_title), navigator.getAutoDownloadCount().toString())
            R.id.settings_player_data_source -> Pair(getString(R.string.player_data_source_title), navigator.getPlayerDataSource().description)
            else -> Pair("", "")
        }
    }

    /**
     * Adds one RadioButton per option with a generated id and records id-to-text in the returned
     * array. The confirm handler uses that array to turn checkedRadioButtonId back into the option
     * string. If no option equals `current`, nothing is checked.
     */
    private fun buildRadioButtons(
        @IdRes settingItem: Int,
        current: String?,
        optionGroup: RadioGroup
    ): SparseArray<String> {

        val results = SparseArray<String>()
        // getOptions throws IllegalArgumentException for keys without a fixed option list, so only
        // the radio keys may reach this method.
        getOptions(settingItem).forEach {
            val button = RadioButton(context).apply {
                id = View.generateViewId()
                text = it
            }

            results.put(button.id, it)
            optionGroup.addView(button)
            if (it == current) {
                optionGroup.check(button.id)
            }
        }
        return results
    }

    /**
     * Registers this fragment with `navigator` as a preference listener; onDestroyView removes it
     * again.
     */
    private fun registerPreferenceListener() {
        navigator.addListener(this)
    }

    /**
     * ApiMode.valueOf throws IllegalArgumentException for a string that is not an enum name; the
     * radio dialog supplies only names from ApiMode.values().
     */
    private fun applyApiMode(result: String) {
        navigator.setApiMode(ApiMode.valueOf(result))

        // Dialog callbacks can fire after the view is destroyed; without this check the binding
        // getter would throw.
        view?.also {
            binding.settingsDescription1.setDescription(navigator.getApiBaseUrl())
            showSnackbar()
        }
    }

    /**
     * Null and blank input both clear the stored stream, e.g. "   " stores null and the row shows
     * the "none" label. Non-blank text is stored exactly as typed.
     */
    private fun applyDebugStream(result: String?) {
        result?.also {
            navigator.setDebugStream(if (it.isBlank()) null else it)
        } ?: run {
            navigator.setDebugStream(null)
        }

        view?.also {
            binding.settingsDescription3.setDescription(
                if (result.isNullOrBlank()) getString(R.string.debug_stream_none)
                else result
            )
        }
    }

    /**
     * The value has already been checked as a non-negative Int by handleInputResult; zero is
     * accepted.
     */
    private fun applyAutoDeleteHours(hours: Int) {
        navigator.setAutoDeleteHours(hours)

        view?.also {
            binding.settingsDescription4.setDescription(getString(R.string.auto_delete_hours_description, hours))
        }
    }

    private fun applyAutoDownloadCount(count: Int) {
        navigator.setAutoDownloadCount(count)

        view?.also {
            binding.settingsDescription5.setDescription(getString(R.string.auto_download_count_description, count))
        }
    }

    /**
     * Maps the chosen description back to its mode before storing it. The snackbar tells the user
     * the change was applied.
     */
    private fun applyPlayerDataSource(playerMode: String) {
        navigator.setPlayerDataSource(PlayerDataSourceMode.fromDescription(playerMode))

        view?.also {
            binding.settingsDescription2.setDescription(playerMode)
            showSnackbar()
        }
    }

    /**
     * The value has already been checked by handleInputResult as a digit string that fits in an
     * Int.
     */
    private fun applyRewindForwardSeconds(seconds: Int) {
        navigator.setRewindForwardSeconds(seconds)

        view?.also {
            binding.settingsDescription7.setDescription(getString(R.string.rewind_forward_description, seconds))
        }
    }

    /**
     * Each branch applies only when its key matches and the result passes that key's checks.
     * Anything else lands in the else branch and is ignored, for example a blank confirm on a numeric
     * field or a null selection for a radio key.
     */
    private fun handleInputResult(result: String?, @IdRes requestKey: Int) {
        when {
            // isNullOrBlank must come first because TextUtils.isDigitsOnly("") returns true and
            // "".toInt() would throw. A digit string above Int.MAX_VALUE, such as "3000000000",
            // also passes isDigitsOnly, so toIntOrNull() must accept it as well.
            requestKey == R.id.settings_rewind_forward && !result.isNullOrBlank() && TextUtils.isDigitsOnly(result) && result.toIntOrNull() != null -> {
                applyRewindForwardSeconds(result.toInt())
                Analytics.trackSetting(context, SettingKey.SET_FORWARD_BACKWARD_SECONDS)
            }
            requestKey == R.id.settings_api_mode && !result.isNullOrBlank() -> {
                applyApiMode(result)
            }
            // This branch has no result check, so null or blank input reaches applyDebugStream,
            // which treats it as clearing the stream.
            requestKey == R.id.settings_debug_stream -> {
                applyDebugStream(result)
            }
            requestKey == R.id.settings_night_mode && !result.isNullOrBlank() -> {
                saveNightMode(result)
                Analytics.trackSetting(context, SettingKey.DARK_MODE)
            }
            requestKey == R.id.settings_player_data_source && !result.isNullOrBlank() -> {
                applyPlayerDataSource(result)
            }
            // The `?: -1` makes an overflowing digit string fail the `>= 0` test, e.g.
            // "3000000000" gives toIntOrNull() == null, then -1, so the branch is skipped.
            requestKey == R.id.settings_auto_delete_hours && !result.isNullOrBlank() && (TextUtils.isDigitsOnly(result) && (result.toIntOrNull() ?: -1) >= 0) -> {
                applyAutoDeleteHours(result.toInt())
            }
            // The radio options are all digit strings, so this check mainly rejects a null
            // selection.
            requestKey == R.id.settings_auto_download_count && !result.isNullOrBlank() && TextUtils.isDigitsOnly(result) && result.toIntOrNull() != null -> {
                applyAutoDownloadCount(result.toInt())
            }
            else -> {
                Logger.debug("handleInputResult() ignored result for item: [%s]", requestKey)
            }
        }
    }

    /**
     * Maps the localized label back to an AppCompat constant by comparing it with the same string
     * resources. An unmatched label becomes MODE_NIGHT_UNSPECIFIED, which nightModeLabel shows as
     * the system label.
     */
    private fun saveNightMode(themeName: String) {
        val theme = when (themeName) {
            getString(R.string.night_mode_system) -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            getString(R.string.night_mode_dark) -> AppCompatDelegate.MODE_NIGHT_YES
            getString(R.string.night_mode_light) -> AppCompatDelegate.MODE_NIGHT_NO
            getString(R.string.night_mode_battery) -> AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
            else -> AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
        }

        Logger.trace("saveNightMode() with: input = [%s] -> result = [%d]", themeName, theme)

        // The row is updated and the mode persisted before setDefaultNightMode, which can recreate
        // running activities.
        binding.settingsDescription6.setDescription(nightModeLabel(theme))
        navigator.setNightmode(theme)

        AppCompatDelegate.setDefaultNightMode(theme)
    }

    private fun currentNightModeLabel(): String = nightModeLabel(navigator.getNightMode())

    /**
     * Any value not listed, such as MODE_NIGHT_UNSPECIFIED, is labelled as following the system.
     */
    private fun nightModeLabel(nightMode: Int): String {
        return when (nightMode) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> getString(R.string.night_mode_system)
            AppCompatDelegate.MODE_NIGHT_NO -> getString(R.string.night_mode_light)
            AppCompatDelegate.MODE_NIGHT_YES -> getString(R.string.night_mode_dark)
            AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY -> getString(R.string.night_mode_battery)
            else -> getString(R.string.night_mode_system)
        }
    }

    private fun dbVersionInfo(): String {
        return String.format(Locale.getDefault(), "DB version: %d", 88)
    }

    protected abstract fun getAppVersion(): String

    protected abstract fun getFeedbackEmail(): String

    /**
     * Model, OS release and language each fall back to "Unknown" when null or blank; formatting
     * uses the default locale.
     */
    private fun deviceInfo(): String {
        return String.format(
            "%s - Android OS - %s - %s",
            orUnknown(Build.MODEL),
            orUnknown(Build.VERSION.RELEASE),
            orUnknown(Locale.getDefault().language)
        )
    }

    /**
     * The "Wifi?" field reports only that the connection is not metered. %n inserts the platform
     * line separator.
     */
    private fun connectionInfo(): String {
        return String.format(
            "Connected? %s, Wifi? %s%nProviders (Network/Sim): %s",
            mConnectivityHelper.isNetworkConnected,
            !mConnectivityHelper.isNetworkMetered,
            mConnectivityHelper.operatorInfo
        )
    }

    /**
     * The title goes through orUnknown, but a missing id is formatted by %s as "null".
     */
    private fun lastPlayedInfo(): String {
        val lastPlayedMediaItem = mPlayerViewModel.activeQueueItem

        val name = lastPlayedMediaItem?.description?.title
        val id = lastPlayedMediaItem?.description?.mediaId

        return String.format("Last Played Media: Name = [%s], id = [%s]", orUnknown(name), id)
    }

    /**
     * Starts with blank lines and a separator so that, as a feedback mail body, it sits below
     * whatever the user types. If primeStatus returns "", that line stays empty.
     */
    private fun buildDebugInfo(): String {
        return "\n\n---\n" +
                getAppVersion() + "\n" +
                primeStatus() + "\n" +
                dbVersionInfo() + "\n" +
                deviceInfo() + "\n" +
                connectionInfo() + "\n" +
                lastPlayedInfo() + "\n" +
                "---"
    }

    /**
     * ACTION_SENDTO with a mailto URI limits handlers to mail apps. Subject and body are
     * URI-encoded so spaces, newlines and ampersands survive in the query string.
     */
    private fun sendDebugEmail(message: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        val address = "ADDRESS"
        val subject = "DebugInfo"
        val uriText = String.format(
            "mailto:%s?subject=%s&body=%s",
            address,
            Uri.encode(subject),
            Uri.encode(message)
        )
        val uri = Uri.parse(uriText)
        intent.data = uri
        startActivity(Intent.createChooser(intent, "DebugInfo"))
    }

    /**
     * The same mailto construction as sendDebugEmail, but the address is also encoded and the body
     * is buildDebugInfo.
     */
    private fun sendFeedbackEmail() {
        val intent = Intent(Intent.ACTION_SENDTO)
        val to = getFeedbackEmail()
        val subject = getString(R.string.feedback_subject)
        val message = buildDebugInfo()
        val uriText = String.format(
            "mailto:%s?subject=%s&body=%s",
            Uri.encode(to),
            Uri.encode(subject),
            Uri.encode(message)
        )
        val uri = Uri.parse(uriText)
        intent.data = uri
        startActivity(Intent.createChooser(intent, getString(R.string.feedback_chooser_title)))
    }

    /**
     * The result is passed to FragmentTransaction.replace in addHeaderFragment, so it must be a
     * Fragment.
     */
    protected abstract fun createHeaderFragment(): SettingsScreenConfig

    /**
     * Open so subclasses can bind extra rows. Each row is seeded from `navigator`; the two Wi-Fi
     * switches show the inverse of the stored metered flags.
     */
    protected open fun setupPreferenceListeners() {
        binding.settingsDescription7.setDescriptionAndClick(
            getString(R.string.rewind_forward_description, navigator.getSkipSeconds())
        ) {
            onRewindForwardClicked()
        }
        binding.settingsSwitch1.setupSwitch(navigator.isAutoplayAllowed()) { _, checked ->
            onAutoPlayActivatedChanged(checked)
        }
        binding.settingsSwitch13.setupSwitch(!navigator.isMeteredDownloadAllowed()) { _, checked ->
            onWifiDownloadOnlyChanged(checked)
        }
        binding.settingsSwitch14.setupSwitch(!navigator.isMeteredStreamAllowed()) { _, checked ->
            onWifiStreamRequiredChanged(checked)
        }
        binding.settingsSwitch12.setupSwitch(navigator.isPlaybackSkipSilence()) { _, checked ->
            onSkipSilenceChanged(checked)
        }
        binding.settingsDescription6.setDescriptionAndClick(currentNightModeLabel()) {
            onNightModeClicked()
        }
        binding.settingsText3.setup { onImprintClicked() }
        binding.settingsText6.setup { onTermsClicked() }
        binding.settingsText5.setup { onPrivacyPolicyClicked() }
        binding.settingsText1.setup { onFaqClicked() }
        binding.settingsText2.setup { onFeedbackClicked() }

        binding.settingsSwitch11.setupSwitchWithDescription(
            navigator.isAutoDeleteEnabled(),
            getString(R.string.auto_delete_switch_description, navigator.getAutoDeleteAgeHours())
        ) { _, checked ->
            onAutoDeleteChanged(checked)
        }

        // The privacy-manager row stays hidden unless external consent is available.
        if (mConsentController.isExternalConsentAvailable) {
            binding.settingsText4.visibility = View.VISIBLE
            binding.settingsText4.setup { onPrivacyManagerClicked() }
        }

        if (navigator.isDebugMode()) {
            setupDebugSection()
        }
    }

    /**
     * Called from setupPreferenceListeners only in debug mode. It reveals the footer, binds the
     * developer rows and fills titleText with debug details.
     */
    private fun setupDebugSection() {
        binding.footerText.visibility = View.VISIBLE
        binding.settingsSwitch7.setupSwitch(navigator.isLogForced()) { _, checked ->
            onForceLogsChanged(checked)
        }
        binding.settingsDescription1.setDescriptionAndClick(navigator.getApiBaseUrl()) {
            onApiUrlClicked()
        }

        binding.settingsDescription2.setDescriptionAndClick(navigator.getPlayerDataSource().description) {
            onWebEngineClicked()
        }

        binding.settingsSwitch6.setupSwitch(navigator.isTimeoutsDisabled()) { _, checked ->
            onDisableTimeoutsChanged(checked)
        }

        binding.settingsDescription3.setDescriptionAndClick(
            navigator.getDebugStream() ?: getString(R.string.debug_stream_none)
        ) {
            onDebugStreamClicked()
        }
        binding.settingsSwitch3.setupSwitch(navigator.isAdTesting()) { _, checked ->
            onAdTestingChanged(checked)
        }
        binding.settingsSwitch2.setupSwitch(navigator.isAdMultiSize()) { _, checked ->
            onAdMultiSizeChanged(checked)
        }
        binding.settingsSwitch10.setupSwitch(navigator.isSpeechTracking()) { _, checked ->
            onSpeechTrackingChanged(checked)
        }
        binding.settingsSwitch4.setupSwitch(navigator.isAutoProgress()) { _, checked ->
            onAutoProgressChanged(checked)
        }
        binding.settingsSwitch8.setupSwitch(navigator.hasDebugPopups()) { _, checked ->
            onDebugPopupsEnabledChanged(checked)
        }

        binding.settingsSwitch9.setupSwitch(navigator.isPrebidEnabled()) { _, checked ->
            onPrebidEnabledChanged(checked)
        }

        // The first element of the returned pair is printed as the ad id and the second as the
        // project id.
        val info = AppInitializer.INSTANCE.createTrackingInfo(requireContext())
        val debugInfo = buildDebugInfo()
        val airshipAppKeyName = UrbanAirshipTracker.getAppKey(requireContext())
        val airshipChannelId = UrbanAirshipTracker.getChannelId()
        val firebaseInstallationToken = navigator.getFirebaseInstallationToken()
        // append adds to the text already in titleText; a fresh binding per view keeps repeated
        // view creation from stacking copies.
        binding.titleText.append(
            debugInfo + "\n\nAirship App Key: " + airshipAppKeyName + "\nAirship Channel ID: " + airshipChannelId +
                    "\n---\n\nFirebaseInstall token: " + firebaseInstallationToken +
                    "\n\nAdjust AdId: " + info.first +
                    "\nQonversion Project ID: " + info.second +
                    "\nQonversion User ID: " + info.second
        )
        // Tapping the block mails its whole visible text, including the IDs appended above.
        binding.titleText.setOnClickListener {
            debugInfoListener()
        }
        // The consent debug button and staging switch are set up only when external consent is
        // available.
        if (mConsentController.isExternalConsentAvailable) {
            binding.firstButton.visibility = View.VISIBLE
            binding.firstButton.setOnClickListener {
                eventListener.onConsentDebugButtonClicked()
            }

            binding.settingsSwitch5.setupSwitch(navigator.isConsentStagingMode()) { _, checked ->
                onConsentStagingChanged(checked)
            }
        }

        binding.fifthButton.visibility = View.VISIBLE
        binding.fifthButton.setOnClickListener {
            // start is called before requestReview on the same controller.
            mReviewController.start(requireActivity())
            mReviewController.requestReview()
        }

        binding.thirdButton.also { button ->
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                // Without a loaded onboarding config nothing is launched and only the toast
                // explains why.
                val message = RemoteConfigManager.INSTANCE.onboardingConfig?.let { config ->
                    val intent = Intent(requireContext(), OnboardingActivity::class.java).apply {
                        putExtra("BUNDLE_KEY_CONFIG", config)
                    }
                    startActivity(intent)
                    "Remember that app restart is required after setting new interests"
                } ?: run {
                    "Remote Config not loaded yet"
                }
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        }

        // Crashes the app on purpose
        binding.secondButton.also { button ->
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                throw IllegalStateException("-- Debug Crash -- Crashed app on purpose")
            }
        }

        // Debug action that empties the download queue.
        binding.fourthButton.also { button ->
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                mDownloadController.clearQueue()
            }
        }

        // The auto-delete age and auto-download count rows can be edited only from the debug
        // section.
        binding.settingsDescription4.setDescriptionAndClick(
            getString(R.string.auto_delete_hours_description, navigator.getAutoDeleteAgeHours())
        ) {
            onAutoDeleteInputClicked()
        }

        binding.settingsDescription5.setDescriptionAndClick(
            getString(R.string.auto_download_count_description, navigator.getAutoDownloadCount())
        ) {
            onAutoDownloadInputClicked()
        }
    }

    /**
     * Sends exactly what titleText shows, so it reflects the text appended in setupDebugSection.
     */
    private fun debugInfoListener() {
        sendDebugEmail(binding.titleText.text.toString())
    }

    /**
     * Supplies radio choices for four keys; every other key throws, matching the keys
     * showRadioDialog is called with.
     */
    private fun getOptions(@IdRes key: Int): List<String> {
        return when (key) {
            R.id.settings_api_mode -> ApiMode.values().map { it.name }
            R.id.settings_auto_download_count -> listOf("1", "3", "5", "10")
            R.id.settings_night_mode -> resources.getStringArray(R.array.night_mode_options).toList()
            R.id.settings_player_data_source -> PlayerDataSourceMode.values().map { it.description }
            else -> throw IllegalArgumentException("No Preference setup for this item: [$key]")
        }
    }

    /**
     * A non-blank `hint` is appended to the title in parentheses, e.g. title "T" with hint "h"
     * gives "T (h)". Blank current values leave the field empty so the edit-text hint shows.
     * Confirm passes the raw text to handleInputResult, which does all validation.
     */
    private fun showInputDialog(
        @IdRes requestKey: Int,
        title: String?,
        hint: String?,
        editTextHint: String?,
        result: String?
    ) {
        val inputLayout = EditTextBinding.inflate(LayoutInflater.from(requireContext()))
        val editText = inputLayout.editText
        editText.inputType =
            if (requestKey == R.id.settings_debug_stream) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI else InputType.TYPE_CLASS_NUMBER
        editText.hint = editTextHint
        result?.let {
            if (it.isNotBlank()) editText.setText(it)
        }

        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.SettingsDialog)
            .setView(inputLayout.root)

        val dialogTitle = if (hint.isNullOrBlank()) title else "$title ($hint)"
        builder.setTitle(dialogTitle)
            .setPositiveButton(R.string.settings_dialog_confirm) { _, _ ->
                handleInputResult(editText.text.toString(), requestKey)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }

    /**
     * On confirm the checked button id is looked up in the array from buildRadioButtons. With
     * nothing checked the id is -1 and the lookup yields null, which handleInputResult ignores. An
     * unchanged choice is not re-applied.
     */
    private fun showRadioDialog(@IdRes requestKey: Int, title: String?, result: String?) {
        val optionsLayout = RadioFrameBinding.inflate(LayoutInflater.from(requireContext()))
        val group = optionsLayout.optionGroup
        val resultSparseArray = buildRadioButtons(requestKey, result, group)

        MaterialAlertDialogBuilder(requireContext(), R.style.SettingsDialog)
            .setView(optionsLayout.root)
            .setTitle(title)
            .setPositiveButton(getString(R.string.settings_dialog_confirm)) { _, _ ->
                val selectedOption = resultSparseArray[group.checkedRadioButtonId]
                if (result == selectedOption) {
                    // Nothing changed. Do nothing.
                } else {
                    handleInputResult(selectedOption, requestKey)
                }
            }
            .setNegativeButton(getString(android.R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }

    /**
     * Confirms a change that applies without further user action; used after API mode and data
     * source changes.
     */
    private fun showSnackbar() {
        Snackbars.make(
            binding.root,
            getString(R.string.settings_applied),
            0
        ).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.trace("onCreateView")
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        _binding = SettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Without a context no child transaction can run, so it returns early. The tag lookup finds a
     * header restored after recreation, so a second one is not added.
     */
    private fun addHeaderFragment() {
        if (context == null) return

        val manager = childFragmentManager
        val isNew = manager.findFragmentByTag(tag) == null
        Logger.trace("addSettingsHeaderContent called with [%s]", isNew)

        if (isNew) {
            val fragment = createHeaderFragment()
            manager.beginTransaction()
                .replace(R.id.header_fragment_container, fragment, tag)
                .commit()
        }
    }

    /**
     * Rows are bound before the listener is registered, so preference callbacks arrive only after
     * the switches they update are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addHeaderFragment()
        setupPreferenceListeners()
        registerPreferenceListener()
    }

    /**
     * The listener is removed before _binding is cleared so no preference callback reaches the
     * binding getter while it is null.
     */
    override fun onDestroyView() {
        navigator.removeListener(this)
        super.onDestroyView()
        _binding = null
    }

    override fun injectComponent(component: ComponentInterface) {
        component.inject(this)
    }

    override fun getListType(): Screen = Screen.SETTINGS

    /**
     * Reads through the binding getter, so calling it outside the view lifecycle throws.
     */
    override fun getContentView(): View = binding.root

    /**
     * URL and title travel in the navigation bundle; a null URL is passed on unchanged.
     */
    private fun openWebPage(title: String, url: String?) {
        view?.let {
            val bundle = Bundle().apply {
                putString("BUNDLE_KEY_URL", url)
                putString("BUNDLE_KEY_TITLE", title)
            }

            Navigation.findNavController(requireView())
                .navigate(R.id.web_view_fragment, bundle, NavBundles.primaryNavOptions)
        }
    }

    /**
     * Keeps the two Wi-Fi switches in step when their preferences change elsewhere, inverting the
     * stored metered flags. Any other key, including null, is ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        Logger.debug("onSharedPreferenceChanged: key = [%s]", key)

        val preferenceKey = PreferenceKey.IS_WIFI_STREAMING_ONLY

        when (key) {
            preferenceKey.prefKey -> {
                binding.settingsSwitch14.setChecked(!navigator.isMeteredStreamAllowed())
            }
            PreferenceKey.IS_WIFI_DOWNLOAD_ONLY.prefKey -> {
                binding.settingsSwitch13.setChecked(!navigator.isMeteredDownloadAllowed())
            }
        }
    }

    /**
     * Pauses only on a metered connection when loaded media is not downloaded. For example, a
     * streamed episode on mobile data is paused, while a downloaded one keeps playing.
     */
    private fun checkPlaybackAfterWifiChange() {
        val activity = activity ?: return

        if (mConnectivityHelper.isNetworkMetered) {
            val currentMedia = PlaybackControls.getCurrentMedia(activity)
            if (currentMedia != null && !MediaDescriptionUtils.isDownloaded(currentMedia)) {
                PlaybackControls.pause(activity)
            }
        }
    }

    /**
     * Podcast builds get an empty string, which leaves an empty line in buildDebugInfo. Otherwise
     * the Prime flag is checked before the billing connection.
     */
    private fun primeStatus(): String {
        return when {
            AppInfo.isPodcastApp() -> ""
            FeatureFlags.isPrime -> {
                "Prime App"
            }
            AppInitializer.isBillingConnected() -> {
                "Free app with active Prime subscription"
            }
            else -> {
                "Free app without Prime subscription"
            }
        }
    }

    /**
     * Null or blank values become "Unknown", e.g. an empty Build.MODEL prints as "Unknown".
     */
    private fun orUnknown(value: CharSequence?) = value?.takeUnless { it.isBlank() } ?: "Unknown"
}
