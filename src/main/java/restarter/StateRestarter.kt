/*
 * Creates a SavedStateRegistry for an owner and ties it to the owner's lifecycle. attach must run
 * while that lifecycle is still INITIALIZED. performRestore calls attach first if it has not yet
 * run, then refuses to run once the owner is STARTED.
 */
package restarter

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class StateRestarter private constructor(private val owner: SavedStateRegistryOwner) {

    val registryController = SavedStateRegistry()
    /**
     * Set by attach so that performRestore attaches only when attach has not already been called.
     */
    private var restarted = false

    fun attach() {
        val lifecycle = owner.lifecycle

        // Any state past INITIALIZED throws, so the first attach or performRestore must come
        // before the lifecycle moves on.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }

        lifecycle.a(Recreator(owner))
        registryController.performAttach(lifecycle)
        restarted = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!restarted) {
            attach()
        }
        val lifecycle = owner.lifecycle
        // CREATED passes this check; STARTED or RESUMED throws.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            throw IllegalStateException("performRestore cannot be called when owner is " + lifecycle.getCurrentState())
        }
        registryController.f(savedState)
    }

    fun performSave(outBundle: Bundle) {
        registryController.g(outBundle)
    }

    companion object Factory {
        @JvmStatic
        fun create(owner: SavedStateRegistryOwner): StateRestarter {
            return StateRestarter(owner)
        }
    }
}
