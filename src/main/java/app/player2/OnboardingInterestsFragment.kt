/*
 * Shows the onboarding interests step, with the screen's tags as selectable chips in a flexbox
 * list. Each chip add or remove updates selectedTags, the submit button's enabled state and label,
 * whether chips stay selectable, and a progress image. Submit merges the chosen tags into
 * HighlightRepository with the screen's minimum discover-list counts, asks the host to refresh and
 * logs analytics. Skip does the same with an empty list. The binding lives from onCreateView to
 * onDestroyView, and every setup step in onViewCreated reads screenInfo, so the arguments must
 * already have been read.
 */
package app.player2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.base.ComponentInterface
import app.data.HighlightRepository
import app.instrument.Analytics
import app.listeners.GroupListener
import app.resources.Drawables
import app.resources.R
import app.util.StringUtils
import com.google.android.flexbox.FlexboxLayoutManager
import adapters.ChipSelectionAdapter as SelectableItemAdapter
import de.calteto.android.appbase.ui.views.BottomSpacingDecoration
import de.calteto.android.domain.models.firebase.OnboardingScreen
import de.calteto.android.domain.models.firebase.OnboardingTag
import javax.inject.Inject
import app.tracking.Screen
import app.tracking.TrackingButton
import ui.binding.ButtonsRecyclerBinding
import ui.sheet.SelectableChip

class OnboardingInterestsFragment : OnboardingBaseFragment() {

    // region Class

    private var binding: ButtonsRecyclerBinding? = null

    // region Dependencies

    @Inject
    lateinit var repository: HighlightRepository

    // endregion Dependencies

    // endregion Class

    private fun requireBinding(): ButtonsRecyclerBinding {
        // Throws NullPointerException if called outside the view lifecycle, before onCreateView or
        // after onDestroyView.
        return binding!!
    }

    override fun getContentView(): View? = requireBinding().recyclerPanelFirstText

    private fun bindSubmitButton() {
        val submitButton = requireBinding().recyclerPanelSecondButton

        // The first label shows zero selected out of the minimum, e.g. 0 of 3. isEnabled is not
        // set here; only the chip listener changes it.
        submitButton.text = getString(R.string.interests_select_warning, 0, screenInfo.minSelectCount)
        submitButton.setOnClickListener { view ->
            onSubmitClicked(view)
        }
    }

    private fun onSubmitClicked(view: View) {
        val repo = repository
        // Passes the same list the chip listener changes, so it holds the chips selected at click
        // time.
        repo.mergeUserInterests(selectedTags, screenInfo.minStationDiscoverLists, screenInfo.minPodcastDiscoverLists)
        listener.onRefresh()

        Analytics.trackSelectedInterests(view.context, selectedTags.map { it.getId() })
        Analytics.trackButtonClick(view.context, TrackingButton.ONBOARDING_INTERESTS_ACCEPT)
    }

    // region Tags

    private val selectedTags = mutableListOf<OnboardingTag>()

    private fun setupTagList() {
        requireBinding().recyclerPanelList.layoutManager = FlexboxLayoutManager(context)
        requireBinding().recyclerPanelList.addItemDecoration(BottomSpacingDecoration())

        // Each chip uses the tag name as both label and value, and all start unselected. The
        // listener maps a chip back to its tag by name, so tags with duplicate names resolve to
        // the first match.
        requireBinding().recyclerPanelList.adapter = SelectableItemAdapter(
            screenInfo.onboardingTags.map { SelectableChip(it.getName(), it.getName(), false, "tags") },
            createTagChipListener()
        )
    }

    private fun createTagChipListener(): GroupListener {
        return object : GroupListener {

            /**
             * Picks one of six images by count. Counts 0 through 4 map directly, and any count of
             * 5 or more uses the last image.
             */
            private fun updateTagIcon(selected: Int) {
                requireBinding().recyclerPanelStartImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        when (selected) {
                            0 -> Drawables.onboarding_interests_0
                            1 -> Drawables.onboarding_interests_1
                            2 -> Drawables.onboarding_interests_2
                            3 -> Drawables.onboarding_interests_3
                            4 -> Drawables.onboarding_interests_4
                            else -> Drawables.onboarding_interests_5
                        }
                    )
                )
            }

            override fun onGroupAdded(chip: SelectableChip) {
                // first throws NoSuchElementException if no tag has a name equal to the chip's
                // value.
                screenInfo.onboardingTags.first { it.getName() == chip.value }.let {
                    selectedTags += it
                }

                // Example: with minSelectCount 3, the third add enables the button and shows cta,
                // or the done text when cta is blank. Below that, the label reads e.g. 2 of 3.
                if (selectedTags.size >= screenInfo.minSelectCount) {
                    requireBinding().recyclerPanelSecondButton.isEnabled = true
                    requireBinding().recyclerPanelSecondButton.text = StringUtils.defaultIfBlank(screenInfo.cta, getString(R.string.pos_done))
                } else
                    requireBinding().recyclerPanelSecondButton.text = getString(R.string.interests_select_warning, selectedTags.size, screenInfo.minSelectCount)

                // Reaching maxSelectCount stops further selection across the adapter.
                // onGroupRemoved turns it back on once the count drops below the maximum.
                if (selectedTags.size >= screenInfo.maxSelectCount)
                    (requireBinding().recyclerPanelList.adapter as SelectableItemAdapter).setSelectable(false)

                updateTagIcon(selectedTags.size)
            }

            override fun onGroupRemoved(chip: SelectableChip) {
                screenInfo.onboardingTags.first { it.getName() == chip.value }.let {
                    selectedTags -= it
                }

                // Disables the button only when the count falls below the minimum. At or above it,
                // the label keeps the cta text set on add.
                if (selectedTags.size < screenInfo.minSelectCount) {
                    requireBinding().recyclerPanelSecondButton.isEnabled = false
                    requireBinding().recyclerPanelSecondButton.text = getString(R.string.interests_select_warning, selectedTags.size, screenInfo.minSelectCount)
                }

                if (selectedTags.size < screenInfo.maxSelectCount)
                    (requireBinding().recyclerPanelList.adapter as SelectableItemAdapter).setSelectable(true)

                updateTagIcon(selectedTags.size)
            }
        }
    }

    // endregion Tags

    private fun setupSkipButton() {
        requireBinding().recyclerPanelFirstButton.setOnClickListener {
            onSkipClicked()
        }
    }

    private fun onSkipClicked() {
        // Skipping stores an empty interest list but still passes the screen's discover-list
        // minimums.
        repository.mergeUserInterests(emptyList(), screenInfo.minStationDiscoverLists, screenInfo.minPodcastDiscoverLists)
        listener.onRefresh()

        Analytics.trackButtonClick(context, TrackingButton.ONBOARDING_INTERESTS_SKIP)
    }

    override fun getListType(): Screen = Screen.ONBOARDING_INTERESTS

    private fun bindHeadlineTexts() {
        // Each text is replaced only when the screen provides a non-blank value; otherwise the
        // layout's own text stays.
        screenInfo.headline?.let {
            if (it.isNotBlank())
                requireBinding().recyclerPanelFirstText.text = screenInfo.headline
        }

        screenInfo.description?.let {
            if (it.isNotBlank())
                requireBinding().recyclerPanelSecondText.text = screenInfo.description
        }

        screenInfo.skip?.let {
            if (it.isNotBlank())
                requireBinding().recyclerPanelFirstButton.text = screenInfo.skip
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonsRecyclerBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Each step reads screenInfo, so the arguments must be read into it before this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindHeadlineTexts()
        bindSubmitButton()
        setupSkipButton()
        setupTagList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes requireBinding fail after the view is gone, instead of
        // touching stale views.
        binding = null
    }

    override fun injectComponent(component: ComponentInterface) {
        component.inject3(this)
    }

    companion object Factory {
        /**
         * Stores the screen under the key that OnboardingBaseFragment.readArguments reads back.
         */
        fun newInstance(screen: OnboardingScreen): BaseFragment {
            val fragment = OnboardingInterestsFragment()
            val args = Bundle()
            args.putParcelable("BUNDLE_KEY_SCREEN", screen)
            fragment.arguments = args
            return fragment
        }
    }

}
