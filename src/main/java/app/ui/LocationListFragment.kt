/*
 * Loads a location-based list whose data source a subclass provides through getLocalListData. When
 * the view is created, it asks for the coarse-location permission if needed. With the permission
 * it fetches the last known location; otherwise it loads without one. Success, cancellation and
 * failure all end in loadLocalList, which swaps the observed LiveData. A later permission grant
 * triggers a reload with the location.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.base.ComponentInterface
import app.data.Resource
import app.image.PagingUtils
import app.permission.PermissionHelper
import app.player.PlaybackEnqueueHelper
import app.resources.ResourceIds
import de.calteto.android.domain.consts.MediaIdentifier
import timber.log.Timber

abstract class LocationListFragment : FavoriteableListFragment() {

    @SuppressLint("MissingPermission")
    private fun requestLocation(randomOnFailure: Boolean) {
        // With false, the location lookup is skipped and the list loads without a location.
        if (randomOnFailure) {
            com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(requireContext()).lastLocation
                .addOnSuccessListener(requireActivity()) { location: Location? ->
                    Timber.v("getLastLocation success: [%s]", location)
                    // The last location can be null even on success; it is passed through
                    // unchanged.
                    loadLocalList(location)
                }
                .addOnCanceledListener(requireActivity()) { onLocationCanceled() }
                .addOnFailureListener(requireActivity()) { e ->
                    onLocationFailed(e)
                }
        } else {
            loadLocalList(null)
        }
    }

    private fun onLocationCanceled() {
        Timber.w("getLastLocation canceled")
        loadLocalList(null)
    }

    private fun onLocationFailed(e: Exception) {
        Timber.e(e, "getLastLocation() failed")
        loadLocalList(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is created in onCreate so it already exists when loadLocalList first
        // observes.
        observer = Observer { resource: Any? -> observeLocalList(resource as Resource<*>?) }
    }

    private fun observeLocalList(resource: Resource<*>?) {
        if (resource != null) {
            Timber.d(
                "observe doLoadLocalList -> [%s]{%s}",
                resource.status,
                (resource.data as PagedList<*>?)?.size
            )
            handleResource(resource)
        }
    }

    private fun loadLocalList(location: Location?) {
        Timber.d("doLoadLocalList called with: location = [%s]", location)
        // Location callbacks can arrive after the view is gone, and observing needs
        // viewLifecycleOwner.
        if (view == null)
            return
        // Detaches the previous source so only one LiveData feeds handleResource at a time.
        removeLiveDataObserver()
        @Suppress("UNCHECKED_CAST")
        liveData = getLocalListData(location) as LiveData<Any>
        liveData!!.observe(viewLifecycleOwner, observer!!)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reacts only to request code 4 when the first result is granted; a denial keeps the list
        // already loaded without a location.
        if (requestCode == 4
            && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            Timber.v("location permission granted")
            requestLocation(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows paging data already held before loading new data.
        if (pagingData != null) {
            showPagingData()
        }

        if (PermissionHelper.hasCoarseLocationPermission(requireContext())) {
            requestLocation(true)
        } else {
            // Loads right away without a location while the permission dialog is pending; a grant
            // later reloads through onRequestPermissionsResult.
            PermissionHelper.requestCoarseLocationPermission(this)
            requestLocation(false)
        }
    }

    override fun onMediaPlay(identifier: MediaIdentifier) {
        adapter?.setCurrentIdentifier(identifier)
        // A null or blank toolbar title falls back to the default section title.
        val title = if (toolbarTitle.isNullOrBlank()) {
            getString(ResourceIds.defaultSectionTitle)
        } else toolbarTitle!!
        PlaybackEnqueueHelper.playPlayable(
            activity,
            PagingUtils.filterPlayables(adapter!!.currentList),
            identifier,
            title,
            this,
            toolbarHost
        )
    }

    abstract fun getLocalListData(location: Location?): LiveData<*>
    override fun injectComponent(component: ComponentInterface) {
        component.inject(this)
    }
}
