/*
 * Builds a screen of highlight carousels. It reads the HighlightTarget from the arguments,
 * observes the view model's highlight updates, and on the first UPDATED resource adds one carousel
 * module per non-null Highlight. The observer is removed right after that first update, so later
 * emissions do not rebuild the modules. highlightType must be set by readArguments before
 * onViewCreated runs, otherwise the force unwrap there throws.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.HighlightRepository.HighlightTarget
import app.data.Resource
import de.calteto.android.domain.models.firebase.Highlight
import app.ui.ModuleListenerFragment
import app.base.ComponentInterface
import logging.Logger2 as Logger
import resources.R
import app.viewmodel.HighlightsViewModel
import javax.inject.Inject

class HighlightListFragment : ModuleListenerFragment() {

    companion object Factory {
        fun create(args: Bundle?): HighlightListFragment {
            val fragment = HighlightListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var mExternalListViewModel: HighlightsViewModel

    private var listLiveData: LiveData<Resource<*>>? = null

    private var highlightType: HighlightTarget? = null
    private var listObserver: Observer<Resource<*>>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        @Suppress("UNCHECKED_CAST")
        listLiveData = mExternalListViewModel.getHighlightsUpdates(highlightType!!) as LiveData<Resource<*>>
        listObserver = Observer { listResource: Resource<*> -> this.onListResource(listResource) }
        listLiveData!!.observe(viewLifecycleOwner, listObserver!!)
    }

    private fun onListResource(listResource: Resource<*>) {
        // Statuses other than UPDATED are ignored. On UPDATED the data must be a non-null list, or
        // the cast throws.
        if (listResource.status == Resource.Status.UPDATED) {
            addHighlights(listResource.data!! as List<*>)
            removeListObserver()
        }
    }

    private fun addHighlights(data: List<*>) {
        Logger.debug("addModules called with %s", data)
        val size = data.size

        val builder = createModuleListBuilder()
        for (i in 0 until size) {
            val highlight = data[i] as Highlight?

            if (highlight != null) {
                val bundle = Bundle()
                // Module keys follow the list index. For example, the third entry gets
                // "highlight_2"; null entries are skipped but still use up an index, so keys can
                // have gaps.
                bundle.putString("BUNDLE_KEY_MODULE_KEY", "highlight_$i")

                builder.addFromCreator(
                    {
                        // The creator builds the carousel lazily, with the item count taken from
                        // an integer resource.
                        HighlightCarouselFragment.newInstance(
                            highlight, getIntegerResource(R.integer.highlight_item_count)
                        )
                    },
                    bundle
                )
            }
        }

        builder.attachModules()
    }

    override fun onDestroyView() {
        removeListObserver()
        super.onDestroyView()
    }

    private fun removeListObserver() {
        // This clears every observer this LiveData holds for the view lifecycle owner, not just
        // listObserver.
        listLiveData?.removeObservers(viewLifecycleOwner)
    }

    override fun injectComponent(component: ComponentInterface) {
        component.inject(this)
    }

    override fun readArguments(args: Bundle?) {
        super.readArguments(args)
        if (args != null) {
            // A missing key falls back to STATION; an unknown name makes valueOf throw. When args
            // is null, highlightType stays unset.
            val highlightName = args.getString("BUNDLE_KEY_HIGHLIGHT_NAME", HighlightTarget.STATION.name)
            highlightType = HighlightTarget.valueOf(highlightName!!)
        }
    }
}
