/*
 * Background service that watches two LiveData maps from EpisodeRepository2: download states and
 * auto-download states. Each emission is compared with the previous map, and only the changed
 * entries are acted on. Download entries are turned into start or delete calls on DownloadQueue.
 * Podcasts with auto-download on cause a repository re-check. Dependencies are injected in
 * onCreate, observation begins on the first onStartCommand, and observers are removed in
 * onDestroy. Each observer runs its check before storing the new map, because change detection
 * reads the stored one.
 */
package de.calteto.android.download

import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.calteto.android.domain.models.AutoDownloadState
import de.calteto.android.domain.models.DownloadState
import download.di.DownloadInjector
import app.data.EpisodeRepository2
import app.data.Resource
import app.download.DownloadQueue
import javax.inject.Inject
import timber.log.Timber
import app.util.CollectionUtils
import app.util.DebugStrings

class DownloadMonitor : LifecycleService() {

    @Inject
    lateinit var downloadController: DownloadQueue

    @Inject
    lateinit var episodeDomain: EpisodeRepository2

    /**
     * Last non-empty map seen from each stream. It stays null until the first emission, which
     * makes the check functions treat every entry as new.
     */
    private var downloadStateMap: Map<String, DownloadState>? = null
    private var autoDownloadStateMap: Map<String, AutoDownloadState>? = null
    /**
     * Kept so onDestroy can detach observers and onStartCommand can tell that observation already
     * started.
     */
    private var downloadStatesLiveData: LiveData<*>? = null
    private var autoDownloadStatesLiveData: LiveData<*>? = null

    private fun checkAutoDownloadChanges(
        dataMap: Map<String, AutoDownloadState>
    ) = dataMap.values.let { data ->
        when (autoDownloadStateMap) {
            null -> {
                handleAutoDownloadChanges(data = data)
            }
            data -> {
                Timber.tag("DownloadMonitor").d("checkAutoDownloadChanges with no changes")
            }
            else -> {
                // An entry counts as changed when its isAutoDownload differs from the stored entry
                // for that podcastId. A podcast with no stored entry compares null with a Boolean,
                // so it always counts.
                dataMap.values.filterTo(HashSet()) { it.isAutoDownloadChanged }.let { values ->
                    if (values.isNotEmpty()) {
                        handleAutoDownloadChanges(data = values)
                    }
                }
            }
        }
    }

    private fun checkDownloadChanges(
        dataMap: Map<String, DownloadState>
    ) = dataMap.values.let { data ->
        when (downloadStateMap) {
            null -> {
                handleDownloadChanges(data = data)
            }
            data -> {
                Timber.tag("DownloadMonitor").d("checkDownloadChanges with no changes")
            }
            else -> {
                // Changed means absent from the stored map or having a different
                // downloadRequested; a changed done flag alone is not picked up.
                data.filterTo(HashSet()) { it.isDownloadStateChanged }.let { values ->
                    if (values.isNotEmpty()) {
                        handleDownloadChanges(data = values)
                    }
                }
            }
        }
    }

    private fun requestAutoDownloadForPodcasts(
        formerPodcastsWithAutomation: Set<String>
    ) {
        if (formerPodcastsWithAutomation.isNotEmpty()) {
            episodeDomain.checkPodcastsForAutoDownload(formerPodcastsWithAutomation)
        }
    }

    private fun scheduleEpisodeAutoDownloadCheck(
        originalManualEpisodes: Set<String>
    ) {
        if (originalManualEpisodes.isNotEmpty()) {
            episodeDomain.checkEpisodesForAutoDownload()
        }
    }

    /**
     * Starts missing downloads before deleting unwanted ones; each call is skipped when its set is
     * empty.
     */
    private fun applyDownloadChanges(
        missingDownloads: Set<DownloadState>,
        unwantedDownloads: Set<DownloadState>
    ) {
        if (missingDownloads.isNotEmpty()) {
            Timber.tag("DownloadMonitor")
                .i("Found [%d] missing downloads", missingDownloads.size)

            downloadController.startDownloads(missingDownloads)
        }

        if (unwantedDownloads.isNotEmpty()) {
            Timber.tag("DownloadMonitor")
                .i("Found [%d] unwanted downloads", unwantedDownloads.size)

            downloadController.deleteDownloads(unwantedDownloads)
        }
    }

    /**
     * Only states with auto-download on are collected. Example: p1 switching from on to off counts
     * as changed but adds nothing, so the repository is not called.
     */
    private fun handleAutoDownloadChanges(data: Collection<AutoDownloadState>) {
        val formerPodcastsWithAutomation = hashSetOf<String>()

        for (state in data) {
            if (state.isAutoDownload) {
                formerPodcastsWithAutomation.add(state.podcastId)
            }
        }

        Timber.tag("DownloadMonitor").i(
            "Exiting handleAutoDownloadChanges with: [%s]",
            formerPodcastsWithAutomation
        )

        requestAutoDownloadForPodcasts(formerPodcastsWithAutomation)
    }

    /**
     * Example: requested=true/done=false goes to missing; requested=false/done=true goes to
     * unwanted; requested=null adds its id to the candidates. True/done and false/not-done need
     * nothing and are skipped.
     */
    private fun handleDownloadChanges(data: Collection<DownloadState>) {
        val missingDownloads = hashSetOf<DownloadState>()
        val unwantedDownloads = hashSetOf<DownloadState>()
        val possibleRollvers = hashSetOf<String>()

        for (state in data) {
            val fn = state.downloadRequested
            when {
                fn != null && fn && !state.isDownloadDone -> missingDownloads.add(state)
                fn != null && !fn && state.isDownloadDone -> unwantedDownloads.add(state)
                fn == null -> possibleRollvers.add(state.getId())
            }
        }

        Timber.tag("DownloadMonitor").i(
            "Exiting handleDownloadChanges() with: missing %s + unwanted %s + autoCandidates %s",
            missingDownloads.size, unwantedDownloads.size, possibleRollvers.size
        )

        // The candidate ids only decide whether to call; checkEpisodesForAutoDownload receives no
        // ids.
        scheduleEpisodeAutoDownloadCheck(possibleRollvers)
        applyDownloadChanges(missingDownloads, unwantedDownloads)
    }

    /**
     * The stored map is dereferenced with !!. The else branch that uses this property runs only
     * when the map is non-null.
     */
    private val AutoDownloadState.isAutoDownloadChanged: Boolean
        get() = autoDownloadStateMap!![podcastId]?.isAutoDownload != isAutoDownload

    private val DownloadState.isDownloadStateChanged: Boolean
        get() = downloadStateMap!![getId()].let { state ->
            state == null || state.downloadRequested != downloadRequested
        }

    private fun registerEventBus() {
        DownloadInjector.INSTANCE.component.inject(this)
    }

    /**
     * Null results and null or empty data are ignored, so a stored map is never replaced by an
     * empty one.
     */
    private fun observeDownloadStates() {
        @Suppress("UNCHECKED_CAST")
        downloadStatesLiveData = (episodeDomain.fetchDownloadStates() as LiveData<Resource<Map<String, DownloadState>>>).also {
            it.observe(this, Observer { result ->
                if (result != null && !CollectionUtils.isMapNullOrEmpty(result.data)) {
                    Timber.tag("DownloadMonitor")
                        .d("fetchDownloadStates onChange: [%s]", DebugStrings.resourceToString(result))

                    // Compare against the previous map before remembering the new one
                    checkDownloadChanges(dataMap = result.data!!)
                    downloadStateMap = result.data
                }
            })
        }

        @Suppress("UNCHECKED_CAST")
        autoDownloadStatesLiveData = (episodeDomain.fetchAutoDownloadStates() as LiveData<Resource<Map<String, AutoDownloadState>>>).also {
            it.observe(this, Observer { result ->
                if (result != null && !CollectionUtils.isMapNullOrEmpty(result.data)) {
                    Timber.tag("DownloadMonitor")
                        .d(
                            "fetchAutoDownloadStates onChange: [%s]",
                            DebugStrings.resourceToString(result)
                        )

                    checkAutoDownloadChanges(dataMap = result.data!!)
                    // As with download states, compare first, then remember.
                    autoDownloadStateMap = result.data
                }
            })
        }
    }

    override fun onCreate() {
        super.onCreate()
        Timber.tag("DownloadMonitor").d("onCreate called")

        registerEventBus()
    }

    override fun onDestroy() {
        Timber.tag("DownloadMonitor").d("onDestroy called")

        // Detaches every observer this service registered. Clearing the field lets a later
        // onStartCommand on a new instance start observing again.
        downloadStatesLiveData?.let { liveData ->
            liveData.removeObservers(this)
            downloadStatesLiveData = null
        }

        autoDownloadStatesLiveData?.let { liveData ->
            liveData.removeObservers(this)
            autoDownloadStatesLiveData = null
        }

        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        super.onStartCommand(intent, flags, startId)

        Timber.tag("DownloadMonitor")
            .d("onStartCommand with: intent = [%s], flags = [%d], startId = [%d]", intent, flags, startId)

        // Only the download LiveData is checked, but observeDownloadStates sets both fields
        // together. Repeated start commands therefore never add duplicate observers.
        if (downloadStatesLiveData == null) {
            observeDownloadStates()
        }

        // Asks the system to restart the service after it is killed and to redeliver the last
        // intent.
        return START_REDELIVER_INTENT
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        Timber.tag("DownloadMonitor").d("onTaskRemoved() with: rootIntent = [%s]", rootIntent)
        // Stops the service when the app's task is removed; onDestroy then detaches the observers.
        stopSelf()
    }
}
