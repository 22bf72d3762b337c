package de.calteto.android.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.data.Resource
import de.calteto.android.data.api.ApiData
import de.calteto.android.data.datasources.packets.RepoData
import de.calteto.android.data.datasources.packets.RepoKey
import de.calteto.android.data.rulesets.TimeoutRuleBase
import logging.Logger2
import retrofit2.Response
import java.io.IOException

/**
 * Base of the repositories that combine the database and the API: a request is answered from the
 * database, and the API is asked (once its timeout for that request has passed) to refresh what
 * the database holds. Room's LiveData then delivers the refreshed rows.
 */
abstract class CombinedRepository(protected val timeoutRules: TimeoutRuleBase) : Repository() {

    /**
     * Runs one API request for a key, unless the same request runs already or its timeout has not
     * passed, and stores a valid answer.
     */
    private fun <K : RepoKey, R> fetch(
        apiData: ApiData<K>,
        shouldFetch: (ApiData<K>) -> Boolean,
        load: (ApiData<K>) -> R?,
        validate: (R) -> Boolean,
        save: (R, ApiData<K>) -> Unit,
    ): Boolean {
        if (!shouldFetch(apiData) || !timeoutRules.acquireRequestRun(apiData)) {
            return false
        }
        try {
            val data = load(apiData)
            if (data != null && validate(data)) {
                save(data, apiData)
                timeoutRules.updateSafetyTimeout(apiData)
                return true
            }
            Logger2.tag(TAG).warn("No valid data for [%s]", apiData)
        } catch (e: IOException) {
            Logger2.tag(TAG).warn(e, "Request failed for [%s]", apiData)
        } catch (e: RuntimeException) {
            Logger2.tag(TAG).error(e, "Request failed for [%s]", apiData)
        } finally {
            timeoutRules.releaseRequestRun(apiData)
        }
        return false
    }

    private fun <K : RepoKey> canFetch(apiData: ApiData<K>): Boolean =
        apiData.key.hasApiInterest() && timeoutRules.hasSafetyTimeoutPassed(apiData)

    /**
     * A value read from the database (a row, a list, a count) mapped for the screens, refreshed
     * from the API when the resource defines an API call.
     *
     * @param L the database value, also what the API answers
     * @param M the mapped value
     */
    abstract inner class SimpleResource<L, M, K : RepoKey>(protected val repoData: RepoData<K>) {

        private val apiData: ApiData<K> = ApiData.make(repoData, repoData.limit ?: PAGE_SIZE, 0)

        @Volatile
        private var fetchDone = false

        @Volatile
        private var localSeen = false

        protected abstract fun loadLocalData(): LiveData<L>

        protected abstract fun map(input: L): M?

        /** The API call; null when the value lives in the database only. */
        @Throws(IOException::class)
        protected open fun loadRemoteApiData(apiData: ApiData<K>): Response<L>? = null

        /** The raw source used instead of the API when [remoteSource] is RAW. */
        @Throws(IOException::class)
        protected open fun loadRawData(apiData: ApiData<K>): L? = null

        protected open val remoteSource: RemoteSource
            get() = RemoteSource.RADIO_API_RESPONSE

        protected open fun saveRemoteResult(data: L, apiData: ApiData<K>) {}

        /** Whether a database value can be shown; also checks an API answer before it is saved. */
        protected open fun validate(data: L): Boolean = data != null

        /** Acts on a database value before it is completed (e.g. asks to refresh it). */
        protected open fun updateLocalData(data: L): L = data

        /** Completes a database value (e.g. with its elements) off the main thread. */
        protected open fun updateLocalDataAsync(data: L): L = data

        protected open fun getStatus(data: L): Resource.Status = Resource.Status.UPDATED

        protected open fun shouldFetch(requestData: ApiData<K>): Boolean = canFetch(requestData)

        private fun load(requestData: ApiData<K>): L? =
            if (remoteSource == RemoteSource.RAW) loadRawData(requestData)
            else loadRemoteApiData(requestData)?.let { if (it.isSuccessful) it.body() else null }

        private fun fetchRemote(): Boolean =
            fetch(apiData, ::shouldFetch, ::load, ::validate, ::saveRemoteResult)

        /** Asks the API again, without mapping. */
        fun refresh() {
            executor.execute { fetchRemote() }
        }

        /** The database value as it is, while the API refreshes it. */
        val rawEntity: LiveData<L> by lazy {
            refresh()
            loadLocalData()
        }

        val mappedResource: LiveData<Resource<M>> by lazy {
            val result = MediatorLiveData<Resource<M>>()
            result.value = Resource.loading()
            val local = loadLocalData()
            result.addSource(local) { value ->
                localSeen = true
                executor.execute {
                    if (value != null && validate(value)) {
                        val complete = updateLocalDataAsync(updateLocalData(value))
                        result.postValue(Resource.create(getStatus(complete), map(complete)))
                    } else if (fetchDone || !repoData.key.hasApiInterest()) {
                        result.postValue(Resource.notFound())
                    }
                }
            }
            executor.execute {
                val stored = fetchRemote()
                // A stored answer reaches the database observer as a new row: an older empty
                // value read before it was stored is then no "not found".
                fetchDone = !stored
                // Before the database answered, its observer decides instead.
                if (!stored && localSeen && local.value.let { it == null || !validate(it) }) {
                    result.postValue(Resource.notFound())
                }
            }
            result
        }
    }

    /**
     * A list read page by page from the database and mapped for the screens; the API fills the
     * database page by page as the list is scrolled to its end.
     *
     * @param L a database row
     * @param M the mapped row
     * @param R the API answer for one page
     */
    abstract inner class PagedResource<L, M : Any, K : RepoKey, R>(protected val repoData: RepoData<K>) {

        private val pageSize = (repoData.limit ?: PAGE_SIZE).coerceIn(1, PAGE_SIZE)

        @Volatile
        private var fetching = false

        @Volatile
        private var exhausted = false

        @Volatile
        private var firstFetchDone = false

        @Volatile
        private var listSeen = false

        /**
         * Rows of a due request are on their way: an empty list read before they were stored is
         * no "not found".
         */
        @Volatile
        private var rowsPending = false

        private val result = MediatorLiveData<Resource<PagedList<M>>>()

        /** The status of a prefetch that fills the database by other means than the API. */
        @JvmField
        protected val mPrefetchStatus = MutableLiveData<Resource.Status>()

        protected abstract fun loadLocalData(): DataSource.Factory<Int, L>

        protected abstract fun map(input: L): M?

        @Throws(IOException::class)
        protected open fun loadRemoteApiData(apiData: ApiData<K>): Response<R>? = null

        protected open fun saveRemoteResult(data: R, apiData: ApiData<K>) {}

        protected open fun validate(data: R): Boolean = data != null

        /** Whether the first page is asked for when the list is first observed. */
        protected open fun shouldRefreshInitially(repoData: RepoData<K>): Boolean = true

        /** The offset of the next page the API is asked for. */
        protected open fun getNextItemOffset(): Int = result.value?.data?.size ?: 0

        protected open fun shouldFetch(requestData: ApiData<K>): Boolean = canFetch(requestData)

        /** Records that a request was answered, so it is not sent again before its timeout. */
        protected fun hasFetched(requestData: ApiData<K>) {
            timeoutRules.updateSafetyTimeout(requestData)
        }

        private fun load(requestData: ApiData<K>): R? =
            loadRemoteApiData(requestData)?.let { if (it.isSuccessful) it.body() else null }

        private fun fetchPage(offset: Int) {
            if (fetching || exhausted) return
            fetching = true
            executor.execute {
                val apiData = ApiData.make(repoData, pageSize, offset)
                var due = false
                var ran = false
                val stored = fetch(apiData,
                    { shouldFetch(it).also { due = it; rowsPending = rowsPending || it } },
                    { ran = true; load(it) }, ::validate, ::saveRemoteResult)
                fetching = false
                // A request skipped while the same one runs leaves the list waiting for the rows
                // that one stores; one not due (within its timeout) brings none: the database decides.
                val settled = ran || !due
                firstFetchDone = firstFetchDone || settled
                // Rows stay on their way unless the request ran and stored none.
                rowsPending = rowsPending && (stored || !ran)
                if (!stored) {
                    exhausted = offset > 0
                    // Before the database answered, the list observer decides instead.
                    if (settled && !rowsPending && listSeen && result.value?.data.isNullOrEmpty()) {
                        result.postValue(Resource.notFound())
                    }
                }
            }
        }

        /** Asks the API for the first page again. */
        fun refresh() {
            exhausted = false
            fetchPage(0)
        }

        val mappedResource: LiveData<Resource<PagedList<M>>> by lazy {
            val factory = loadLocalData().mapByPage { page -> page.mapNotNull { map(it) } }
            val config = PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setEnablePlaceholders(false)
                .build()
            val boundary = object : PagedList.BoundaryCallback<M>() {
                override fun onZeroItemsLoaded() {
                    fetchPage(0)
                }

                override fun onItemAtEndLoaded(itemAtEnd: M) {
                    // The offset may come from the database, which is not read on the main thread.
                    executor.execute {
                        val loaded = getNextItemOffset()
                        if (loaded % pageSize == 0 && (repoData.limit == null || loaded < repoData.limit!!)) {
                            fetchPage(loaded)
                        }
                    }
                }
            }
            result.value = Resource.loading()
            val pagedList = LivePagedListBuilder(factory, config).setBoundaryCallback(boundary).build()
            result.addSource(pagedList) { list ->
                listSeen = true
                rowsPending = rowsPending && list.isEmpty()
                val waiting = fetching || rowsPending || (!firstFetchDone && shouldRefreshInitially(repoData))
                result.value = if (list.isEmpty() && waiting && repoData.key.hasApiInterest())
                    Resource.create(Resource.Status.LOADING, list)
                else if (list.isEmpty()) Resource.notFound()
                else Resource.create(Resource.Status.UPDATED, list)
            }
            result.addSource(mPrefetchStatus) { status ->
                if (status == Resource.Status.NOT_FOUND && result.value?.data.isNullOrEmpty()) {
                    result.value = Resource.notFound()
                }
            }
            if (shouldRefreshInitially(repoData)) {
                fetchPage(0)
            }
            result
        }
    }

    /**
     * An API request whose answer is only stored; the screens read it through other resources.
     */
    abstract inner class RemoteResource<K : RepoKey, R>(protected val repoData: RepoData<K>) {

        @Throws(IOException::class)
        protected abstract fun loadRemoteApiData(apiData: ApiData<K>): Response<R>?

        protected abstract fun saveRemoteResult(data: R, apiData: ApiData<K>)

        protected open fun validate(data: R): Boolean = data != null

        protected open fun shouldFetch(requestData: ApiData<K>): Boolean = canFetch(requestData)

        private fun load(requestData: ApiData<K>): R? =
            loadRemoteApiData(requestData)?.let { if (it.isSuccessful) it.body() else null }

        fun refresh() {
            executor.execute {
                fetch(ApiData.make(repoData, repoData.limit ?: PAGE_SIZE, 0), ::shouldFetch, ::load,
                    ::validate, ::saveRemoteResult)
            }
        }
    }

    companion object {
        private const val TAG = "CombinedRepository"

        /** Items per API page; the API answers at most 100. */
        const val PAGE_SIZE = 20
    }
}
