package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.PlayStoreBillingClient;
import com.google.gson.Gson;

import java.util.List;

import app.result.Answer;
import app.result.ProductsResult;
import app.setup.BillingViewModel;
import de.calteto.android.data.repositories.PreferenceRepository;
import prime.PrimeViewModel;
import subscription.PrimeState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The store offers the prime products; buying answers unpaid, so prime stays locked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrimePurchaseTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PlayStoreBillingClient.clearPurchasesForTest();
        BillingController.Companion.initialize(app, new PreferenceRepository(app, new Gson()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        PlayStoreBillingClient.clearPurchasesForTest();
    }

    @Test
    public void productsShownAndBuyingStaysUnpaid() {
        BillingViewModel viewModel = new BillingViewModel();
        viewModel.getProductsResult().observeForever(result -> { });
        viewModel.getPurchaseResult().observeForever(answer -> { });
        shadowOf(Looper.getMainLooper()).idle();

        ProductsResult products = viewModel.getProductsResult().getValue();
        List<Product> offered = products.getData();
        // monthly with its free trial offer, then yearly
        assertEquals(2, offered.size());
        assertEquals(BillingPeriod.MONTHLY, offered.get(0).getPlan().getBillingPeriod());
        assertEquals(1, offered.get(0).getDiscounts().size());
        assertEquals(BillingPeriod.YEARLY, offered.get(1).getPlan().getBillingPeriod());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        viewModel.launchPurchaseFlow(activity, offered.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(Answer.YES, viewModel.getPurchaseResult().getValue());
    }

    @Test
    public void primeFollowsTheOwnedPurchase() throws Exception {
        PrimeViewModel viewModel = new PrimeViewModel(app);
        viewModel.getPrimeUpdates().observeForever(state -> { });
        viewModel.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrimeState.NO, viewModel.getPrimeUpdates().getValue());

        PlayStoreBillingClient.addPurchaseForTest(app.getPackageName(), "at_prime");
        viewModel.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrimeState.YES, viewModel.getPrimeUpdates().getValue());
    }
}
