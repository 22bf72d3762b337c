/*
 * Serves as the base for screens that show modules as tagged child views of a container the
 * subclass supplies, and keeps the display ad among them. Views are matched by the String tag
 * stored under Strings.moduleTag, which must contain a Module identifier. ensureCorrectAdPosition
 * counts the modules that influence the ad's place and moves the ad by setting its FlexboxLayout
 * order, not its child index. An activity-scoped billing state triggers removal of ad modules when
 * it turns YES. onAction reloads Reloadable child fragments when billing is not connected.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.base.ComponentInterface
import com.google.android.flexbox.FlexboxLayout
import de.calteto.android.data.screen.Module
import kotlin.math.min
import app.listeners.ActionListener
import app.listeners.ItemClickListener
import logging.Logger2
import modules.ModuleInfo as ModuleType
import app.player.ModuleListBuilder
import resources.Strings
import app.result.Answer
import app.setup.AppInitializer
import app.setup.BillingViewModel
import app.view.state.LoadingView.ViewMode
import state.Reloadable
import app.viewmodel.DiscoverViewModel

abstract class ModuleListFragment : BaseModuleFragment(), ItemClickListener, ActionListener {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var screenStateViewModel: DiscoverViewModel

    /**
     * Scoped to the activity, so every fragment of the same activity observes one shared billing
     * state.
     */
    private val viewModel: BillingViewModel by activityViewModels(
        factoryProducer = BillingViewModel.PlayerViewModelFactory::getInstance
    )

    override fun getViewState(): ModuleType = Module.MODULE_LIST

    protected abstract fun getModuleContainer(): ViewGroup

    /**
     * Returns false when the container has no children.
     */
    protected fun hasChildViews(): Boolean = getModuleContainer().childCount > 0

    protected fun createModuleListBuilder(): ModuleListBuilder {
        // The builder works on this fragment's container and childFragmentManager and reports to
        // this fragment as its ad listener.
        return ModuleListBuilder(getModuleContainer(), Strings.moduleContainer, childFragmentManager)
            .setAdListener(this)
    }

    /**
     * A null or non-visible child never counts, and a visible child must carry a String tag. The
     * ad itself never counts. A sponsored banner counts only when countInSponsored is true. Every
     * other module always counts.
     */
    private fun isInfluencingAdPosition(child: View?, countInSponsored: Boolean): Boolean {
        if (child == null || !child.isVisible) return false
        val tag = child.getTag(Strings.moduleTag) as String
        return if (countInSponsored && tag.contains(Module.BANNER_SPONSORED.identifier)) {
            true
        } else {
            !tag.contains(Module.AD_DISPLAY.identifier) &&
                    !tag.contains(Module.BANNER_SPONSORED.identifier)
        }
    }

    /**
     * newAdIndex becomes the ad's Flexbox order value. The call does nothing when no ad view
     * exists.
     */
    private fun setAdPosition(newAdIndex: Int) {
        Logger2.debug(
            "setAdBelow on {%s} with: newAdIndex = %s",
            logTag,
            newAdIndex
        )
        val daView = findModuleView(Module.AD_DISPLAY)
        if (daView != null) {
            val lp = daView.layoutParams as FlexboxLayout.LayoutParams
            lp.order = newAdIndex
        }
    }

    /**
     * 遍历模块视图，检查广告在列表中的当前位置，
     * 并把广告移到第 desiredIndex 个影响广告位的模块处。
     * */
    protected fun ensureCorrectAdPosition(desiredIndex: Int, countInSponsored: Boolean) {
        Logger2.tag("ModuleListFragment").debug(
            "ensureCorrectAdPosition on {$logTag} with: desiredIndex = {$desiredIndex}, " +
                    "countInSponsored = {$countInSponsored}"
        )

        val moduleContainer = getModuleContainer()
        val childCount = moduleContainer.childCount

        // 影响广告位的视图数量
        var prog = 0
        var i = 0
        while (i < childCount) {
            val child = moduleContainer.getChildAt(i)
            val influencesAdPosition = isInfluencingAdPosition(child, countInSponsored)

            Logger2.debug(
                "influencesAdPosition on {%s} with tag = {%s} currently at {%s} = %s", logTag, child?.getTag(
                    Strings.moduleTag), (child?.layoutParams as? FlexboxLayout.LayoutParams)?.order, influencesAdPosition
            )

            // Only influencing children advance the count.
            if (influencesAdPosition) {
                prog++
            }

            // 影响广告位的模块个数等于 desiredIndex 时，把广告放到当前索引 i
            if (prog == desiredIndex) {
                setAdPosition(min(i, childCount))
                break
            }
            i++
        }
    }

    /**
     * Returns the first child in container order whose tag contains the identifier anywhere.
     * Returns null if no child matches or a tag is missing or not a String.
     */
    protected fun findModuleView(module: Module): View? {
        val mc = getModuleContainer()
        var result: View? = null
        val childCount = mc.childCount
        for (i in 0 until childCount) {
            val child = mc.getChildAt(i)
            val tag = child.getTag(Strings.moduleTag) as? String
            if (tag != null && tag.contains(module.identifier)) {
                result = child
                break
            }
        }
        return result
    }

    /**
     * Same matching as findModuleView, but keeps every match in container order and returns an
     * empty list if none match.
     */
    protected fun findModuleViews(module: Module): List<View> {
        val matches = ArrayList<View>()
        val mc = getModuleContainer()
        val childCount = mc.childCount
        for (i in 0 until childCount) {
            val child = mc.getChildAt(i)
            val tag = child.getTag(Strings.moduleTag) as? String
            if (tag != null && tag.contains(module.identifier)) {
                matches.add(child)
            }
        }
        return matches
    }

    /**
     * Looks only at direct children of childFragmentManager and keeps their order.
     */
    protected fun <T> getChildFragmentsOfType(clazz: Class<T>): List<T> {
        val results = mutableListOf<T>()
        val fragments = childFragmentManager.fragments
        for (f in fragments) {
            if (clazz.isInstance(f)) {
                results.add(clazz.cast(f)!!)
            }
        }
        return results
    }

    override fun onAction() {
        // Child fragments reload only while billing is not connected.
        if (!AppInitializer.isBillingConnected()) {
            for (f in childFragmentManager.fragments) {
                if (f is Reloadable) {
                    (f as Reloadable).reload()
                }
            }
        }
    }

    override fun onItemClick(
        moduleType: ModuleType,
        visibility: ViewMode,
    ) {
        Logger2.tag("ModuleListFragment").debug(
            "onModuleVisibilityChanged on {$logTag} with moduleType = $moduleType, visibility = $visibility"
        )
    }

    override fun onDestroyView() {
        // Observers are removed before super, while viewLifecycleOwner is still available.
        viewModel.billingState.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.billingState.observe(viewLifecycleOwner) { isPrime ->
            Logger2.tag("ModuleListFragment").verbose("getPrimeUpdates changed with {%s}", isPrime)
            // This is an identity comparison with Answer.YES, so any other answer leaves the
            // modules unchanged.
            if (isPrime === Answer.YES) {
                createModuleListBuilder().removeAdModules().attachModules()
            }
        }
    }

    override fun injectComponent(componentInterface: ComponentInterface) {
        componentInterface.inject(this)
    }

    /**
     * The title is always hidden for module lists.
     */
    override fun isTitleVisible(): Boolean {
        return false
    }
}
