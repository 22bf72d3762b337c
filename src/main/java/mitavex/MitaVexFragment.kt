/*
 * Drives a purchase screen whose concrete subclass supplies the views through createPrimeViews,
 * which onViewCreated calls before any view is touched. When isGooglePlayDistribution is true,
 * products from the activity-scoped BillingViewModel become radio buttons, the confirm button
 * shows the selected product's price, and a tap launches the billing flow. Otherwise a store badge
 * and the confirm button open an external store listing chosen by install origin. The purchasing
 * flag links buyProduct to the purchase-result observer, and pendingSubscriptionId, read from the
 * host intent in onAttach, starts a purchase automatically when a matching product arrives.
 */
package mitavex

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.SparseArray
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels

import com.bumptech.glide.Glide

import de.calteto.android.appbase.ui.activities.OnboardingActivity
import de.calteto.android.appbase.ui.activities.PrimeActivity
import de.calteto.android.appbase.ui.views.StrikethroughRadioButton

import javax.inject.Inject

import app.tracking.Screen
import app.tracking.TrackingButton

import app.base.ComponentInterface

import app.billing.Product

import app.data.PreferenceStore

import app.image.BulletSpan
import app.image.UiUtils
import app.image.ZendeskUtils

import app.instrument.Analytics

import app.listeners.SimpleListener

import logging.Logger2

import app.resources.Dimens
import app.resources.Drawables
import app.resources.ResourceIds

import app.result.Answer
import app.result.ProductsResult

import app.setup.AppInitializer
import app.setup.BillingViewModel

import app.store.InstallOrigin

import app.tracking.CrashReporter

import app.ui.DefaultScreenFragment

import app.util.LocaleUtils
import app.util.StringUtils

import network.NetworkMonitor2

import sheets.TextSheetFragment

abstract class MitaVexFragment : DefaultScreenFragment() {
    @Inject
    protected lateinit var preferences: PreferenceStore

    @Inject
    protected lateinit var connectivityHelper: NetworkMonitor2
    /**
     * Set in onViewCreated from the install origin; being lateinit, loadStoreLogo and
     * onGoToStoreClicked must not run before that assignment.
     */
    private lateinit var store: InstallOrigin.Store

    /**
     * The host activity, cast in onAttach; notified once for each YES purchase result that follows
     * a purchase started here.
     */
    private lateinit var primeEventListener: SimpleListener
    abstract fun createPrimeViews(): PrimeViews

    /**
     * Assigned first in onViewCreated; every helper below reads it, so none may run before that.
     */
    private lateinit var primeViews: PrimeViews

    /**
     * Created only when the host is an OnboardingActivity, and read only by the headline click
     * listener set in that same branch.
     */
    private lateinit var sheet: TextSheetFragment

    /**
     * Set by buyProduct and cleared by the purchase-result observer, so a YES answer that arrives
     * without a purchase started here is ignored.
     */
    private var purchasing = false
    /**
     * Cleared after the first matching product is bought, so a later product emission does not
     * start the same purchase again.
     */
    private var pendingSubscriptionId: String? = null

    /**
     * Scoped to the activity, so billing state is shared with the host and survives recreation of
     * this fragment's view.
     */
    private val viewModel: BillingViewModel by activityViewModels<BillingViewModel> {
        BillingViewModel.PlayerViewModelFactory.getInstance()
    }

    /**
     * The close button calls this; subclasses may override how the screen is dismissed.
     */
    protected open fun finishHost() {
        activity?.finish()
    }

    /**
     * On Play distribution a null product means the radio group is empty or the checked button
     * carries no Product, and the user is sent to the help center instead; other distributions
     * take the store-link path.
     */
    protected open fun startBuyFlow() {
        val ctx = requireContext()
        if (AppInitializer.INSTANCE.isGooglePlayDistribution(ctx)) {
            val selectedProduct = findSelectedProduct()
            if (selectedProduct != null) {
                buyProduct(selectedProduct)
            } else {
                ZendeskUtils.showHelpCenter(requireContext())
            }
        } else {
            this.onGoToStoreClicked()
        }
    }

    /**
     * A checkedRadioButtonId of -1 means nothing is checked; the first child is then checked as a
     * side effect, which fires the checked-change listener installed in setupBillingView. Returns
     * null for an empty group or a button whose tag is not a Product.
     */
    private fun findSelectedProduct(): Product? {
        var selectedBtnId = primeViews.primePurchaseItems.checkedRadioButtonId
        if (selectedBtnId == -1) {
            if (primeViews.primePurchaseItems.childCount <= 0) {
                return null
            } else {
                selectedBtnId = primeViews.primePurchaseItems.getChildAt(0).id
                primeViews.primePurchaseItems.check(selectedBtnId)
            }
        }

        val selectedBtn = primeViews.primePurchaseItems.findViewById<RadioButton>(selectedBtnId)

        val selectedTag = selectedBtn?.tag

        if (selectedTag is Product) {
            return selectedTag
        }
        return null
    }

    private fun buyProduct(selectedProduct: Product) {
        // purchase results are only handled while this flag is set
        purchasing = true
        viewModel.launchPurchaseFlow(this.requireActivity(), selectedProduct)
        // Uses the same tracking button as the store-link path in onGoToStoreClicked, so both
        // purchase routes count as one event.
        Analytics.trackButton(context, TrackingButton.PRIME_LAYER_BUY)
    }

    /**
     * Starts with a line break because the result is appended after the existing consent text; two
     * anchors are joined by a localized separator.
     */
    private fun buildLegalLinks(): Spanned {
        val linkTemplate = StringBuilder()
        linkTemplate.apply {
            append("<br/><a href=")
            append(preferences.privacyUrl)
            append(">")
            append(getString(ResourceIds.privacyLinkText))
            append("</a> ")
            append(getString(ResourceIds.legalLinksSeparator))
            append(" <a href=")
            append(preferences.termsConditionsUrl)
            append(">")
            append(getString(ResourceIds.termsLinkText))
            append("</a>")
        }
        return UiUtils.toSpanned(linkTemplate.toString())
    }

    /**
     * The span covers 0 until text.length, so the bullet marks the text but not the added trailing
     * newline; indent and bullet size are pixel values from dimens.
     */
    private fun createBulletText(text: String): SpannableString {
        val spanString = SpannableString("$text\n")
        val bulletSpan = BulletSpan(
            resources.getDimensionPixelSize(Dimens.primeBulletIndent),
            resources.getDimensionPixelSize(Dimens.primeBulletSize)
        )
        spanString.setSpan(bulletSpan, 0, text.length, 0)
        return spanString
    }

    /**
     * Compares ignoring case, so "ABC" matches a pending id "abc"; a null pending id never
     * matches.
     */
    private fun handlePendingSubscription(product: Product) {
        if (product.mId.equals(
                pendingSubscriptionId,
                true
            )
        ) {
            buyProduct(product)
            pendingSubscriptionId = null
        }
    }

    private fun observePurchaseResult() {
        val purchaseResult = viewModel.purchaseResult

        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and
        // added again on the next onViewCreated.
        purchaseResult.observe(this.viewLifecycleOwner, { answer: Answer? ->
            if (answer == Answer.YES && purchasing) {
                purchasing = false
                primeEventListener.onTriggered()
            }
        })
    }

    /**
     * The HUAWEI_GALLERY and SAMSUNG_GALAXY routes fall back to the default store inside their
     * helpers; the tap is tracked whether or not any activity opened.
     */
    private fun onGoToStoreClicked() {
        Logger2.LoggerInstance.info("onGoToStoreClicked called with store = {%s}", store)
        when (store) {
            InstallOrigin.Store.HUAWEI_GALLERY -> {
                openHuaweiStore()
            }
            InstallOrigin.Store.SAMSUNG_GALAXY -> {
                openSamsungStore()
            }
            else -> { // use Google Play link
                openDefaultPrimeStore()
            }
        }

        Analytics.trackButton(context, TrackingButton.PRIME_LAYER_BUY)
    }

    /**
     * Example: package "com.example" opens id "com.example.prime", and system country "DE" yields
     * campaign prime_promo_DE_cta; the whole utm string is URL-encoded into a single referrer
     * value. The market scheme is tried first, then the web URL, and if both fail it only logs.
     */
    private fun openDefaultPrimeStore() {
        val packageName = requireActivity().packageName + ".prime"
        val toReferralString =
            "referrer=" + Uri.encode(String.format(
                "utm_source=app_function&utm_medium=banner&utm_campaign=prime_promo_%s_cta",
                LocaleUtils.getSystemLocale().country
            ))
        val intentUrl = "market://details?id=$packageName&$toReferralString"
        if (openStoreUrl(intentUrl)) {
            return
        }
        val fallbackWebPrimeUrl = "https://play.google.com/store/apps/details?id=$packageName&$toReferralString"
        if (openStoreUrl(fallbackWebPrimeUrl)) {
            return
        }
        Logger2.LoggerInstance.warn("openDefaultPrime no more fallbacks left")
        CrashReporter.log("openDefaultPrime failed, no fallbacks left, url = [$fallbackWebPrimeUrl]")
    }

    private fun openHuaweiStore() {
        if (!openStoreUrl("https://appgallery.huawei.com/#/app/HUAWEI_APP_ID")) {
            openDefaultPrimeStore()
        }
    }

    private fun openSamsungStore() {
        if (!openStoreUrl("samsungapps://ProductDetail/SAMSUNG_APP_ID")) {
            openDefaultPrimeStore()
        }
    }

    /**
     * Returns false only for ActivityNotFoundException; any other exception from startActivity
     * propagates to the caller.
     */
    private fun openStoreUrl(storeUrl: String): Boolean {
        Logger2.LoggerInstance.debug("openStoreUrl with storeUrl: {%s}", storeUrl)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.LoggerInstance.error(e, "openStoreUrl failure")
            return false
        }
        return true
    }

    /**
     * A null or blank remote text falls back to a resource: the first id on Play distribution, the
     * second otherwise.
     */
    private fun setClaimText(
        textViewClaim: TextView,
        claimText: String?,
        @StringRes productVariantClaimId: Int,
        @StringRes productVariantClaim4Id: Int
    ) {
        if (claimText == null || claimText.isBlank()) {
            val ctx = requireContext()
            textViewClaim.text = getString(
                if (AppInitializer.INSTANCE.isGooglePlayDistribution(ctx))
                    productVariantClaimId
                else
                    productVariantClaim4Id
            )
        } else {
            textViewClaim.text = claimText
        }
    }

    /**
     * Only hides rows, never shows them, and reads the texts bindClaimTexts set, so it must run
     * after it. Example: a count of 2 hides claims 3 and 4 with their checkmarks, and any row
     * whose text is blank is hidden even when within the count.
     */
    private fun updateClaimVisibility() {
        val claimCount = preferences.primeClaimCount

        if (claimCount < 4 || primeViews.primeClaim4.text.isBlank()) {
            primeViews.primeClaim4.visibility = View.GONE
            primeViews.primeClaim4Checkmark.visibility = View.GONE
        }
        if (claimCount < 3 || primeViews.primeClaim3.text.isBlank()) {
            primeViews.primeClaim3.visibility = View.GONE
            primeViews.primeClaim3Checkmark.visibility = View.GONE
        }
        if (claimCount < 2 || primeViews.primeClaim2.text.isBlank()) {
            primeViews.primeClaim2.visibility = View.GONE
            primeViews.primeClaim2Checkmark.visibility = View.GONE
        }
        if (claimCount < 1 || primeViews.primeClaim1.text.isBlank()) {
            primeViews.primeClaim1.visibility = View.GONE
            primeViews.primeClaim1Checkmark.visibility = View.GONE
        }
    }

    private fun bindClaimTexts() {
        // The non-null assertion throws if the chosen preference is null. Keys 0 to 3 are read; a
        // missing key yields null, which setClaimText replaces with a string resource.
        @Suppress("UNCHECKED_CAST")
        val claims: SparseArray<String> =
            (if (AppInitializer.INSTANCE.isGooglePlayDistribution(this.requireContext()))
                preferences.primeIapClaimTexts
            else
                preferences.primeClaimTexts)!! as SparseArray<String>

        val claim1 = claims[0]
        setClaimText(primeViews.primeClaim1, claim1, ResourceIds.primeIapClaim1, ResourceIds.primeAppClaim1)

        val claim2 = claims[1]
        setClaimText(primeViews.primeClaim2, claim2, ResourceIds.primeIapClaim2, ResourceIds.primeAppClaim2)

        val claim3 = claims[2]
        setClaimText(primeViews.primeClaim3, claim3, ResourceIds.primeIapClaim3, ResourceIds.primeAppClaim3)

        val claim4 = claims[3]
        setClaimText(primeViews.primeClaim4, claim4, ResourceIds.primeIapClaim4, ResourceIds.primeAppClaim4)
    }

    /**
     * Stays enabled so a tap still reaches startBuyFlow, which finds no product and opens the help
     * center.
     */
    private fun showEmptyState() {
        primeViews.primeConfirm.isEnabled = true
        primeViews.primeConfirm.text = getString(ResourceIds.primeButtonEmpty)
    }

    /**
     * Also used when no product is selected; enabled for the same reason as the empty state.
     */
    private fun showErrorState() {
        primeViews.primeConfirm.isEnabled = true
        primeViews.primeConfirm.text = getString(ResourceIds.primeButtonError)
    }

    /**
     * Renders a bold title over the capitalized formatDescription text as spanned HTML.
     */
    private fun showProductPrice(selectedProduct: Product) {
        val resources = resources
        val price = selectedProduct.formatDescription(resources)

        primeViews.primeConfirm.text = UiUtils.toSpanned(
            "<b> " + getString(ResourceIds.primeButtonPriceTitle) + "</b>"
                    + "<br/>" + StringUtils.capitalize(price)
        )
    }

    private fun refreshPurchaseButton() {
        val selectedProduct = findSelectedProduct()
        if (selectedProduct == null) {
            showErrorState()
        } else {
            showProductPrice(selectedProduct)
        }
    }

    private fun showLoadingState() {
        // Disabled until products arrive; the checked-change listener re-enables it once a product
        // is checked.
        primeViews.primeConfirm.isEnabled = false
        primeViews.primeConfirm.text = getString(ResourceIds.primeButtonLoading)
    }

    /**
     * The checked-change listener must exist before observeProducts checks the first button,
     * otherwise the price would not be shown; the purchase observer is registered before billing
     * is initialized.
     */
    private fun setupBillingView() {
        setupClaimDescription()

        primeViews.primePurchaseItems.setOnCheckedChangeListener { _, _ ->
            primeViews.primeConfirm.isEnabled = true
            refreshPurchaseButton()
        }

        primeViews.primeDescriptionHeadline.visibility = View.VISIBLE

        primeViews.primeDescriptionConsent.append(buildLegalLinks())
        primeViews.primeDescriptionConsent.movementMethod =
            LinkMovementMethod.getInstance()
        primeViews.primeDescriptionConsent.visibility = View.VISIBLE

        observePurchaseResult()

        AppInitializer.INSTANCE.initBilling(this.requireActivity().application)
        observeProducts()
    }

    /**
     * Off Play distribution the remote button text is used only when non-blank, otherwise the
     * layout text stays.
     */
    private fun setupDefaultButton() {
        loadStoreLogo()

        val button = preferences.primeButtonText
        if (!button.isNullOrBlank()) {
            primeViews.primeConfirm.text = button
        }
    }

    /**
     * HUAWEI_GALLERY loads a local drawable, AMAZON_STORE and every other store load a URL string
     * from resources, with a placeholder until loading ends. Tapping the badge takes the same
     * route as the confirm button.
     */
    private fun loadStoreLogo() {
        val v = primeViews.primeStoreBadge
        Glide.with(this)
            .run {
                when (store) {
                    InstallOrigin.Store.HUAWEI_GALLERY ->
                        load(Drawables.huaweiBadge)
                    InstallOrigin.Store.AMAZON_STORE ->
                        load(getString(ResourceIds.amazonBadgeUrl))
                    else ->
                        load(getString(ResourceIds.defaultStoreBadgeUrl))
                }
            }
            .placeholder(Drawables.storeBadgeDefault)
            .into(v)
        v.visibility = View.VISIBLE
        v.setOnClickListener { onGoToStoreClicked() }
    }

    /**
     * Description 1 is always included, 2 to 6 only when non-blank; each extra entry is preceded
     * by a newline, and with the bullet's own trailing newline entries end up separated by an
     * empty line.
     */
    private fun setupClaimDescription() {
        val firstClaim = getString(ResourceIds.primeDescription1)
        var spanString = createBulletText(firstClaim)

        val descriptionSb = SpannableStringBuilder(spanString)
        val extraClaims = listOf(
            getString(ResourceIds.primeDescription2),
            getString(ResourceIds.primeDescription3),
            getString(ResourceIds.primeDescription4),
            getString(ResourceIds.primeDescription5),
            getString(ResourceIds.primeDescription6)
        )
        for (i in 0 until extraClaims.size) {
            val extraClaim = extraClaims[i]
            if (!extraClaim.isBlank()) {
                descriptionSb.append("\n").append(createBulletText(extraClaim))
            }
        }
        // An OnboardingActivity host shows the description in a TextSheetFragment opened from the
        // headline; any other host appends it inline, which requires primeDescriptionItems to be
        // non-null.
        val isPrimeAsDialog = activity is OnboardingActivity

        if (isPrimeAsDialog) {
            val title = getString(ResourceIds.primeDescriptionTitle)
            sheet = TextSheetFragment.newInstance(title, SpannableString.valueOf(descriptionSb))
            primeViews.primeDescriptionHeadline.setOnClickListener { sheet.show(childFragmentManager, "DESCRIPTION_SHEET") }
        } else {
            primeViews.primeDescriptionItems!!.append(descriptionSb)
            primeViews.primeDescriptionItems!!.visibility = View.VISIBLE
        }
    }

    /**
     * Each emission clears the buttons first, so the list reflects only the latest result. A null
     * result or an error message shows the error state, with the error message tracked as the
     * event name; an empty list shows the empty state. Otherwise a button is added per product, a
     * matching pending subscription is bought, and the first button is checked, which enables the
     * confirm button and shows its price.
     */
    protected fun observeProducts() {
        this.showLoadingState()
        val productsObserver = viewModel.productsResult
        productsObserver.observe(this.viewLifecycleOwner, { result: ProductsResult? ->
            primeViews.primePurchaseItems.removeAllViews()
            if (result == null) {
                Analytics.trackEvent(context, "BILLING_PREVIOUS_ERROR")
                this.showErrorState()
                return@observe
            }
            val errorMessage = result.getErrorMessage()
            if (errorMessage == null) {
                val products = result.data as List<Product>
                if (products.isEmpty()) {
                    Analytics.trackEvent(context, "BILLING_EMPTY")
                    this.showEmptyState()
                } else {
                    products.forEach { product ->
                        val purchaseButton: RadioButton = StrikethroughRadioButton(this.requireContext(), product)
                        primeViews.primePurchaseItems.addView(purchaseButton)
                        handlePendingSubscription(product)
                    }
                    primeViews.primePurchaseItems.check(primeViews.primePurchaseItems.getChildAt(0).id)
                }
            } else {
                Analytics.trackEvent(context, errorMessage)
                this.showErrorState()
            }
        })
    }

    /**
     * The screen reported for tracking depends on the distribution channel.
     */
    override fun getListType(): Screen = if (AppInitializer.INSTANCE.isGooglePlayDistribution(this.requireContext())) Screen.PRIME_LAYER_IAP else Screen.PRIME_LAYER_APP

    override fun injectComponent(component: ComponentInterface) {
        component.inject(this)
    }

    /**
     * Returns null, so no content view is provided here.
     */
    override fun getContentView(): View? {
        return null
    }

    /**
     * The host must be both a SimpleListener and an Activity, or the casts throw
     * ClassCastException.
     */
    public override fun onAttach(context: Context) {
        super.onAttach(context)
        primeEventListener = context as SimpleListener
        val host: Activity = context as Activity
        if (host.intent != null && host.intent.hasExtra("BUNDLE_KEY_SUBSCRIPTION")) {
            pendingSubscriptionId =
                host.intent.getStringExtra("BUNDLE_KEY_SUBSCRIPTION")
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resolved before any store badge or store link can be used.
        store = InstallOrigin.getInstallOrigin(this.requireContext())
        primeViews = createPrimeViews()
        if (activity is PrimeActivity || activity is OnboardingActivity) {
            primeViews.primeClose.visibility = View.VISIBLE
            primeViews.primeClose.setOnClickListener { finishHost() }
        }
        primeViews.primeConfirm.setOnClickListener { startBuyFlow() }

        // Claim texts are bound and filtered for both distribution channels before the
        // channel-specific setup runs.
        bindClaimTexts()
        updateClaimVisibility()

        val ctx = requireContext()

        if (AppInitializer.INSTANCE.isGooglePlayDistribution(ctx)) {
            setupBillingView()
        } else {
            setupDefaultButton()
        }

        // Called on every view creation, on either branch.
        AppInitializer.INSTANCE.sendAdjustAdid()
    }

    /**
     * Ready when hosted by PrimeActivity; otherwise the superclass decides.
     */
    override val isNavHostReady: Boolean
        get() = activity is PrimeActivity || super.isNavHostReady
}
