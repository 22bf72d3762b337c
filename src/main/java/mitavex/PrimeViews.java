/*
 * Holds fixed references to the views of a purchase screen: a close control, confirm text, a
 * purchase RadioGroup, a store badge, three description texts, and four claim texts each paired
 * with a checkmark image. The constructor stores each reference once, and the getters hand them
 * back unchanged. toString, equals and hashCode work as for a value class over all fifteen fields,
 * so two holders are equal only when each field pair is equal. Only the description items view is
 * treated as optional.
 */
package mitavex;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class PrimeViews {
    /**
     * Claims 1 to 4 each pair a TextView with the ImageView checkmark of the same number; the
     * constructor takes all four texts before all four checkmarks.
     */
    private final TextView primeClaim1;
    private final ImageView primeClaim1Checkmark;
    private final TextView primeClaim2;
    private final ImageView primeClaim2Checkmark;
    private final TextView primeClaim3;
    private final ImageView primeClaim3Checkmark;
    private final TextView primeClaim4;
    private final ImageView primeClaim4Checkmark;
    /**
     * Typed as plain View, unlike the other fields, so any kind of view can serve as the close
     * control.
     */
    private final View primeClose;
    private final TextView primeConfirm;
    private final TextView primeDescriptionConsent;
    private final TextView primeDescriptionHeadline;
    // may be null
    private final TextView primeDescriptionItems;
    /**
     * The getter returns the RadioGroup itself, not the current selection.
     */
    private final RadioGroup primePurchaseItems;
    private final ImageView primeStoreBadge;

    /**
     * Arguments are positional and many share the TextView type, so swapping two still compiles;
     * the order is close, confirm, purchase items, badge, headline, items, consent, claims 1 to 4,
     * then checkmarks 1 to 4. Only primeDescriptionItems may be null, because hashCode
     * dereferences every other field.
     */
    public PrimeViews(View primeClose, TextView primeConfirm, RadioGroup primePurchaseItems, ImageView primeStoreBadge, TextView primeDescriptionHeadline, TextView primeDescriptionItems, TextView primeDescriptionConsent, TextView primeClaim1, TextView primeClaim2, TextView primeClaim3, TextView primeClaim4, ImageView primeClaim1Checkmark, ImageView primeClaim2Checkmark, ImageView primeClaim3Checkmark, ImageView primeClaim4Checkmark) {
        this.primeClose = primeClose;
        this.primeConfirm = primeConfirm;
        this.primePurchaseItems = primePurchaseItems;
        this.primeStoreBadge = primeStoreBadge;
        this.primeDescriptionHeadline = primeDescriptionHeadline;
        this.primeDescriptionItems = primeDescriptionItems;
        this.primeDescriptionConsent = primeDescriptionConsent;
        this.primeClaim1 = primeClaim1;
        this.primeClaim2 = primeClaim2;
        this.primeClaim3 = primeClaim3;
        this.primeClaim4 = primeClaim4;
        this.primeClaim1Checkmark = primeClaim1Checkmark;
        this.primeClaim2Checkmark = primeClaim2Checkmark;
        this.primeClaim3Checkmark = primeClaim3Checkmark;
        this.primeClaim4Checkmark = primeClaim4Checkmark;
    }

    public final TextView getPrimeClaim1() {
        return this.primeClaim1;
    }

    public final ImageView getPrimeClaim1Checkmark() {
        return this.primeClaim1Checkmark;
    }

    public final TextView getPrimeClaim2() {
        return this.primeClaim2;
    }

    public final ImageView getPrimeClaim2Checkmark() {
        return this.primeClaim2Checkmark;
    }

    public final TextView getPrimeClaim3() {
        return this.primeClaim3;
    }

    public final ImageView getPrimeClaim3Checkmark() {
        return this.primeClaim3Checkmark;
    }

    public final TextView getPrimeClaim4() {
        return this.primeClaim4;
    }

    public final ImageView getPrimeClaim4Checkmark() {
        return this.primeClaim4Checkmark;
    }

    public final View getPrimeClose() {
        return this.primeClose;
    }

    public final TextView getPrimeConfirm() {
        return this.primeConfirm;
    }

    public final TextView getPrimeDescriptionConsent() {
        return this.primeDescriptionConsent;
    }

    public final TextView getPrimeDescriptionHeadline() {
        return this.primeDescriptionHeadline;
    }

    /**
     * Can return null, so callers must check before using it.
     */
    public final TextView getPrimeDescriptionItems() {
        return this.primeDescriptionItems;
    }

    public final RadioGroup getPrimePurchaseItems() {
        return this.primePurchaseItems;
    }

    public final ImageView getPrimeStoreBadge() {
        return this.primeStoreBadge;
    }

    @Override
    public String toString() {
        // Fields print in constructor order with each view's default string; a missing description
        // items view prints as null.
        View primeClose = this.primeClose;
        TextView primeConfirm = this.primeConfirm;
        RadioGroup primePurchaseItems = this.primePurchaseItems;
        ImageView primeStoreBadge = this.primeStoreBadge;
        TextView primeDescriptionHeadline = this.primeDescriptionHeadline;
        TextView primeDescriptionItems = this.primeDescriptionItems;
        TextView primeDescriptionConsent = this.primeDescriptionConsent;
        TextView primeClaim1 = this.primeClaim1;
        TextView primeClaim2 = this.primeClaim2;
        TextView primeClaim3 = this.primeClaim3;
        TextView primeClaim4 = this.primeClaim4;
        ImageView primeClaim1Checkmark = this.primeClaim1Checkmark;
        ImageView primeClaim2Checkmark = this.primeClaim2Checkmark;
        ImageView primeClaim3Checkmark = this.primeClaim3Checkmark;
        ImageView primeClaim4Checkmark = this.primeClaim4Checkmark;
        return "PrimeViews(primeClose=" + primeClose + ", primeConfirm=" + primeConfirm + ", primePurchaseItems=" + primePurchaseItems + ", primeStoreBadge=" + primeStoreBadge + ", primeDescriptionHeadline=" + primeDescriptionHeadline + ", primeDescriptionItems=" + primeDescriptionItems + ", primeDescriptionConsent=" + primeDescriptionConsent + ", primeClaim1=" + primeClaim1 + ", primeClaim2=" + primeClaim2 + ", primeClaim3=" + primeClaim3 + ", primeClaim4=" + primeClaim4 + ", primeClaim1Checkmark=" + primeClaim1Checkmark + ", primeClaim2Checkmark=" + primeClaim2Checkmark + ", primeClaim3Checkmark=" + primeClaim3Checkmark + ", primeClaim4Checkmark=" + primeClaim4Checkmark + ")";
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut before the field-by-field comparison.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof PrimeViews)) {
            return false;
        }
        PrimeViews primeViews = (PrimeViews) obj;
        // Intrinsics.areEqual is null-safe, so two null description item views count as equal and
        // a null against a view does not. Android views do not override equals, so equal holders
        // must reference the very same view objects.
        return Intrinsics.areEqual(this.primeClose, primeViews.primeClose) && Intrinsics.areEqual(this.primeConfirm, primeViews.primeConfirm) && Intrinsics.areEqual(this.primePurchaseItems, primeViews.primePurchaseItems) && Intrinsics.areEqual(this.primeStoreBadge, primeViews.primeStoreBadge) && Intrinsics.areEqual(this.primeDescriptionHeadline, primeViews.primeDescriptionHeadline) && Intrinsics.areEqual(this.primeDescriptionItems, primeViews.primeDescriptionItems) && Intrinsics.areEqual(this.primeDescriptionConsent, primeViews.primeDescriptionConsent) && Intrinsics.areEqual(this.primeClaim1, primeViews.primeClaim1) && Intrinsics.areEqual(this.primeClaim2, primeViews.primeClaim2) && Intrinsics.areEqual(this.primeClaim3, primeViews.primeClaim3) && Intrinsics.areEqual(this.primeClaim4, primeViews.primeClaim4) && Intrinsics.areEqual(this.primeClaim1Checkmark, primeViews.primeClaim1Checkmark) && Intrinsics.areEqual(this.primeClaim2Checkmark, primeViews.primeClaim2Checkmark) && Intrinsics.areEqual(this.primeClaim3Checkmark, primeViews.primeClaim3Checkmark) && Intrinsics.areEqual(this.primeClaim4Checkmark, primeViews.primeClaim4Checkmark);
    }

    @Override
    public int hashCode() {
        // Standard fold with multiplier 31: each step is h*31 + next. For example, if the first
        // three fields hash to 1, 2 and 3, the running value is (1*31+2)*31+3 = 1026. Overflow
        // wraps silently under Java int arithmetic.
        int hashCode = ((((((this.primeClose.hashCode() * 31) + this.primeConfirm.hashCode()) * 31) + this.primePurchaseItems.hashCode()) * 31) + this.primeStoreBadge.hashCode()) * 31;
        // Folds in the headline, leaving the running value already multiplied by 31 for the next
        // term.
        int headlineHashCode = (hashCode + this.primeDescriptionHeadline.hashCode()) * 31;
        // The only field checked for null here; it adds 0 when absent, which matches equals
        // treating two nulls as equal.
        TextView descriptionItems = this.primeDescriptionItems;
        // The remaining fields follow the same fold in constructor order, ending with claim 4's
        // checkmark, which is added without a final multiply. A null in any field other than
        // description items throws NullPointerException here.
        return ((((((((((((((((((headlineHashCode + (descriptionItems == null ? 0 : descriptionItems.hashCode())) * 31) + this.primeDescriptionConsent.hashCode()) * 31) + this.primeClaim1.hashCode()) * 31) + this.primeClaim2.hashCode()) * 31) + this.primeClaim3.hashCode()) * 31) + this.primeClaim4.hashCode()) * 31) + this.primeClaim1Checkmark.hashCode()) * 31) + this.primeClaim2Checkmark.hashCode()) * 31) + this.primeClaim3Checkmark.hashCode()) * 31) + this.primeClaim4Checkmark.hashCode();
    }
}
