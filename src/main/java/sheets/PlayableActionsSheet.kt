/*
 * Shows a bottom sheet for a playable whose error is described by a StreamErrorSpec. The sheet has
 * a headline, an action button and a horizontal row of similar stations, requested from the view
 * model with the identifier slug and the spec's filters. The spec and the identifier arrive only
 * through the secondary constructor; when they are present, onViewCreated sets up the recycler and
 * the button, binds the headline and starts observing. Ready data flows into updateItems, and a
 * button tap or a visibility change from the adapter dismisses the sheet and reports to Analytics.
 */
package sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.Resource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.SettingsAdapter
import app.base.ComponentInterface
import app.data.PreferenceStore
import app.deeplink.DeepLinkNavigator
import app.instrument.Analytics
import app.listeners.VisibilityListener
import app.ui.base.MainActivity
import app.viewmodel.MediaListViewModel
import de.calteto.android.data.screen.Module
import de.calteto.android.domain.consts.DisplayType
import de.calteto.android.domain.consts.PlayableIdentifier
import javax.inject.Inject
import app.tracking.TrackingButton
import ui.binding.ContentBinding
import ui.streamerror.StreamErrorSpec
import app.util.ResourceStatusUtils

class PlayableActionsSheet() : BaseBottomSheetFragment(), VisibilityListener {

    private lateinit var useCase: StreamErrorSpec
    private lateinit var playableIdentifier: PlayableIdentifier

    constructor(useCase: StreamErrorSpec, playableIdentifier: PlayableIdentifier) : this() {
        this.useCase = useCase
        this.playableIdentifier = playableIdentifier
    }

    private var binding: ContentBinding? = null

    @Inject
    lateinit var preferences: PreferenceStore

    @Inject
    lateinit var playableViewModel: MediaListViewModel

    /**
     * Injects preferences and playableViewModel; the base class calls this from onAttach, so both
     * are set before onViewCreated uses them.
     */
    override fun injectComponent(component: ComponentInterface) {
        component.inject2(this)
    }

    fun getBinding() = binding!!

    /**
     * Observes on the view lifecycle, so updates stop once the view is gone. Only results that
     * ResourceStatusUtils reports as ready, and that carry non-null data, reach updateItems. The
     * cast is unchecked, so the element type is not verified.
     */
    private fun observeData() {
        @Suppress("UNCHECKED_CAST")
        val liveData = playableViewModel.getAllSimilarStations(
                playableIdentifier.identifierSlug,
                3,
                DisplayType.CAROUSEL_CENTERED_TITLE,
                useCase.filters
        ) as LiveData<Resource<List<Any>>>

        liveData.observe(viewLifecycleOwner, Observer { v ->
            if (ResourceStatusUtils.isDataReady(v)) {
                v.data?.let { t -> updateItems(t) }
            }
        })
    }

    private fun setupButton() {
        val texts = useCase.stringIds
        getBinding().actionButton.text = getString(texts.buttonTextResourceId)
        getBinding().actionButton.setOnClickListener { onButtonClick(it) }
    }

    /**
     * The SettingsAdapter gets this sheet as its VisibilityListener, which routes its visibility
     * changes to onVisibilityChanged.
     */
    private fun setupRecycler() {
        val recyclerView = getBinding().listView
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = SettingsAdapter(requireActivity(), preferences, this)
    }

    /**
     * A null resource id hides the view; for example, a spec without a subline leaves the footer
     * hidden.
     */
    private fun bindText(view: TextView, resourceId: Int?) {
        if (resourceId != null) {
            view.text = getString(resourceId)
            view.isVisible = true
        } else {
            view.isVisible = false
        }
    }

    /**
     * An empty list hides both the row and the footer. A non-empty list shows the row, and shows
     * the footer only if the spec has a subline. The items reach the adapter only when it is the
     * SettingsAdapter set in setupRecycler.
     */
    private fun updateItems(items: List<Any>) {
        if (items.isEmpty()) {
            getBinding().listView.isVisible = false
            getBinding().footerView.isVisible = false
        } else {
            bindText(getBinding().footerView, useCase.stringIds.sublineResourceId)
            getBinding().listView.isVisible = true
        }

        val adapter: RecyclerView.Adapter<*>? = getBinding().listView.adapter

        if (adapter is SettingsAdapter)
            adapter.setItems(items)
    }

    /**
     * Acts only when the context is a DeepLinkNavigator, and then casts it to MainActivity. The
     * sheet is dismissed before the tap is tracked and the spec's action runs.
     */
    private fun onButtonClick(v: View) {
        if (context is DeepLinkNavigator) {
            val appCompatActivity = context as MainActivity
            dismiss()

            Analytics.trackButtonClick(context, useCase.sheetConfig.trackingButton)

            useCase.onAction(appCompatActivity)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = ContentBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Tracks the error as shown each time the sheet starts.
     */
    override fun onStart() {
        super.onStart()
        Analytics.trackErrorShown(context, playableIdentifier, useCase.errorType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system re-creates has neither field, as they are not in the arguments, so it
        // closes instead.
        if (!::useCase.isInitialized) return dismiss()
        setupRecycler()
        setupButton()

        val texts = useCase.stringIds
        bindText(getBinding().titleView, texts.headlineResourceId)

        observeData()
    }

    /**
     * Any visibility change closes the sheet; true is tracked as a favorite added and false as a
     * favorite removed, both under the spec's tracking module.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        dismiss()

        if (visible)
            Analytics.trackFavoriteAdded(context, useCase.sheetConfig.trackingModule)
        else
            Analytics.trackFavoriteRemoved(context, useCase.sheetConfig.trackingModule)
    }

    /**
     * Pairs the module and the button used for analytics; equality and the hash both compare the
     * two fields.
     */
    class Tracking(val trackingModule: Module, val trackingButton: TrackingButton) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Tracking

            if (trackingModule != other.trackingModule) return false
            if (trackingButton != other.trackingButton) return false

            return true
        }

        override fun hashCode(): Int {
            var result = trackingModule.hashCode()
            result = 31 * result + trackingButton.hashCode()
            return result
        }

        override fun toString(): String {
            return "Tracking(trackingModule=$trackingModule, trackingButton=$trackingButton)"
        }
    }

    /**
     * String resource ids for the sheet. A null headline or subline hides that view through
     * bindText, while the button text is required; nulls hash as 0.
     */
    class Texts(val headlineResourceId: Int?, val sublineResourceId: Int?, val buttonTextResourceId: Int) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Texts

            if (headlineResourceId != other.headlineResourceId) return false
            if (sublineResourceId != other.sublineResourceId) return false
            if (buttonTextResourceId != other.buttonTextResourceId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = headlineResourceId ?: 0
            result = 31 * result + (sublineResourceId ?: 0)
            result = 31 * result + buttonTextResourceId
            return result
        }

        override fun toString(): String {
            return "Texts(headlineResourceId=$headlineResourceId, sublineResourceId=$sublineResourceId, buttonTextResourceId=$buttonTextResourceId)"
        }


    }
}
