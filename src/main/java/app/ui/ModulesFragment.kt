package app.ui

import android.os.Bundle
import app.player.ModuleListBuilder
import modules.ModuleInfo as ViewState
import app.view.state.LoadingView.ViewMode
import de.calteto.android.appbase.ui.fragment.ContentScreenFragment
import de.calteto.android.data.screen.Module
import timber.log.Timber

abstract class ModulesFragment : ContentScreenFragment() {

    var appName: String? = null
        private set

    /**
     * True only while setModules runs, so clicks during a batch skip ad repositioning.
     */
    private var settingModules = false

    final override fun onItemClick(moduleType: ViewState, visibility: ViewMode) {
        super.onItemClick(moduleType, visibility)

        if (!settingModules) {
            // Ads are repositioned against the current moduleCount only outside a batch update.
            ensureCorrectAdPosition(moduleCount, false)
        }
    }

    protected fun setModules(modules: List<*>) {
        settingModules = true
        val builder: ModuleListBuilder =
            createModuleListBuilder().enableDisjointRemoval()
        val size: Int = modules.size
        for (i in 0 until size) {
            // Every element must be a Module, or the cast throws ClassCastException.
            val module: Module = modules[i] as Module
            addModule(builder, module, i)
        }
        // Attached once, after all modules have been added, rather than per module.
        builder.attachModules()
        Timber.v("Exiting setModules()")
        settingModules = false
    }

    /**
     * Add a module to the builder.
     *
     * @param builder the ModuleListBuilder object the module is added to
     * @param module  the module to add
     * @param index   the position of the module in the list
     */
    protected abstract fun addModule(builder: ModuleListBuilder, module: Module, index: Int)

    /**
     * @return the number of modules that are present for this fragment.
     */
    protected abstract val moduleCount: Int

    override fun readArguments(bundle: Bundle?) {
        super.readArguments(bundle)
        if (bundle != null) {
            // A null bundle keeps the current appName. A missing key sets it to null.
            appName = bundle.getString("BUNDLE_KEY_APP_NAME")
        }
    }
}
