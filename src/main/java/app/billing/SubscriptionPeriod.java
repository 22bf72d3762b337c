/*
 * Turns Play Billing's period text into a unit and a count, which Product uses for the regular
 * plan and for each discount phase. Only parse validates the text. equals and hashCode both use
 * the unit and the count, so two parses of the same string are equal.
 */
package app.billing;

import androidx.annotation.Nullable;

/**
 * A subscription period as Play Billing gives it in ISO 8601 form, e.g. "P3M" is three MONTHLY
 * periods.
 */
public final class SubscriptionPeriod {

    private final BillingPeriod billingPeriod;
    private final int count;

    public SubscriptionPeriod(BillingPeriod billingPeriod, int count) {
        this.billingPeriod = billingPeriod;
        this.count = count;
    }

    /** Parses "P&lt;n&gt;D|W|M|Y"; null for any other form. */
    @Nullable
    public static SubscriptionPeriod parse(@Nullable String iso) {
        // The shortest accepted form has three characters, one digit between 'P' and the unit,
        // e.g. "P1W". Anything shorter, or not starting with 'P', is rejected before the unit is
        // read.
        if (iso == null || iso.length() < 3 || iso.charAt(0) != 'P') {
            return null;
        }
        final BillingPeriod period;
        // Only the last character picks the unit, so a compound form like "P1Y2M" fails at
        // parseInt because "1Y2" is not a number.
        switch (iso.charAt(iso.length() - 1)) {
            case 'D': period = BillingPeriod.DAILY; break;
            case 'W': period = BillingPeriod.WEEKLY; break;
            case 'M': period = BillingPeriod.MONTHLY; break;
            case 'Y': period = BillingPeriod.YEARLY; break;
            default: return null;
        }
        try {
            // For "P3M" the text between index 1 and the last character is "3", giving (MONTHLY,
            // 3). A number too large for an int throws NumberFormatException and also gives null.
            return new SubscriptionPeriod(period, Integer.parseInt(iso.substring(1, iso.length() - 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public BillingPeriod getBillingPeriod() {
        return billingPeriod;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubscriptionPeriod)) return false;
        SubscriptionPeriod other = (SubscriptionPeriod) o;
        return billingPeriod == other.billingPeriod && count == other.count;
    }

    @Override
    public int hashCode() {
        return billingPeriod.hashCode() * 31 + count;
    }

    @Override
    public String toString() {
        return "SubscriptionPeriod(" + billingPeriod + ", " + count + ")";
    }
}
