package app.billing;

import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One purchasable subscription offer: the regular price of its base plan and the discounted
 * phases (free trial, introductory prices) before it.
 */
public final class Product {

    /** The offer id, or the base plan id for a plan without offer. */
    public final String mId;

    private final String offerToken;
    private final String formattedPrice;
    private final SubscriptionPeriod plan;
    private final List<Discount> discounts;

    Product(String id, String offerToken, String formattedPrice, SubscriptionPeriod plan, List<Discount> discounts) {
        this.mId = id;
        this.offerToken = offerToken;
        this.formattedPrice = formattedPrice;
        this.plan = plan;
        this.discounts = discounts;
    }

    /**
     * The last pricing phase is the regular price; the phases before it become discounts. Null
     * when the offer has no phase with a known period.
     */
    @Nullable
    public static Product fromOfferDetails(ProductDetails.SubscriptionOfferDetails details) {
        List<ProductDetails.PricingPhase> phases = details.getPricingPhases().getPricingPhaseList();
        if (phases.isEmpty()) {
            return null;
        }
        ProductDetails.PricingPhase regular = phases.get(phases.size() - 1);
        SubscriptionPeriod plan = SubscriptionPeriod.parse(regular.getBillingPeriod());
        if (plan == null) {
            return null;
        }
        List<Discount> discounts = new ArrayList<>();
        for (ProductDetails.PricingPhase phase : phases.subList(0, phases.size() - 1)) {
            SubscriptionPeriod period = SubscriptionPeriod.parse(phase.getBillingPeriod());
            if (period != null) {
                discounts.add(new Discount(phase.getPriceAmountMicros(), phase.getFormattedPrice(),
                        phase.getBillingCycleCount(), period));
            }
        }
        String id = details.getOfferId() != null ? details.getOfferId() : details.getBasePlanId();
        return new Product(id, details.getOfferToken(), regular.getFormattedPrice(), plan,
                Collections.unmodifiableList(discounts));
    }

    public String getOfferToken() {
        return offerToken;
    }

    public SubscriptionPeriod getPlan() {
        return plan;
    }

    public List<Discount> getDiscounts() {
        return discounts;
    }

    /** The regular price per period, e.g. "4,99 € / Monthly". */
    public String formatPrice(Resources resources) {
        return formattedPrice + " / " + resources.getString(plan.getBillingPeriod().getShortTitleRes());
    }

    /** What the user pays first: the first discount if there is one, else the regular price. */
    public String formatDescription(Resources resources) {
        if (!discounts.isEmpty()) {
            return discounts.get(0).formatDescription(resources, false, false);
        }
        return formatPrice(resources);
    }

    @Override
    public String toString() {
        return "Product(" + mId + ", " + formattedPrice + ", " + plan + ", discounts=" + discounts + ")";
    }
}
