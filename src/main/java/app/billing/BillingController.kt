package app.billing

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PlayStoreBillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import app.analytics.AnalyticsManager
import app.data.PreferenceStore
import app.instrument.Analytics
import app.util.FeatureFlags
import logging.Logger2
import app.properties.PrimeProperty
import app.result.Answer
import app.result.ProductsResult
import app.support.BillingHelper
import app.tracking.CrashReporter
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class BillingController private constructor() {
  companion object {
    private lateinit var billingClient: BillingClient
    private val purchaseState = MutableLiveData<Answer?>()
    private val billingReady = MutableLiveData(false)
    private val productItems = MutableLiveData<ProductsResult?>(null)

    private lateinit var preferences: PreferenceStore

    private val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
      onPurchasesUpdated(result, purchases)
    }

    private val billingListener = object : BillingClientStateListener {
      // Activity and offer token of a purchase that was requested before the client was ready
      private var retryToken: Pair<WeakReference<AppCompatActivity>, String>? = null

      override fun onBillingServiceDisconnected() {
        Logger2.tag("BillingController").warn("onBillingServiceDisconnected")
        val result = BillingResult.newBuilder()
          .setDebugMessage("onBillingServiceDisconnected")
          .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
          .build()
        onBillingClientUnavailable(result)
      }

      override fun onBillingSetupFinished(billingResult: BillingResult) {
        BillingHelper.logResult("BillingController", "onBillingSetupFinished", billingResult)

        if (!BillingExtensionsKt.isFeatureSupported2(billingClient, BillingClient.FeatureType.SUBSCRIPTIONS)) {
          CrashReporter.log("Client does not support subscriptions")
        }

        if (BillingExtensionsKt.isSuccess(billingResult)) {
          onBillingClientReady()
          retryToken?.let { retryPreviousPurchase(it) }
        } else {
          onBillingClientUnavailable(billingResult)
        }
      }

      private fun onBillingClientReady() {
        Logger2.tag("BillingController").debug("onBillingClientReady called")
        billingReady.postValue(true)
        MainScope().launch {
          val purchases = fetchPurchases()
          purchases.purchasesList.forEach { handlePurchase(it) }
          productItems.postValue(fetchPurchaseItems())
        }
      }

      private fun onBillingClientUnavailable(billingResult: BillingResult) {
        BillingHelper.logResult("BillingController", "onBillingClientUnavailable", billingResult)
        billingReady.postValue(false)
      }

      private fun retryPreviousPurchase(retryToken: Pair<WeakReference<AppCompatActivity>, String>) {
        Logger2.tag("BillingController").info(
          "retryPreviousPurchase with token = [%s]",
          retryToken,
        )
        val (weakActivity, offerToken) = retryToken
        val activity = weakActivity.get() ?: return
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
          Logger2.tag("BillingController").info("retryPreviousPurchase success")
          activity.lifecycleScope.launch {
            doPurchaseOffer(activity, offerToken = offerToken, fetchProductsSuspend())
          }
          this.retryToken = null
        }
      }

      fun setRetryToken(retryToken: Pair<WeakReference<AppCompatActivity>, String>?) {
        this.retryToken = retryToken
      }
    }

    fun initialize(application: Application, preferences: PreferenceStore) {
      this.preferences = preferences

      purchaseState.postValue(
        when (this.preferences.userLastPrimeState) {
          true -> Answer.YES
          false -> Answer.NO
          else -> null
        },
      )
      create(application)
    }

    fun isPrimeUser(): Boolean {
      return FeatureFlags.isPrimeUnlocked() || getPurchaseStateLiveData().value == Answer.YES
    }

    fun ensureConnected(application: Application) {
      when {
        !billingClient.isReady -> create(application)
      }
    }

    suspend fun launchPurchase(
      activity: AppCompatActivity,
      product: Product,
    ) {
      when {
        !billingClient.isReady -> connect(Pair(WeakReference(activity), product.offerToken))
        else -> {
          val offerTokenCpy = product.offerToken
          doPurchaseOffer(activity, offerToken = offerTokenCpy, fetchProductsSuspend())
        }
      }
    }

    /**
     * Checks the user's purchases for prime and stores the result.
     */
    suspend fun updatePrimeStatus(context: Context) {
      val result = fetchPurchases()
      if (BillingExtensionsKt.isSuccess(result.billingResult)) {
        val isPrime = hasPrimePurchase(result.purchasesList)
        preferences.setUserLastPrimeState(isPrime)
        Analytics.setUserProperty(context, PrimeProperty.IS_PRIME_USER, isPrime)
        purchaseState.postValue(if (isPrime) Answer.YES else Answer.NO)
      }
    }

    suspend fun fetchPurchases(): PurchasesResult {
      val params = QueryPurchasesParams.newBuilder()
        .setProductType(BillingClient.ProductType.SUBS)
        .build()
      val result = billingClient.queryPurchasesAsync(params)
      Logger2.tag("BillingController").info("getPurchases returned: %s", result)
      return result
    }

    suspend fun fetchPurchaseItems(): ProductsResult {
      return getPurchaseItems(fetchProductsSuspend())
    }

    private suspend fun acknowledgePurchase(purchase: Purchase) {
      if (purchase.isAcknowledged) {
        Logger2.tag("BillingController").info(
          "Purchase was already acknowledged: {%s}",
          purchase,
        )
        return
      }

      // Acknowledge purchase with server
      val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
        .setPurchaseToken(purchase.purchaseToken)
        .build()
      val result = billingClient.acknowledgePurchase(acknowledgeParams)
      BillingHelper.logResult(
        "BillingController",
        "acknowledgeResult",
        result,
      )
    }

    /**
     * Entry point invoked by billing client when ownership of product changed. Purchases are
     * handled only if the result is successful.
     */
    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
      Logger2.tag("BillingController")
        .debug("onPurchasesUpdated: result = %s, purchases = %s", result, purchases)
      if (BillingExtensionsKt.isSuccess(result)) {
        MainScope().launch {
          purchases?.filterNotNull()?.forEach { handlePurchase(it) }
        }
      }
    }

    private fun connect(retryToken: Pair<WeakReference<AppCompatActivity>, String>? = null) {
      Logger2.tag("BillingController")
        .debug("connect called with: retryToken = [%s]", retryToken?.second)
      billingListener.setRetryToken(retryToken)
      billingClient.startConnection(billingListener)
    }

    private fun create(application: Application) {
      Logger2.tag("BillingController").debug("create called")
      // No Play Store runs in this host: its stand-in answers in its place (unpaid).
      billingClient = PlayStoreBillingClient(application, purchasesUpdatedListener)
      connect()
    }

    /**
     * Retrieves product details and constructs the purchase item list.
     */
    private fun getPurchaseItems(productDetailsResult: ProductDetailsResult): ProductsResult {
      val list = productDetailsResult.productDetailsList
      return when {
        list != null && !BillingExtensionsKt.isFailure(productDetailsResult.billingResult) -> {
          val all = mutableListOf<Product>()
          for (d in list) {
            d.subscriptionOfferDetails?.let(::convertToProductItems)?.let { all.addAll(it) }
          }
          Logger2.tag("BillingController").info("getPurchaseItems returned: %s", all)
          ProductsResult.success(all.sortedBy { it.plan.billingPeriod.ordinal })
        }
        else -> {
          Logger2.tag("BillingController").info("getPurchaseItems returned: null")
          ProductsResult.failure(BillingExtensionsKt.describeResponseCode(productDetailsResult.billingResult))
        }
      }
    }

    /**
     * Launch the billing flow.
     *
     * @return true if billing flow can be launched; false otherwise
     */
    fun doPurchaseOffer(
      activity: Activity,
      offerToken: String,
      productDetailsResult: ProductDetailsResult,
    ): Boolean {
      Logger2.tag("BillingController").debug(
        "doPurchaseOffer called with: offerToken = {%s}",
        offerToken,
      )
      var matched: ProductDetails? = null
      productDetailsResult.productDetailsList?.let { list ->
        for (pd in list) {
          if (pd.subscriptionOfferDetails?.any { it.offerToken == offerToken } == true) {
            matched = pd
            break
          }
        }
      }
      return when (matched) {
        null -> {
          Logger2.tag("BillingController").warn(
            "doPurchaseOffer: cannot find offer [%s], aborting",
            offerToken,
          )
          false
        }
        else -> {
          doLaunchBilling(activity, matched!!, offerToken)
          true
        }
      }
    }

    /**
     * Launch the billing flow.
     */
    private fun doLaunchBilling(activity: Activity, productDetails: ProductDetails, token: String) {
      val productDetailsParamsList = listOf(
        BillingFlowParams.ProductDetailsParams.newBuilder()
          .setProductDetails(productDetails)
          .setOfferToken(token)
          .build(),
      )
      Logger2.tag("BillingController")
        .verbose("doLaunchBilling called for product [%s]", productDetailsParamsList)

      val billingFlowParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(productDetailsParamsList)
        .build()
      val result = billingClient.launchBillingFlow(activity, billingFlowParams)
      BillingHelper.logResult("BillingController", "launchBilling", result)
    }

    private suspend fun fetchProductsSuspend(): ProductDetailsResult {
      val product = QueryProductDetailsParams.Product.newBuilder()
        .setProductId(BillingHelper.primeProductId(preferences.isAdTesting))
        .setProductType(BillingClient.ProductType.SUBS)
        .build()
      val buildParams = QueryProductDetailsParams.newBuilder()
        .setProductList(listOf(product))
        .build()
      val productDetailsResult = billingClient.queryProductDetails(buildParams)
      Logger2.tag("BillingController").info("getProducts returned: %s", productDetailsResult)
      return productDetailsResult
    }

    /**
     * Returns Product list for an OfferDetails.
     *
     * Offers are always included. A base plan without an offer is included only if no offer
     * exists for the same base plan.
     */
    private fun convertToProductItems(
      subscriptionOfferDetails: List<ProductDetails.SubscriptionOfferDetails>,
    ) = buildList(subscriptionOfferDetails.size) {
      for (item in subscriptionOfferDetails) {
        val item = when {
          item.offerId == null && !subscriptionOfferDetails.hasBasePlanOffer(item.basePlanId) -> {
            Logger2.tag("BillingController").info(
              "item from basePlan/offer = %s/%s",
              item.basePlanId,
              item.offerId,
            )
            Product.fromOfferDetails(item)
          }
          item.offerId != null -> {
            Logger2.tag("BillingController").info(
              "item from basePlan/offer = %s/%s",
              item.basePlanId,
              item.offerId,
            )
            Product.fromOfferDetails(item)
          }
          else -> null
        }
        item?.let(::add)
      }
    }

    private fun List<ProductDetails.SubscriptionOfferDetails>.hasBasePlanOffer(
      basePlanId: String,
    ) = any { it.basePlanId == basePlanId && it.offerId != null }

    suspend fun handlePurchase(purchase: Purchase): Answer? {
      return when (purchase.purchaseState) {
        0 -> {
          Logger2.tag("BillingController").warn("handlePurchase with UNSPECIFIED_STATE")
          null
        }
        1 -> {
          Logger2.tag("BillingController")
            .info("handlePurchase PURCHASED for %s", purchase.products)
          if (purchase.products.contains(BillingHelper.primeProductId(preferences.isAdTesting))) {
            purchaseState.postValue(Answer.YES)
          }
          acknowledgePurchase(purchase)
          AnalyticsManager.syncPurchases2()
          Answer.YES
        }
        2 -> {
          Logger2.tag("BillingController").verbose("handlePurchase with PENDING, ignoring")
          // Nothing to do, waiting for final response
          null
        }
        else -> null
      }
    }

    private fun hasPrimePurchase(purchases: List<Purchase>): Boolean {
      when {
        purchases.isEmpty() -> {
          Logger2.tag("BillingController").verbose("hasPrime returned: %s", false)
          return false
        }
        else -> {
          for (purchase in purchases) {
            if (purchase.products.contains(BillingHelper.primeProductId(preferences.isAdTesting))) {
              Logger2.tag("BillingController").verbose("hasPrime returned: %s", true)
              return true
            }
          }
          Logger2.tag("BillingController").verbose("hasPrime returned: %s", false)
          return false
        }
      }
    }

    fun getPurchaseStateLiveData(): LiveData<Answer?> {
      return purchaseState
    }

    suspend fun loadProductItems(): LiveData<ProductsResult?> {
      val items = productItems
      if (getProductItemsLiveData().value != null) {
        return items
      }
      items.postValue(fetchPurchaseItems())
      return items
    }

    private fun getProductItemsLiveData(): LiveData<ProductsResult?> {
      return productItems
    }
  }
}
