package app.setup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.billing.BillingController
import app.billing.Product
import app.result.Answer
import app.result.ProductsResult
import kotlinx.coroutines.launch

/**
 * The billing state for screens: whether the user has prime (and so sees no ads), the products on
 * offer and the purchase flow, all from [BillingController].
 */
class BillingViewModel : ViewModel() {

    /** YES once prime is purchased. */
    val purchaseResult: LiveData<Answer?> = BillingController.getPurchaseStateLiveData()

    /** YES when no ads are shown (the user has prime). */
    val adAnswer: LiveData<Answer?> = purchaseResult

    val billingState: LiveData<Answer?> = purchaseResult

    val productsResult: LiveData<ProductsResult?> = liveData {
        emitSource(BillingController.loadProductItems())
    }

    fun primeStatus(): LiveData<Answer?> = purchaseResult

    fun launchPurchaseFlow(activity: FragmentActivity, product: Product) {
        viewModelScope.launch {
            BillingController.launchPurchase(activity as AppCompatActivity, product)
        }
    }

    /** One factory for the whole app; screens share the activity's view model. */
    object PlayerViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = BillingViewModel() as T

        @JvmStatic
        fun getInstance(): ViewModelProvider.Factory = this

        @JvmStatic
        fun create(): ViewModelProvider.Factory = this
    }

    companion object {
        @JvmStatic
        fun factory(): ViewModelProvider.Factory = PlayerViewModelFactory
    }
}
