/*
 * Turns the billing controller's purchase answer into a PrimeState for observers, and lets callers
 * start a new purchase check in the view model's scope; the check's outcome reaches observers
 * through the mapped LiveData, not through refresh.
 */
package prime

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.billing.BillingController
import app.result.Answer
import kotlinx.coroutines.launch
import subscription.PrimeState

/**
 * The prime state for the main screen: refreshed from the user's purchases, published as
 * [PrimeState].
 */
class PrimeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * map observes the billing LiveData only while primeUpdates has an active observer, and
     * converts each answer on the main thread.
     */
    private val primeUpdates: LiveData<PrimeState?> = BillingController.getPurchaseStateLiveData().map { answer ->
        when (answer) {
            Answer.YES -> PrimeState.YES
            Answer.NO -> PrimeState.NO
            // A null answer stays null rather than being read as NO.
            null -> null
        }
    }

    fun getPrimeUpdates(): LiveData<PrimeState?> = primeUpdates

    /** Checks the purchases again; the result arrives through [getPrimeUpdates]. */
    fun refresh() {
        // The coroutine belongs to viewModelScope, which is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            BillingController.updatePrimeStatus(getApplication())
        }
    }

    companion object {
        @JvmStatic
        fun factory(): ViewModelProvider.Factory = viewModelFactory {
            // The application is read from the creation extras, and the !! throws if they do not
            // carry it.
            initializer { PrimeViewModel(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!) }
        }
    }
}
