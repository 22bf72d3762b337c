package app.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.android.billingclient.api.PlayStoreBillingClient;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.List;

import app.result.ProductsResult;
import app.setup.BillingViewModel;
import de.calteto.android.data.repositories.PreferenceRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The store's prime products become the offered plans. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrimePurchaseTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Robolectric drops the main looper's messages when a test ends: a prime state the app
        // posted just before an earlier test ended stays pending, and LiveData then drops every
        // later post. Forget it, as a new process would.
        Field pending = LiveData.class.getDeclaredField("mPendingData");
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        pending.setAccessible(true);
        notSet.setAccessible(true);
        pending.set(BillingController.Companion.getPurchaseStateLiveData(), notSet.get(null));
        PlayStoreBillingClient.clearPurchasesForTest();
        BillingController.Companion.initialize(app, new PreferenceRepository(app, new Gson()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storeProductsBecomePlansWithTheirOffers() {
        BillingViewModel viewModel = new BillingViewModel();
        viewModel.getProductsResult().observeForever(result -> { });
        shadowOf(Looper.getMainLooper()).idle();

        ProductsResult products = viewModel.getProductsResult().getValue();
        List<Product> offered = products.getData();
        // monthly with its free trial offer, then yearly
        assertEquals(2, offered.size());
        assertEquals(BillingPeriod.MONTHLY, offered.get(0).getPlan().getBillingPeriod());
        assertEquals(1, offered.get(0).getDiscounts().size());
        assertEquals(BillingPeriod.YEARLY, offered.get(1).getPlan().getBillingPeriod());
    }
}
