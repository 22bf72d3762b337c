package mitavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.RadioGroup;

import app.billing.BillingController;
import de.calteto.android.R;
import de.calteto.android.appbase.ui.activities.PrimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The prime layer opens, offers the store's products and, on buy, gets the store's unpaid answer. */
@RunWith(RobolectricTestRunner.class)
public class PrimeScreenTest {

    @Test
    public void offersTheProductsAndStaysLockedAfterBuying() {
        PrimeActivity activity = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RadioGroup products = activity.findViewById(R.id.prime_purchase_items);
        assertEquals(2, products.getChildCount());
        assertTrue(products.getCheckedRadioButtonId() != -1);
        Button buy = activity.findViewById(R.id.prime_confirm);
        assertTrue(buy.isEnabled());

        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BillingController.Companion.isPrimeUser());
        assertFalse(activity.isFinishing());
    }
}
