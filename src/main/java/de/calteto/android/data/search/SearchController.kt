/*
 * Turns search-box input into a trimmed query published through searchTermUpdates. Changes of
 * three or more characters are debounced on a Handler bound to the constructing thread, an
 * explicit submit covers one- and two-character queries, and clearing the box submits at once.
 * Every path ends in onQueryTextSubmit, which trims the term, skips repeats unless forced, then
 * notifies the listener, updates the live data and records non-empty terms.
 */
package de.calteto.android.data.search

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.calteto.android.data.datasources.RemoteConfigManager
import logging.Logger2 as Logger
import app.instrument.Analytics

class SearchController {
    companion object {
        const val MINIMUM_AUTO_SEARCH_LENGTH = 3
        const val MINIMUM_SEARCH_TERM_LENGTH = 1
    }

    fun interface SubmitListener {
        fun willSubmit(query: String)
    }


    private val searchTermLiveData = MutableLiveData<String>()

    // Will delay search submission to avoid redundant operations while the user is typing
    private val searchSubmitDelay: Long
    private val searchDelayHandler: Handler

    private fun enqueueAutoSearch(context: Context?, searchTerm: String, listener: SubmitListener) {
        // Clearing every pending callback first means only the latest keystroke's search fires
        // once the delay passes.
        searchDelayHandler.removeCallbacksAndMessages(null)
        searchDelayHandler.postDelayed({
            onQueryTextSubmit(context, searchTerm, false, listener)
        }, searchSubmitDelay)
    }

    val searchTermUpdates: LiveData<String>
        get() = searchTermLiveData

    /**
     * This must run on a thread with a Looper; otherwise checkNotNull throws
     * IllegalStateException. The delay is read once here, so later remote config changes do not
     * reach this instance.
     */
    init {
        val myLooper = Looper.myLooper()
        checkNotNull(myLooper)
        searchDelayHandler = Handler(myLooper)
        searchSubmitDelay = RemoteConfigManager.INSTANCE.searchSubmitDelay

    }

    private var currentQuery = ""

    fun onActionCancel() {
        searchDelayHandler.removeCallbacksAndMessages(null)
    }

    fun onActionSubmit(context: Context?, listener: SubmitListener) {
        // The range is 1..2, because three or more characters were already auto-submitted and an
        // empty query was submitted on change.
        if (currentQuery.length in MINIMUM_SEARCH_TERM_LENGTH..MINIMUM_AUTO_SEARCH_LENGTH - 1) {
            Logger.log("onActionSubmit submits: [%s]", currentQuery)
            onQueryTextSubmit(context, currentQuery, false, listener)
        }
    }

    fun onQueryTextChange(context: Context?, newText: String, listener: SubmitListener) {
        currentQuery = newText
        if (newText.isEmpty()) {
            onQueryTextSubmit(context, currentQuery, false, listener)
        } else if (currentQuery.length >= MINIMUM_AUTO_SEARCH_LENGTH) {
            enqueueAutoSearch(context, currentQuery, listener)
        }
    }

    fun onQueryTextSubmit(
        context: Context?,
        searchTerm: String,
        force: Boolean = false,
        listener: SubmitListener?
    ) {
        currentQuery = searchTerm
        Logger.log("onQueryTextSubmit called with: searchTerm = [%s], force = [%s]", searchTerm, force)
        // This loop trims characters at or below space from both ends. For "  ab ", startIndex
        // stops at 2 and endIndex drops from 4 to 3, giving "ab".
        var startIndex = 0
        var endIndex = searchTerm.length - 1

        var startFound = false

        while (startIndex <= endIndex) {
            val index = if (startFound) endIndex else startIndex
            val match: Boolean = searchTerm[index] <= ' '

            if (startFound) {
                if (match) {
                    endIndex--
                } else {
                    break
                }
            } else {
                if (match) {
                    startIndex++
                } else {
                    // start match has been found
                    startFound = true
                }
            }
        }

        val query: String = searchTerm.subSequence(startIndex, endIndex + 1).toString()
        // The first call always passes because the live data starts with no value. After that, a
        // query equal to the current value is dropped unless force is set.
        if (force || query != searchTermLiveData.value) {
            listener?.willSubmit(query)
            searchTermLiveData.value = query
            if (query.isNotEmpty()) {
                Analytics.trackSearchTerm(context, query)
            }
        }
    }

}
