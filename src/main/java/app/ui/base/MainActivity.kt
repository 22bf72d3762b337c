/*
 * Hosts the main screen as an abstract activity: a bottom navigation bar switches between page
 * fragments, and a sliding panel holds a full-screen player above a sticky mini player. Overlays
 * such as the pre-roll ad container and the consent view are added straight onto the root layout.
 * Subclasses supply the pages and menu resources through the abstract methods, while this class
 * wires lifecycle, network, alarm, consent, playback and deep-link callbacks to them. onCreate
 * must run injection, view setup and navigation restore before any intent is handled, because
 * intent handling and the bar listener both read activePage. Listeners attached in onStart are
 * detached in onStop, and pending handler callbacks are dropped in onDestroy.
 */
package app.ui.base

import timber.log.Timber

import android.app.assist.AssistContent
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.cast.framework.CastState
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

import app.base.BaseApplication as AppBaseApplication
import de.calteto.android.appbase.player.AppPlaybackService
import de.calteto.android.appbase.ui.fragment.StickyPlayerFragment
import de.calteto.android.appbase.ui.views.PrerollAdContainer
import de.calteto.android.data.utils.UrlUtils
import de.calteto.android.domain.consts.MediaIdentifier
import de.calteto.android.domain.consts.MediaType
import de.calteto.android.player.playback.PlaybackControls

import alarm.AlarmController
import app.instrument.Analytics
import app.util.FeatureFlags
import app.resources.R
import base.BaseActivity
import app.connectivity.ConnectivityIssue
import mediasession.MediaControllerProvider
import app.cast.CastPlayServicesHelper
import app.consent.ConsentConfig
import app.consent.ConsentController
import databinding.ActivityMainBinding
import app.deeplink.DeepLinkHandler as DeepLinkController
import app.deeplink.DeepLinkNavigator as DeepLinkListener
import app.deeplink.DeepLinkRouter
import app.ui.util.DeviceVolume as AudioHelper
import app.ui.util.MemoryMonitor as MemoryController
import dialog.AlarmDialog
import dialogs.Snackbars as AppSnackbar
import dialogs.BaseDialogFragment
import dialogs.ConnectivityMessages
import dialogs.DocumentationDialog as DebugDialog
import dialog.WifiDialog
import dialog.WifiDownloadDialog
import dialog.WifiStreamDialog
import download.DownloadController
import app.media.session.MediaStrings
import app.push.tracking.PushEvent
import host.ListCallback
import app.listeners.NavigationListener as NavigationCallback
import app.listeners.ConsentSettingsListener
import media.session.PlaybackEventListener as PlaybackCallback
import app.media.metadata.MediaDescriptionUtils
import network.NetworkMonitor2 as ConnectivityHelper
import app.ui.NavigationPageFragment as PageHost
import app.listeners.ToggleListener
import app.player.FullScreenPlayerController
import app.player.ScreenVisibilityListener
import prime.PrimeViewModel
import app.events.EventReceiver
import app.data.HighlightRepository as ExternalListRepository
import app.data.PlayerViewController
import app.data.PreferenceStore as Preferences
import app.prompt.AppUpdateController
import app.prompt.ReviewController
import subscription.PrimeState
import app.tracking.TrackingButton
import tracking.TrackingSetting
import ui.InsetsUtils
import ui.ScreenUtils
import app.image.ZendeskUtils
import utils.ApiUtils
import utils.ContextUtils
import app.util.LocaleUtils
import app.util.TimeUtils as TimeFormat
import app.viewmodel.EpisodeViewModel as EpisodesViewModel
import app.viewmodel.PlayerViewModel
import web.WebPageListener

import java.util.Arrays
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Main activity which holds the primary navigation flow with the bottom navigation
 * and the [PageHost] fragments.
 */
abstract class MainActivity :
        BaseActivity(),
        NavigationCallback,
        PlaybackCallback,
        WebPageListener,
        ListCallback,
        ConnectivityHelper.NetworkListener,
        AlarmController.Listener,
        ToggleListener,
        ScreenVisibilityListener,
        WifiDialog.Listener,
        ConsentController.ConsentViewListener,
        DeepLinkListener,
        BaseDialogFragment.DialogEventListener,
        MediaControllerProvider,
        ConsentSettingsListener {

    /**
     * Read and written throughout: debug switches, first-open state, metered download and stream
     * permissions, prime badge state, mute notice and deep-link exceptions; destroy() is called on
     * it in onDestroy.
     */
    @Inject
    lateinit var preferences: Preferences

    /**
     * Shared source of the ad container, the ad, playback and sleep timer LiveData, and the active
     * queue item.
     */
    @Inject
    lateinit var playerViewModel: PlayerViewModel

    @Inject
    lateinit var mEpisodesViewModel: EpisodesViewModel

    /**
     * Receives every trim level passed to onTrimMemory.
     */
    @Inject
    lateinit var memoryController: MemoryController

    /**
     * Runs the Play Services check at a fresh start and the delayed update check.
     */
    @Inject
    lateinit var executor: Executor

    @Inject
    lateinit var mReviewController: ReviewController

    @Inject
    lateinit var mEventReceiver: EventReceiver

    @Inject
    lateinit var mAlarmController: AlarmController

    @Inject
    lateinit var consentController: ConsentController

    /**
     * Answers connection, metered-download and metered-stream questions for playback and download
     * gating; this activity is its listener between onStart and onStop.
     */
    @Inject
    lateinit var mConnectivityHelper: ConnectivityHelper

    /**
     * Holds this activity as its listener from onCreate until onDestroy and resolves external
     * intents, internal actions, list targets and search.
     */
    @Inject
    lateinit var mDeepLinkController: DeepLinkController

    @Inject
    lateinit var externalListRepository: ExternalListRepository

    @Inject
    lateinit var mDownloadController: DownloadController

    @Inject
    lateinit var mAudioHelper: AudioHelper

    // UI
    protected lateinit var binding: ActivityMainBinding

    /**
     * Guards onShowConsentView so a second show request does not add the consent view again before
     * onRemoveConsentView resets the flag.
     */
    private var consentViewVisible = false

    /**
     * The page fragment currently shown; assigned in setupAndRestoreNavigation during onCreate and
     * read by most callbacks, so none of them may run before that assignment.
     */
    private lateinit var activePage: PageHost

    /**
     * Looked up once by fragment id after the layout is inflated; stays null if the layout holds
     * no such fragment, and every user reads it with safe calls.
     */
    private var stickyPlayerFragment: StickyPlayerFragment? = null

    /**
     * True only while onNavigateForResult changes the selected bar item, so a listener call for
     * the page that is already active is not treated as a reselection by the user.
     */
    private var pendingSelection = false

    // region error dialog stuff

    private var snackbar: Snackbar? = null

    /**
     * Dialog instances are created on first use and kept, so later shows reuse the same fragment
     * with fresh data; the dismiss helpers work through these references.
     */
    private var wifiDownloadDialog: WifiDownloadDialog? = null

    private var wifiStreamDialog: WifiStreamDialog? = null

    private var alarmDialog: DialogFragment? = null

    private var debugDialog: DialogFragment? = null

    // endregion

    private var systemBarsController: WindowInsetsControllerCompat? = null

    /**
     * Extras of a voice-search intent, kept until PlaybackControls.search accepts them and cleared
     * on success so the same request is not played twice.
     */
    private var searchParams: Bundle? = null

    /**
     * Last non-blank address reported by the web page, offered to the assistant in
     * onProvideAssistContent; null when no address is known.
     */
    private var webUri: Uri? = null

    // Services
    private val playbackControllerLazy = lazy {
        // Built on first use of playbackController, which has to come after setupViews because it
        // takes views from binding; isEnabled and onDestroy check isInitialized so they never
        // build it just to ask.
        FullScreenPlayerController(
            this,
            playerViewModel,
            binding.playerContainer,
            binding.bottomContainer,
            binding.slidingPanel
        )
    }

    private val playbackController
        get() = playbackControllerLazy.value

    /**
     * Bound to the looper of the thread constructing the activity; carries the delayed update
     * check, posted text searches and deferred intents, all removed in onDestroy.
     */
    private val handler = Handler(Looper.myLooper()!!)

    /**
     * Scoped to this activity through the viewModels delegate, created with the factory from
     * PrimeViewModel.
     */
    private val primeViewModel: PrimeViewModel by viewModels { PrimeViewModel.factory() }

    // Listeners
    private val navigationItemListener =
        NavigationBarView.OnItemSelectedListener { item: MenuItem ->
            if (ContextUtils.isReady(this)) {
                // Pages only switch once ContextUtils.isReady reports true; the listener still
                // returns true, so the bar marks the tapped item as selected either way.
                onFragmentSelected(getPageForMenuItem(item.itemId))
            }
            true
        }

    /**
     * Registered only by onBackPressed right before the default back handling, and it removes
     * itself on the first change, so it reacts to exactly one back-stack change.
     */
    private val backStackListener = object : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            Timber.tag("MainActivity")
                    .d("onBackStackChanged: activePage = [%s]", activePage)
            supportFragmentManager.removeOnBackStackChangedListener(this)
            syncActivePage()
        }

        // Resets to the default page after the system back pops the stack: the bar listener is
        // removed first so setSelectedItemId does not route through onFragmentSelected and its
        // transaction, then restored, and showPage is called directly.
        private fun syncActivePage() {
            // Disable listener before selecting page manually
            binding.bottomNavigation.setOnItemSelectedListener(null)

            activePage = getDefaultPage()
            binding.bottomNavigation.setSelectedItemId(activePage.getMenuItemId())
            binding.bottomNavigation.setOnItemSelectedListener(navigationItemListener)

            showPage(activePage)
        }
    }

    // region Public

    fun requestAppUpdate(appUpdateManager: AppUpdateManager) {
        // With UI available the user confirms the install through an indefinite snackbar on the
        // content view; otherwise the downloaded update is completed at once.
        if (ContextUtils.canShowUi(this)) {
            AppSnackbar.make(
                    findViewById<View>(android.R.id.content)!!,
                    getString(R.string.update_downloaded),
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok) { appUpdateManager.completeUpdate() }
                    .show()
        } else {
            appUpdateManager.completeUpdate()
        }
    }

    override fun onProvideAssistContent(outContent: AssistContent) {
        super.onProvideAssistContent(outContent)
        val uri = webUri
        if (uri != null) {
            outContent.setWebUri(uri)
        }
    }

    /** Asks the ad server to delete the data it holds under this device's publisher provided id. */
    override fun deletePpid() {
        consentController.deleteUserData(ConsentConfig.getUserId(this))
    }

    override fun onWebUriChanged(uri: String?) {
        // Blank or null addresses clear webUri instead of being parsed.
        webUri = if (!uri.isNullOrBlank()) Uri.parse(uri) else null
    }

    override fun onBackPressed() {
        Timber.tag("MainActivity")
                .d("onBackPressed called")

        // A visible ad container swallows back presses, so the ad cannot be left this way while it
        // is on screen.
        val playerContainer = playerViewModel.playerViewContainer
        if (playerContainer != null && playerContainer.visibility == View.VISIBLE) {
            Timber.tag("MainActivity")
                    .i("onBackPressed disabled because ad is visible")
            return
        }
        // Back handling order: collapse the expanded full-screen player, else pop inside the
        // active page, and only if the page has nothing to pop hand over to the system with the
        // one-shot backStackListener armed.
        if (isEnabled()) {
            playbackController.collapsePlayer()
        } else if (!activePage.popBackIfPossible()) {
            supportFragmentManager.addOnBackStackChangedListener(backStackListener)
            super.onBackPressed()
        }
    }

    override fun onOfflineStart() {
        Timber.tag("MainActivity")
                .d("onOfflineAlarmStarted called")

        // The flag is passed to AlarmDialog.newInstance, so it only takes effect when no alarm
        // dialog instance has been created yet.
        showAlarmDialog(true)
    }

    override fun onStopAlarm() {
        mAlarmController.stopAlarm()
    }

    /**
     * An alarm that starts online is only logged; no dialog is shown for it.
     */
    override fun onOnlineStart() {
        Timber.tag("MainActivity")
                .d("onOnlineAlarmStarted called")
    }

    /**
     * Always reports up navigation as handled, whether or not the active page had anything to pop.
     */
    override fun onSupportNavigateUp(): Boolean {
        activePage.popBackIfPossible()
        return true
    }

    /**
     * Answers whether the fragment belongs to the active page, as decided by its isHostedBy.
     */
    override fun onFragmentAttached(fragment: Fragment): Boolean {
        return activePage.isHostedBy(fragment)
    }

    /**
     * Called when the user accepts downloads over a metered network: the Wi-Fi-only setting is
     * tracked as off, the permission is stored, and the download controller re-reads its
     * requirements so waiting downloads can proceed.
     */
    override fun onCallerIdentifier(callerIdentifier: String) {
        Analytics.trackSetting(this, TrackingSetting.WIFI_DOWNLOADS_ONLY, false)
        preferences.setMeteredDownloadAllowed(true)
        mDownloadController.reloadDownloadRequirements()
    }

    /**
     * Returns the current connection state; the MISC connectivity snackbar is only shown when the
     * request is heavy and there is no connection, so light checks stay silent.
     */
    override fun onAutoPlayChanged(heavy: Boolean): Boolean {
        val isConnected = mConnectivityHelper.isNetworkConnected()
        Timber.tag("MainActivity")
                .v("Network required, isConnected? [%s]", isConnected)
        if (!isConnected && heavy) {
            showConnectivityIssue(ConnectivityIssue.MISC)
        }
        return isConnected
    }

    /**
     * Gates a download in two steps. Offline returns false, with the DOWNLOAD snackbar if heavy;
     * connected but isDownloadPossible false returns false, with the Wi-Fi download dialog for
     * this identifier if heavy; otherwise true. Example: heavy = true on a connected network where
     * isDownloadPossible is false shows the dialog and returns false.
     */
    override fun onKeyUpdate(heavy: Boolean, identifier: String): Boolean {
        val isConnected = mConnectivityHelper.isNetworkConnected()
        Timber.tag("MainActivity")
                .v("Heavy network, required? [%s], isConnected? [%s]", heavy, isConnected)
        if (!isConnected) {
            if (heavy) {
                showConnectivityIssue(ConnectivityIssue.DOWNLOAD)
            }
            return false
        }
        if (!mConnectivityHelper.isDownloadPossible()) {
            if (heavy) {
                showWifiDownloadDialog(identifier)
            }
            return false
        }
        return true
    }

    override fun onNetworkChanged(
        isConnected: Boolean,
        wasMetered: Boolean,
        isMetered: Boolean) {

        Timber.tag("MainActivity")
                .d(
                        "onNetworkChanged() with: isConnected = [%s], wasMetered = [%s]," +
                        " isMetered = [%s]",
                        isConnected, wasMetered, isMetered)

        // Only a connected network triggers work; losing the connection is just logged here.
        if (isConnected) {
            dismissSnackbar()
            dismissWifiDialogIfNeeded()
            // Stops current streaming and asks for confirmation if the new network no longer
            // allows streaming; downloaded media keeps playing.
            checkMeteredStream(wasMetered, isMetered)
        }
    }

    /**
     * Forwards isEpisode to the playback controller's selectPage, creating the controller on first
     * use.
     */
    override fun setEnabled(isEpisode: Boolean) {
        Timber.d("onStickyPlayerClicked called with: isEpisode = %s", isEpisode)
        playbackController.selectPage(isEpisode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Timber.tag("MainActivity")
                .d("onConfigurationChanged with: newConfig = [%s]", newConfig)
        super.onConfigurationChanged(newConfig)
    }

    // endregion

    // region Lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        // The performance trace brackets the whole of onCreate and is stopped at its end.
        val trace: Trace = FirebasePerformance.startTrace("CreateActivity")

        super.onCreate(savedInstanceState)

        Timber.v("onCreate with: savedInstanceState = [%s]", savedInstanceState)

        // Order matters: injection before setupViews because setupStrictMode reads preferences,
        // views before navigation because the bar is reached through binding, and navigation
        // before checkFirstOpen because intent handling reads activePage.
        injectDependencies()
        setupViews()
        setupStatusBarsInsets()

        setupAndRestoreNavigation(savedInstanceState)
        // Only a fresh start, without saved state, schedules the Play Services check.
        scheduleStartupTasks(savedInstanceState != null)
        // Handles the launching intent here, so its result feeds the first-open tracking.
        checkFirstOpen()

        initCastContext()
        showDebugPopupsIfNeeded()
        registerConsentListeners()
        observeAdState()
        initEpisodes()
        registerAlarmListener()
        observeSleepTimer()
        registerDeepLinkListener()

        scheduleDelayedReview()
        ZendeskUtils.initZendesk(this)

        trace.stop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.v("onNewIntent {%s}", intent)
        // An intent delivered to the running activity goes through the same action and category
        // handling as the launch intent.
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()

        Timber.d("onStart")
        // Pairs with clearNavigationListener in onStop, so bar selections are not handled while
        // stopped.
        setupNavigationListener()
        observePlaybackState()
        registerNetworkListeners()
        updatePrimeTabColor()

        // Where multi-window is supported the ad player follows onStart and onStop, since a paused
        // activity can still be visible; elsewhere it follows onResume and onPause.
        if (ApiUtils.supportsMultiWindow()) {
            resumePlayerAd()
        }

        // Pending consent handling is tied to this activity between onStart and onPause, where
        // clearPendingConsent undoes it.
        consentController.setPendingConsent(this)

        // Runs on every start, but the stored application intent is cleared before use, so each
        // one is handled at most once.
        handleLaunchIntent()
    }

    override fun onResume() {
        super.onResume()

        Timber.d("onResume")
        // Re-syncs the sleep timer label, since timer updates arriving while not active are
        // skipped by updateSleepTimer.
        updateSleepTimerVisibility()
        // Asks the download controller to enqueue downloads for this activity, identified by its
        // class name.
        mDownloadController.enqueueDownload(this, MainActivity::class.java.name)
        if (!ApiUtils.supportsMultiWindow()) {
            resumePlayerAd()
        }
        // Refreshes prime state so the prime tab can be rebuilt if the state changed while away.
        primeViewModel.refresh()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restoring player state creates the playback controller here, after onCreate has set up
        // the views it needs.
        playbackController.restoreState(this, savedInstanceState)
    }

    override fun onSaveInstanceState(outInstanceState: Bundle) {
        super.onSaveInstanceState(outInstanceState)
        // The selected bar item is saved under BUNDLE_KEY_ACTIVE_HOST and read back by
        // setupAndRestoreNavigation; the expanded state of the full-screen player is stored next
        // to it.
        outInstanceState.putInt("BUNDLE_KEY_ACTIVE_HOST", activePage.getMenuItemId())
        outInstanceState.putBoolean("BUNDLE_KEY_ACTIVE_FSP", isEnabled())
    }

    override fun onPause() {
        Analytics.onActivityPaused(this)

        // The snackbar and the dialogs that need a visible screen are dismissed before pausing.
        dismissSnackbar()
        dismissWifiDownloadDialog()
        dismissAlarmDialog()
        if (!ApiUtils.supportsMultiWindow()) {
            pausePlayerAd()
        }
        consentController.clearPendingConsent()

        super.onPause()
        Timber.d("onPause")
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        clearNavigationListener()
        // Stops the download monitor, the review controller and the network listener started in
        // onStart.
        unregisterListeners()
        if (ApiUtils.supportsMultiWindow()) {
            pausePlayerAd()
        }
    }

    override fun onDestroy() {
        Timber.d("onDestroy")

        // Drops the delayed update check, posted searches and deferred intents so they never run
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null)

        mAlarmController.removeListener(this)
        // Only a controller that exists is disabled, instead of building one during teardown.
        if (playbackControllerLazy.isInitialized()) {
            playbackController.disable()
        }
        mDeepLinkController.clearListener()
        preferences.destroy()

        // Non-prime builds have an ad container kept in playerViewModel; it is taken out of its
        // parent here so it does not stay inside this activity's view tree.
        if (!FeatureFlags.isPrimeBuild()) {
            detachAdView()
        }

        consentController.disposeConsentLib()

        super.onDestroy()
    }

    override fun onBackStackCleared() {
        // Called when the back stack has been cleared; the active page resets its own navigation.
        activePage.resetNavigation()
    }

    override fun onMediaControllerChanged(controller: MediaControllerCompat?) {
        super.onMediaControllerChanged(controller)
        // Refreshes the sticky player controls and tells the playback controller that media is
        // ready, creating the controller if needed.
        updateBottomSheet()
        // A voice search that came before the controller is played now.
        if (controller != null) startPlayerSearch()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        memoryController.onTrimMemory(level)
    }

    // endregion

    // region Menu

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the search action is handled, opening search in the active page; other items are
        // logged and passed to the default handling.
        return if (item.itemId == R.id.action_search) {
            activePage.openSearch()
            true
        } else {
            Timber.tag("MainActivity")
                    .w("Unknown menu item selected: [%s]", item)
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        Timber.tag("MainActivity").d("onPrepareOptionsMenu()")
        return super.onPrepareOptionsMenu(menu)
    }

    // endregion

    // region Navigation and playback callbacks

    final override fun openWebView(url: String) {
        // The arguments carry the address and a fixed localized title for the web view
        // destination.
        val args = Bundle()
        args.putString("BUNDLE_KEY_URL", url)
        args.putString("BUNDLE_KEY_TITLE", getString(R.string.web_view_title))
        // Documentation always opens in the default page, not the active one, and that page is shown.
        val page = getDefaultPage()
        binding.bottomNavigation.setSelectedItemId(page.getMenuItemId())
        // A web page already open is left first, so the new one opens with its own address.
        if (page.getCurrentDestinationId() == R.id.nav_web_view) page.popBackIfPossible()
        page.goToDestination(R.id.nav_web_view, args, true)
    }

    override fun onNavigationItem(pageId: Int): Boolean {
        // Reports whether the active page currently shows the given destination.
        return activePage.getCurrentDestinationId() == pageId
    }

    override fun onNavigate(pageId: Int, args: Bundle?) {
        // Plain navigation keeps the currently selected bar item as the result target.
        onNavigateForResult(pageId, binding.bottomNavigation.getSelectedItemId(), args)
    }

    override fun onNavigateForResult(pageId: Int, resultId: Int, args: Bundle?) {
        // Order: collapse the player, select the target bar item with pendingSelection raised so a
        // reselection is not taken as the user's, then navigate inside whichever page is active
        // after that selection.
        playbackController.collapsePlayer()
        pendingSelection = true
        binding.bottomNavigation.setSelectedItemId(resultId)
        // Reset here as well as in onPageSelectedByUser, so the flag never outlives this call even
        // when the listener did not run.
        pendingSelection = false
        activePage.goToDestination(pageId, args, true)
    }

    override fun onMediaItemAction(mediaData: MediaDescriptionCompat, onStart: Boolean): Boolean {
        // isAdAllowed applies the playable, downloaded, connection and metered-stream checks and
        // shows the matching message whenever playback is refused.
        val allowed = isAdAllowed(mediaData)
        Timber.tag("MainActivity")
                .d("onStreamStart returned: [%s]", allowed)
        return allowed
    }

    override fun onMediaAllowed(mediaData: MediaDescriptionCompat?) {
        Timber.tag("MainActivity")
                .d("allowPlayback with: mediaData = [%s]", mediaData)

        // Called once the user accepts streaming over a metered network: the choice is tracked and
        // stored, then the media is played if one was given.
        Analytics.trackSetting(this, TrackingSetting.WIFI_STREAMING_ONLY, false)
        preferences.setMeteredStreamAllowed(true)

        if (mediaData != null) {
            PlaybackControls.play(this, mediaData, this)
        }
    }

    override fun onPageReselected() {
        // Reselecting the current tab presents the active page again through the subclass.
        showPage(activePage)
    }

    // The dialogs hosted here are the feature hints, which only report the favourite result.
    override fun onFavoriteDialogResult(action: DeepLinkRouter.DeepLinkScreen, addFavorite: Boolean) {
        app.listeners.FavoriteDialogHelper.showFavoriteDialog(this, action, addFavorite)
    }

    /**
     * Dialog callbacks that need no action in this activity.
     */
    override fun onTextEntered(text: String) {}

    override fun onMediaSelected(mediaDescription: MediaDescriptionCompat) {}

    override fun onConfirmed() {}

    override fun onListRequested(target: DeepLinkRouter.DeepLinkScreen, useContent: Boolean) {
        Timber.tag("MainActivity")
                .d("onListRequested called with: target = [%s]", target)

        // An expanded player is collapsed only when the target is shown as content; station news
        // gets its own title, every other target none.
        if (useContent && isEnabled()) {
            playbackController.collapsePlayer()
        }

        val title = if (target == DeepLinkRouter.DeepLinkScreen.STATION_NEWS) {
            getString(R.string.station_news_title)
        } else {
            null
        }

        mDeepLinkController.handleNavigation(target, title)
    }

    open fun onSearchRequested(query: String?) {
        Timber.tag("MainActivity")
                .d("onSearchRequested called with: searchTerm = [%s]", query)

        // Null or blank queries are ignored; otherwise the term goes to the search screen through
        // the deep-link controller.
        if (!query.isNullOrBlank()) {
            val args = Bundle()
            args.putString("BUNDLE_KEY_SEARCH_TERM", query)
            mDeepLinkController.goToSearch(args)
        }
    }

    override fun isEnabled(): Boolean {
        // False until the playback controller has been created, so this check never creates it.
        return playbackControllerLazy.isInitialized() && playbackController.isExpanded()
    }

    // endregion

    // region Consent

    override fun onRemoveConsentView(view: View) {
        Timber.v("onRemoveConsentView called with: view = %s", view)
        binding.root.removeView(view)
        consentViewVisible = false
    }

    override fun onShowConsentView(view: View) {
        Timber.v("onShowConsentView called with: view = %s", view)
        if (!consentViewVisible) {
            // Fresh layout params are set and then widened to MATCH_PARENT in both directions, so
            // the consent view covers the whole root.
            view.layoutParams = ViewGroup.LayoutParams(0, 0)

            view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

            view.bringToFront()
            view.requestLayout()

            consentViewVisible = true
            binding.root.addView(view)
        }
    }

    override fun onConsentSaved() {
        // Delegates to the listener's default removal handling.
        ConsentController.ConsentViewListener.ListenerDefaults.onDefaultRemoved(this)
    }

    fun onPrivacyManagerRequested() {
        // Both entry points below open the same privacy manager.
        consentController.showPrivacyManager()
    }

    fun onConsentSettingsRequested() {
        consentController.showPrivacyManager()
    }

    // The settings screen's privacy manager row and its consent debug button
    override fun onPrivacyManagerRowClicked() = onPrivacyManagerRequested()

    override fun onConsentDebugButtonClicked() = onConsentSettingsRequested()

    // endregion

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray) {

        Timber.tag("MainActivity")
                .d(
                        "onRequestPermissionsResult(): requestCode = [%s], " +
                        "permissions = [%s], grantResults = [%s]",
                        requestCode,
                        Arrays.toString(permissions),
                        Arrays.toString(grantResults)
                )
        // Results are only logged; handling stays with the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Page shown after back leaves the stack, and the page where openWebView always opens web
     * pages.
     */
    protected abstract fun getDefaultPage(): PageHost

    /**
     * Page made active at launch and kept when no saved selection exists.
     */
    protected abstract fun getStartPage(): PageHost

    /**
     * Called after the active page changes or is reselected, so the subclass can present it.
     */
    protected abstract fun showPage(page: PageHost)

    /**
     * Maps a bar menu id to its page; used both for taps and for restoring the saved selection.
     */
    protected abstract fun getPageForMenuItem(menuId: Int): PageHost

    /**
     * Menu resource inflated into the bar, chosen by whether prime is active.
     */
    protected abstract fun getPrimeMenuResId(primeActivated: Boolean): Int

    /**
     * Runs on the first launch only: marks the app as opened and tracks first open together with
     * whether a launch intent was handled.
     */
    protected open fun onHandleFirstTime(hasLinkIntent: Boolean) {
        Timber.tag("MainActivity")
                .d("onHandleFirstTime() with hasDeeplink = [%s]", hasLinkIntent)
        preferences.setHasOpened()
        Analytics.trackFirstOpen(this, hasLinkIntent)
    }

    /**
     * Hook for every later launch; empty here.
     */
    protected open fun onAfterFirstTime() {}

    /**
     * Opens the sleep timer destination in the active page; bound to the sleep timer label's
     * click.
     */
    open fun navigateToPage() {
        activePage.goToDestination(R.id.nav_sleep_timer, null, true)
    }

    /**
     * Names AppPlaybackService as the service class reported to the base activity.
     */
    override fun getServiceClass(): Class<*> {
        return AppPlaybackService::class.java
    }

    // region Private

    //region Init
    private fun injectDependencies() {
        (application as AppBaseApplication).getComponent().inject(this)
    }

    private fun setupViews() {
        // Inflates and sets the content view first, since every later step reads binding.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStrictMode()
        setupLayout()
        setupSystemBars()
        // Runs after setContentView so the layout's fragment can be found by id.
        findStickyPlayer()
    }

    private fun setupStrictMode() {
        // Fragment strict mode is only configured in debug mode, where the built policy becomes
        // the default for all fragments.
        if (!preferences.isDebugMode()) {
            return
        }
        FragmentStrictMode.defaultPolicy = FragmentStrictMode.Policy.Builder().detectFragmentReuse().detectFragmentTagUsage()
            .detectRetainInstanceUsage().detectSetUserVisibleHint().detectTargetFragmentUsage()
            .detectWrongFragmentContainer().detectWrongNestedHierarchy().build()
    }

    private fun setupLayout() {
        setupBottomNavigation()
        // Both layout listeners recompute the sliding panel height whenever the bottom container
        // or the sticky player changes size.
        binding.bottomContainer.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onBottomContainerLayout(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        binding.stickyPlayerContainer.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onStickyPlayerLayout(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        // Tapping the sleep timer label opens the sleep timer page.
        binding.sleepTimerLabel.setOnClickListener { view -> onStickyPlayerClick(view) }
    }

    private fun setupStatusBarsInsets() {
        // Runs after setupSystemBars in onCreate, so the style applied here comes after the
        // non-light bar appearance set there.
        if (resources.getBoolean(R.bool.light_system_bars)) {
            ScreenUtils.applySystemBarsStyle(this)
        }
    }

    private fun scheduleStartupTasks(hasSavedState: Boolean) {
        if (hasSavedState) {
            return
        }

        // The Play Services check runs on the injected executor instead of inside onCreate.
        executor.execute { initCast() }
    }

    private fun initCast() {
        CastPlayServicesHelper.checkPlayServices(this)
    }

    private fun initCastContext() {
        // The returned context is not kept; checkCastMute fetches it again when needed.
        CastPlayServicesHelper.getCastContext(this)
    }

    private fun showDebugPopupsIfNeeded() {
        // The debug-popups preference shows the documentation dialog at startup.
        if (preferences.hasDebugPopups()) {
            showDebugDialog()
        }
    }

    private fun registerConsentListeners() {
        // The consent library is initialized and its UI loaded before the provider requests are
        // made, in this fixed order.
        consentController.initConsentLib(this)
        consentController.initialize()
        consentController.loadConsentUi(this)
        consentController.requestGoogleProducts()
        consentController.requestMmpProvider()
        consentController.requestPushProvider()
    }

    private fun initEpisodes() {
        mEpisodesViewModel.flagAutoDelete()
    }

    private fun registerAlarmListener() {
        // Removed again in onDestroy.
        mAlarmController.addListener(this)
    }

    private fun registerDeepLinkListener() {
        mDeepLinkController.setListener(this)
    }
    //endregion

    //region Prime
    private fun setupPrimeTab() {
        // Prime builds always inflate the activated menu; other builds choose the menu from prime
        // state updates.
        if (FeatureFlags.isPrimeBuild()) {
            binding.bottomNavigation.inflateMenu(getPrimeMenuResId(true))
        } else {
            // LiveData delivers updates only while this owner is started, so activePage is already
            // set when the rebuild below reads it.
            primeViewModel.getPrimeUpdates().observe(this, Observer { activationState: PrimeState? ->
                val primeActivated = activationState == PrimeState.YES
                Timber.tag("MainActivity")
                        .v("getPrimeUpdates onChanged: {%s}", activationState)

                // The first update inflates the menu. Later updates rebuild it only when the shown
                // prime tab disagrees with the state, the tab being expected exactly while the
                // state is not YES. Example: tab shown and state YES gives true against false, so
                // the menu is rebuilt from getPrimeMenuResId(true).
                if (!binding.bottomNavigation.getMenu().hasVisibleItems()) {
                    binding.bottomNavigation.inflateMenu(getPrimeMenuResId(primeActivated))
                } else if (isPrimeMenuItemShown != isNotPrime(activationState)) {
                    binding.bottomNavigation.getMenu().clear()
                    binding.bottomNavigation.inflateMenu(getPrimeMenuResId(primeActivated))
                    // The new menu selects its first item, so the shown page's item is checked again.
                    binding.bottomNavigation.getMenu().findItem(activePage.getMenuItemId())?.setChecked(true)
                }
            })
        }
    }

    /**
     * Looks only at position 2; the prime tab counts as shown when that slot holds menu_prime.
     */
    private val isPrimeMenuItemShown: Boolean
        get() = binding.bottomNavigation.getMenu().getItem(2).itemId == R.id.menu_prime

    private fun isNotPrime(primeState: PrimeState?): Boolean {
        return primeState != PrimeState.YES
    }
    //endregion

    //region Navigation
    private fun setupBottomNavigation() {
        setupPrimeTab()

        // Removes any insets listener on the bar, leaving it to the default view inset handling;
        // system bar insets are applied to the root in setupSystemBars.
        binding.bottomNavigation.setOnApplyWindowInsetsListener(null)

        // A null tint list shows the menu icons in their own colors.
        binding.bottomNavigation.setItemIconTintList(null)

        // On finger lift the prime tab records that the prime screen was seen, drops its badge and
        // tracks the tap.
        binding.bottomNavigation.setItemOnTouchListener(
            R.id.menu_prime,
            View.OnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    preferences.setUserSeenPrimeScreen()
                    binding.bottomNavigation.removeBadge(R.id.menu_prime)
                    Analytics.trackButtonClick(this, TrackingButton.PRIME_TAB)
                    Analytics.trackPrimeScreen(this)
                }

                // Returning false lets the view handle the touch as usual
                false
            }
        )
    }

    private fun updatePrimeTabColor() {
        // The badge stays on the prime tab until the user has seen the prime screen; checked on
        // every start.
        if (!preferences.hasUserSeenPrimeScreen()) {
            binding.bottomNavigation.getOrCreateBadge(R.id.menu_prime)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.prime_badge))
        } else {
            binding.bottomNavigation.removeBadge(R.id.menu_prime)
        }
    }

    private fun setupAndRestoreNavigation(savedInstanceState: Bundle?) {
        Timber.tag("MainActivity")
                .d("setupAndRestoreNavigation called with: restore = [%s]", savedInstanceState != null)

        // The start page is assigned first, so activePage is set even when the saved selection is
        // missing.
        activePage = getStartPage()

        if (savedInstanceState == null) {
            // Fresh start: only shows the start page's fragment.
            supportFragmentManager
                    .beginTransaction()
                    .show(activePage)
                    .commit()
        } else {
            // getInt returns 0 when the key is missing, and setSelectedPage ignores 0, leaving the
            // start page active.
            val activeHostId = savedInstanceState.getInt("BUNDLE_KEY_ACTIVE_HOST")
            setSelectedPage(activeHostId)
        }
    }

    private fun setupNavigationListener() {
        binding.bottomNavigation.setOnItemSelectedListener(navigationItemListener)
    }

    private fun clearNavigationListener() {
        // Keeps onStop from failing when binding was never created.
        if (::binding.isInitialized) {
            binding.bottomNavigation.setOnItemSelectedListener(null)
        }
    }

    private fun setSelectedPage(menuId: Int) {
        if (menuId != 0) {
            // During onCreate the bar listener is not attached yet, so selecting the item here
            // does not switch fragments; only activePage is updated.
            binding.bottomNavigation.setSelectedItemId(menuId)
            activePage = getPageForMenuItem(menuId)
        }
    }

    private fun onFragmentSelected(page: PageHost) {
        Timber.tag("MainActivity")
                .d("onFragmentSelected called with: fragment = [%s]", page)

        // The same page means a reselect; otherwise the old page is hidden and the new one shown
        // in one transaction, committed even after state was saved, before activePage moves.
        if (activePage == page) {
            onPageSelectedByUser(activePage)
        } else {
            supportFragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .hide(activePage)
                    .show(page)
                    .commitAllowingStateLoss()

            activePage = page
            showPage(activePage)
        }
    }

    private fun onPageSelectedByUser(page: PageHost) {
        // Forwards a reselection to the page unless it came from onNavigateForResult; the flag is
        // cleared in both cases.
        if (!pendingSelection) {
            page.onPageSelectedByUser()
        }
        pendingSelection = false
    }
    //endregion

    //region Ad
    private fun pausePlayerAd() {
        // Only acts when the ad container's first child is a PlayerView; an empty container yields
        // null and nothing happens.
        val group = playerViewModel.playerViewContainer
        if (group != null) {
            val childAt = group.getChildAt(0)
            if (childAt is PlayerView) {
                childAt.onPause()
            }
        }
    }

    private fun resumePlayerAd() {
        val group = playerViewModel.playerViewContainer
        if (group != null) {
            val childAt = group.getChildAt(0)
            if (childAt is PlayerView) {
                childAt.onResume()
            }
        }
    }

    private fun setupAdContainer() {
        // If playerViewModel holds no container yet one is inflated, otherwise the existing one is
        // attached to this layout as the current ad state requires.
        if (playerViewModel.playerViewContainer == null) {
            inflateAdContainer()
        } else {
            checkCurrentAdState()
        }
    }

    private fun inflateAdContainer() {
        Timber.tag("MainActivity")
                .d("checkCurrentAdState: Setting up container")
        // Inflated without attaching, given ad insets, added on top of the root and then handed to
        // the view model.
        val container = layoutInflater.inflate(R.layout.preroll_ad_container, binding.root, false) as PrerollAdContainer
        InsetsUtils.applyAdContainerInsets(container)
        binding.root.addView(container)
        playerViewModel.setPlayerViewContainer(container)
    }

    private fun handleAdState(adState: PlayerViewController.PlayerState) {
        // LOADED enters ad mode, STARTED only reports the pre-roll as shown and leaves the mode
        // unchanged, and every other state exits ad mode.
        when (adState) {
            PlayerViewController.PlayerState.LOADED -> ScreenUtils.enterAdMode(this)
            PlayerViewController.PlayerState.STARTED -> {
                mEventReceiver.onCustomAppEvent(PushEvent.EVENT_PRE_ROLL, "pre-roll-shown")
            }
            else -> ScreenUtils.exitAdMode(this)
        }
    }

    private fun checkCurrentAdState() {
        val adState = playerViewModel.playerAdStateUpdates.value
        val playerViewContainer: View? = playerViewModel.playerViewContainer
        // With no running ad an unattached container is added hidden; with a loaded or started ad
        // it is made visible and moved under this root if another parent holds it. Only reached
        // when the container is non-null, which the !! below relies on.
        if (adState != PlayerViewController.PlayerState.LOADED && adState != PlayerViewController.PlayerState.STARTED) {
            if (playerViewContainer != null && playerViewContainer.parent == null) {
                playerViewContainer.visibility = View.GONE
                binding.root.addView(playerViewContainer)
            }
        } else {
            Timber.tag("MainActivity")
                    .d(
                            "checkCurrentAdState: showing running ad in container [%s]",
                            playerViewContainer
                    )
            playerViewContainer!!.visibility = View.VISIBLE
            if (playerViewContainer.parent == null) {
                binding.root.addView(playerViewContainer)
            } else if (playerViewContainer.parent != binding.root) {
                (playerViewContainer.parent as ViewGroup).removeView(playerViewContainer)
                binding.root.addView(playerViewContainer)
            }
        }
    }

    private fun detachAdView() {
        val playerViewContainer: View? = playerViewModel.playerViewContainer
        if (playerViewContainer != null && playerViewContainer.parent != null) {
            (playerViewContainer.parent as ViewGroup).removeView(playerViewContainer)
        }
    }

    private fun observeAdState() {
        // Prime builds skip ad observation and the container entirely.
        if (FeatureFlags.isPrimeBuild()) {
            return
        }
        playerViewModel.playerAdStateUpdates.observe(
                this, Observer { adState: PlayerViewController.PlayerState? ->
            Timber.tag("MainActivity")
                    .i("getAdStateUpdates change -> [%s]", adState)
            if (adState != null) {
                handleAdState(adState)
            }
        }
        )
        // The container is set up after the observer is attached.
        setupAdContainer()
    }
    //endregion

    //region Network
    private fun dismissWifiDialogIfNeeded() {
        // The download dialog is dismissed only once downloads are possible on the new network.
        if (mConnectivityHelper.isDownloadPossible()) {
            dismissWifiDownloadDialog()
        }
    }

    private fun checkMeteredStream(
        wasMetered: Boolean,
        isMetered: Boolean
    ) {
        val mediaData = PlaybackControls.getCurrentMedia(this)
        // Stops only when something is playing, the network does not allow streaming and the media
        // is not downloaded.
        if (mediaData != null && PlaybackControls.isPlaying(this) && !mConnectivityHelper.isStreamPossible()
            && !MediaDescriptionUtils.isDownloaded(mediaData)
        ) {
            // Playback runs over a metered network, stop it and ask the user
            PlaybackControls.stop(this)
            showWifiStreamDialog(mediaData)
        }
    }

    private fun showConnectivityIssue(issue: ConnectivityIssue) {
        if (ContextUtils.canShowUi(this)) {
            // The snackbar is kept so onPause and a later connection can dismiss it; nothing is
            // shown when ContextUtils.canShowUi is false.
            snackbar = ConnectivityMessages.showConnectivityIssue(this, binding.root, issue)
            snackbar!!.show()
        }
    }

    private fun unregisterListeners() {
        mDownloadController.stopDownloadMonitor(this)
        mReviewController.stop()
        mConnectivityHelper.removeListener(this)
    }

    private fun registerNetworkListeners() {
        mConnectivityHelper.addListener(this)
        mReviewController.start(this)
    }
    //endregion

    //region Player

    private val playbackStateObserver = Observer { state: PlaybackStateCompat? ->
        if (state != null) {
            // Null states are ignored. The observer is a single field instance, so observing it
            // again with this same owner on each onStart does not register it twice.
            handleStateUpdate(state)
        }
    }

    private fun observePlaybackState() {
        // Enabling the controller creates it on the first start.
        playbackController.enable()
        playerViewModel.playbackStateUpdates.observe(
                this,
                playbackStateObserver)
    }

    private fun checkCastMute() {
        val context = CastPlayServicesHelper.getCastContext(this)
        // The mute hint only applies to local playback: no cast context, not connected, or no
        // devices available.
        if (context == null || context.castState == CastState.NOT_CONNECTED
            || context.castState == CastState.NO_DEVICES_AVAILABLE) {
            showMutedMessage()
        }
    }

    private fun showMutedMessage() {
        // Shown only when the device is muted and the mute notice was not given recently; the
        // notice is then recorded.
        if (mAudioHelper.isDeviceMuted(this)
            && !preferences.hasNotifiedMuteRecently()) {
            AppSnackbar.make(binding.root, getString(R.string.device_muted), Snackbar.LENGTH_LONG)
                    .show()
            preferences.setNotifiedMute()
        }
    }

    //endregion

    //region Deeplink
    private fun readIntentExtras(intent: Intent, fromVoiceSearch: Boolean) {
        // Voice searches try playback right away and keep the params if that fails; text searches
        // open the search screen and drop them. The !! requires a search intent with extras.
        searchParams = intent.extras
        if (fromVoiceSearch) {
            startPlayerSearch()
        } else {
            onSearchRequested(searchParams!!.getString("query"))
            // Only a voice search is played once the media controller is there.
            searchParams = null
        }
    }

    private fun startPlayerSearch() {
        Timber.tag("MainActivity")
                .d("startPlayerSearch mSearchParams = [%s]", searchParams)
        if (searchParams != null) {
            // Only a search accepted by PlaybackControls clears the params; otherwise they wait
            // for the next non-null media controller.
            if (PlaybackControls.search(this, searchParams!!)) {
                // The search request has been handled, do not handle it again
                searchParams = null
            }
        }
    }

    private fun handleDeepLinkException(uri: Uri): Boolean {
        // Stored exceptions map a deep link to a replacement address; the first key that loosely
        // equals the uri opens its value with ACTION_VIEW and ends handling.
        val deepLinkExceptions = preferences.getDeepLinkExceptions()
        for (entry in (deepLinkExceptions as Map<*, *>).entries) {
            if (UrlUtils.looselyEquals(entry.key as Uri, uri)) {
                startActivity(Intent(Intent.ACTION_VIEW, entry.value as Uri))
                return true
            }
        }
        return false
    }

    private fun handleCategoryIntent(intent: Intent): Boolean {
        Timber
                .d("handleIntentByCategory called with: data = [%s]", intent.data)
        // Intents without data are not handled here.
        if (intent.data == null) {
            return false
        }
        if (handleDeepLinkException(intent.data!!)) {
            return true
        }
        // If the page has no view yet or state is already saved, handling is retried once after
        // one second; true is returned in both cases.
        if (activePage.view != null && !supportFragmentManager.isStateSaved) {
            mDeepLinkController.handleExternalIntent(intent)
        } else {
            handler.postDelayed(
                    { handleIntentWhenReady(intent) },
                    TimeUnit.SECONDS.toMillis(1)
            )
        }
        return true
    }

    private fun handleIntentByAction(intent: Intent): Boolean {
        // handleIntent only calls this for a non-null action.
        val action = requireNotNull(intent.action)
        Timber.tag("MainActivity")
                .d("handleIntentByAction called with: action = [%s]", action)
        var handled = true
        // Unknown actions go to the deep-link controller; a false result lets
        // handleIntentByActionOrCategory try the intent's data next.
        when (action) {
            "WIDGET_ACTION_OPEN" -> {
                // Opening from the widget is only tracked, and only when a queue item is active;
                // it still counts as handled.
                val activeItem = playerViewModel.activeQueueItem
                if (activeItem != null) {
                    Analytics.trackWidgetOpen(
                        this,
                        MediaDescriptionUtils.getMediaIdentifier(activeItem.description)
                    )
                }
            }
            "de.calteto.android.ACTION_STOP_ALARM" -> {
                mAlarmController.stopAlarm()
                // Stops the alarm, then shows the alarm dialog with a non-sticky notification.
                showAlarmDialog(false)
            }
            MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH -> {
                readIntentExtras(intent, true)
            }
            Intent.ACTION_SEARCH -> {
                // Posted to the handler so the text search runs after the current message instead
                // of inside intent handling.
                handler.post { readIntentExtras(intent, false) }
            }
            else -> handled = mDeepLinkController.handleInternalDeepLink(intent.action!!, null)
        }
        return handled
    }

    /**
     * Second and last attempt for a deferred intent; if the page still has no view or state is
     * saved, the intent is dropped.
     */
    private fun handleIntentWhenReady(intent: Intent) {
        if (activePage.view != null && !supportFragmentManager.isStateSaved) {
            mDeepLinkController.handleExternalIntent(intent)
        }
    }

    private fun handleIntentByActionOrCategory(intent: Intent): Boolean {
        // Action handling wins; the data-based path only runs when the action was not handled.
        return handleIntentByAction(intent) || handleCategoryIntent(intent)
    }

    /**
     * Handles the [Intent] set by the system, e.g. for search or deep links
     *
     * @return `true` if the intent could be handled, `false` if
     * the intent or its action was null or it could not be handled
     */
    private fun handleIntent(intent: Intent?): Boolean {
        Timber.tag("MainActivity")
                .d("handleIntent called with: intent = [%s]", intent)
        // A null intent or action returns false before any handling.
        return intent != null && intent.action != null && handleIntentByActionOrCategory(intent)
    }
    //endregion

    //region Layout
    private fun onBottomContainerLayout(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        Timber.tag("MainActivity").v("bottomContainer onLayoutChange")
        updateSlidingPanelAnchor()
    }

    private fun onStickyPlayerLayout(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        Timber.tag("MainActivity").v("stickyPlayerFragment onLayoutChange")
        updateSlidingPanelAnchor()
    }
    //endregion

    //region Helper
    private val isStickyPlayerVisible: Boolean
        get() = stickyPlayerFragment?.view?.visibility == View.VISIBLE

    private fun isAdAllowed(mediaData: MediaDescriptionCompat): Boolean {
        // Checks run in order: not playable gives a message and false; downloaded gives true
        // without network; offline gives the station or episode connectivity message and false;
        // streaming possible gives true; else the Wi-Fi stream dialog and false. Example: an
        // episode that is not downloaded while offline shows PLAY_EPISODE and returns false.
        val mediaId = MediaDescriptionUtils.getMediaIdentifier(mediaData)!!
        val isPlayable = MediaDescriptionUtils.isEnabled(mediaData)
        if (!isPlayable) {
            showPlayFailure(mediaId)
            return false
        }
        if (MediaDescriptionUtils.isDownloaded(mediaData)) {
            // Downloaded media can be played without network
            return true
        }
        if (!mConnectivityHelper.isNetworkConnected()) {
            showConnectivityIssue(
                    if (mediaId.type == MediaType.STATION) ConnectivityIssue.PLAY_STATION
                    else ConnectivityIssue.PLAY_EPISODE
            )
            return false
        }
        if (mConnectivityHelper.isStreamPossible()) {
            return true
        } else {
            // user needs to confirm playback on a metered connection
            showWifiStreamDialog(mediaData)
        }

        return false
    }

    private fun showPlayFailure(mediaId: MediaIdentifier) {
        if (ContextUtils.canShowUi(this)) {
            // Stations get the station text; every other media type gets the episode text.
            val msg = getString(if (mediaId.type == MediaType.STATION) R.string.station_not_playable else R.string.episode_not_playable)
            AppSnackbar
                    .make(binding.root, msg, Snackbar.LENGTH_LONG)
                    .show()
        }
    }

    private fun dismissSnackbar() {
        // Cleared after dismissing so a second call does nothing.
        snackbar?.let {
            it.dismiss()
            snackbar = null
        }
    }

    private fun dismissAlarmDialog() {
        alarmDialog?.dismiss()
    }

    private fun dismissWifiDownloadDialog() {
        wifiDownloadDialog?.dismiss()
    }

    private fun isDialogShowing(dialogTag: String): Boolean {
        // Counts as showing only when the fragment exists, its dialog is on screen and the
        // fragment is not being removed.
        val dialogFragment = supportFragmentManager.findFragmentByTag(dialogTag) as DialogFragment?
        if (dialogFragment != null && dialogFragment.dialog != null) {
            val dialog = dialogFragment.dialog!!
            if (dialog.isShowing && !dialogFragment.isRemoving) {
                return true
            }
        }
        return false
    }

    /**
     * Looser check: any fragment under the tag counts, even one whose dialog is not showing yet.
     */
    private fun isDialogShown(tag: String) = supportFragmentManager.findFragmentByTag(tag) != null

    private fun showAlarmDialog(stickyNotification: Boolean) {
        // Skipped once state is saved, since show commits a fragment transaction; a reused
        // instance keeps the sticky setting it was created with.
        if (!supportFragmentManager.isStateSaved
            && !isDialogShowing("TAG_DIALOG_ALARM")) {
            if (alarmDialog == null) {
                alarmDialog = AlarmDialog.newInstance(stickyNotification)
            }
            alarmDialog!!.show(supportFragmentManager, "TAG_DIALOG_ALARM")
        }
    }

    private fun showWifiDownloadDialog(identifier: String) {
        if (ContextUtils.canShowUi(this)
            && !isDialogShown("TAG_DIALOG_WIFI_SWITCH_DOWNLOAD")) {
            if (wifiDownloadDialog == null) {
                wifiDownloadDialog = WifiDownloadDialog.newInstance()
            }
            // A reused dialog gets the current identifier before showing; showNow commits at once,
            // so the tag check finds it right after.
            wifiDownloadDialog!!.setRequestIdentifier(identifier)
            wifiDownloadDialog!!.showNow(supportFragmentManager, "TAG_DIALOG_WIFI_SWITCH_DOWNLOAD")
        }
    }

    private fun showWifiStreamDialog(mediaData: MediaDescriptionCompat) {
        if (ContextUtils.canShowUi(this)
            && !isDialogShown("TAG_DIALOG_WIFI_SWITCH_STREAM")) {
            if (wifiStreamDialog == null) {
                wifiStreamDialog = WifiStreamDialog.newInstance()
            }
            // A reused dialog gets the current media before showing, so confirming plays the item
            // that was refused last.
            wifiStreamDialog!!.setMediaData(mediaData)
            wifiStreamDialog!!.showNow(supportFragmentManager, "TAG_DIALOG_WIFI_SWITCH_STREAM")
        }
    }

    private fun showDebugDialog() {
        if (!supportFragmentManager.isStateSaved
            && !isDialogShowing("TAG_DIALOG_DEBUG")) {
            if (debugDialog == null) {
                debugDialog = DebugDialog.newInstance()
            }
            debugDialog!!.show(supportFragmentManager, "TAG_DIALOG_DEBUG")
        }
    }

    private fun scheduleDelayedReview() {
        // No update check in debug builds; otherwise it waits four seconds so the rest of startup
        // runs first.
        if (preferences.isDebugBuild()) {
            return
        }

        // Wait while the rest of the UI loads
        handler.postDelayed({ runReviewRequest() }, 4000L)
    }

    private fun runReviewRequest() {
        // The update check hops from the handler onto the injected executor.
        executor.execute { requestReview() }
    }

    private fun requestReview() {
        AppUpdateController(this).checkForUpdate(preferences)
    }

    private fun setupSystemBars() {
        // Edge to edge: content draws behind the system bars, the status bar is transparent, the
        // navigation bar colored, and both bars use the non-light appearance.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.navigation_bar_color))
        window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent))

        systemBarsController = WindowCompat.getInsetsController(window, binding.root)
        systemBarsController!!.isAppearanceLightStatusBars = false
        systemBarsController!!.isAppearanceLightNavigationBars = false

        InsetsUtils.applySystemBarInsets(binding.root)
    }

    private fun checkFirstOpen() {
        // User properties are set before the launch intent is handled and tracked.
        Analytics.setUserProperties(this, preferences.getAllUserProperties())
        // handleIntent's result tells first-open tracking whether the app was opened through a
        // handled intent.
        val hasIntent = handleIntent(intent)
        if (preferences.isFirstOpen()) {
            onHandleFirstTime(hasIntent)
        } else {
            // Not the first open: the onboarding flag is cleared and the later-launch hook is
            // called.
            preferences.setMightShowOnboarding(false)
            onAfterFirstTime()
        }
    }

    private fun handleLaunchIntent() {
        val app = application as AppBaseApplication
        val storedIntent = app.getIntent()
        if (storedIntent != null) {
            // Ensure the intent is used only once
            app.setIntent(null)
            handleIntent(storedIntent)
        }
    }
    //endregion

    //region Sleeptimer
    private fun observeSleepTimer() {
        val timeData = playerViewModel.sleepTimerRemaining
        timeData.observe(this, Observer { millis: Long ->
            Timber.tag("MainActivity")
                    .d("Sleeptimer onChanged called with millis = [%d]", millis)
            // -1 ms is the end signal: playback stops and the label is updated with 0.
            if (millis == -1L) {
                PlaybackControls.stop(this)
                updateSleepTimer(0L)
            } else {
                updateSleepTimer(millis)
            }
        })
    }

    private fun updateSleepTimerVisibility() {
        if (playerViewModel.isSleepTimerActive) {
            // The label follows isSleepTimerActive; visibility is only set when it differs.
            if (binding.sleepTimerLabel.visibility == View.GONE) {
                binding.sleepTimerLabel.setVisibility(View.VISIBLE)
            }
        } else {
            if (binding.sleepTimerLabel.visibility == View.VISIBLE) {
                binding.sleepTimerLabel.setVisibility(View.GONE)
            }
        }
    }

    private fun updateSleepTimer(millis: Long) {
        // Skipped when ContextUtils.isActive is false; onResume re-syncs the visibility later.
        if (ContextUtils.isActive(this)) {
            updateSleepTimerVisibility()
            if (playerViewModel.isSleepTimerActive) {
                // Example: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, formatted through
                // TimeFormat.formatHourMinute into the sleep_timer_format string.
                val minutesUntilFinished = TimeUnit.MILLISECONDS.toMinutes(millis).toInt()
                val secondsUntilFinished = TimeUnit.MILLISECONDS.toSeconds(millis).toInt() % 60
                binding.sleepTimerLabel.text =
                        String.format(
                                Locale.getDefault(),
                                getString(R.string.sleep_timer_format),
                                TimeFormat.formatHourMinute(
                                        LocaleUtils.getLocale(
                                                this
                                        ), minutesUntilFinished, secondsUntilFinished, true
                                ))
            }
        }
    }

    private fun onStickyPlayerClick(v: View) {
        navigateToPage()
    }

    private fun handleStateUpdate(state: PlaybackStateCompat) {
        Timber.v("handleStateUpdate with update = {%s}", state)
        // Any playback state makes both player containers visible.
        if (binding.playerContainer.visibility != View.VISIBLE) {
            binding.playerContainer.visibility = View.VISIBLE
        }

        if (binding.stickyPlayerContainer.visibility != View.VISIBLE) {
            binding.stickyPlayerContainer.visibility = View.VISIBLE
        }

        // Both the reported state and PlaybackControls must agree before reacting.
        if (state.state == PlaybackStateCompat.STATE_PLAYING && PlaybackControls.isPlaying(this)) {
            checkCastMute()
        } else if (state.state == PlaybackStateCompat.STATE_ERROR && PlaybackControls.isInErrorState(this)) {
            // A premium-required error marks playback as not allowed in analytics, destroys the ad
            // and shows the prime purchase; any other confirmed error shows the stream error
            // snackbar.
            if (state.errorCode == PlaybackStateCompat.ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED) {
                Analytics.updatePlaybackAllowed(this, false)
                playerViewModel.destroyAd()
                showPrimeBuy(true, null)
            } else {
                showStreamError(state)
            }
        }
    }

    private fun showStreamError(state: PlaybackStateCompat) {
        // Debug mode shows the error code name and message; otherwise the generic localized text.
        val streamError = if (preferences.isDebugMode()) {
            String.format(
                    "StreamError: code = [%s], message = [%s]",
                    MediaStrings.playerErrorCodeName(
                            state.errorCode
                    ), state.errorMessage
            )
        } else {
            resources.getString(R.string.stream_error)
        }
        AppSnackbar
                .make(binding.root, streamError, Snackbar.LENGTH_LONG)
                .show()
    }

    private fun updateSlidingPanelAnchor() {
        // Skips while the bottom container is taller than twice the press_delay dimension.
        // Otherwise the panel height is the container height, plus player_content_offset when the
        // sticky player is visible. Example: a 56 px container with a 48 px offset and a visible
        // sticky player gives 104.
        if (binding.bottomContainer.height > resources.getDimensionPixelSize(R.dimen.press_delay) * 2) {
            return
        }

        val height =
                if (isStickyPlayerVisible) binding.bottomContainer.height + resources.getDimensionPixelSize(R.dimen.player_content_offset)
                else binding.bottomContainer.height

        Timber.tag("MainActivity").d("updateSlidingPanelAnchorHeight with %s", height)
        binding.slidingPanel.setPanelHeight(height)
    }

    private fun updateBottomSheet() {
        stickyPlayerFragment?.updatePlayElements()
        playbackController.onMediaReady()
    }

    private fun findStickyPlayer() {
        // Null when the layout has no fragment with that id.
        stickyPlayerFragment = supportFragmentManager.findFragmentById(R.id.sticky_player_fragment) as StickyPlayerFragment?
    }
    //endregion
    //endregion
}
