/*
 * Drives PaywallActivity, the main screen's paywall popup and PaywallFragment in Robolectric, with
 * StandInBackend running and the synced app data saved by setUp. The real billing client never
 * connects here. Tests that need a store answer either install RecordingBillingClient in the
 * activity to record sku queries, or call onPurchasesUpdated themselves with a built result and
 * purchase. Each test then checks visible texts, toasts, started activities and DataManager's
 * subscription flag.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall;

import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.launchMain;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.syncedDataManager;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.text;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.AuthToken;
import com.obtenex.suspension_trainer.data.model.User;
import com.obtenex.suspension_trainer.data.model.UserResponse;
import com.obtenex.suspension_trainer.ui.screens.auth.login.LoginActivity;
import com.obtenex.suspension_trainer.ui.screens.auth.signup.SignupActivity;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenActivity;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.PaywallFragment;
import com.obtenex.suspension_trainer.ui.screens.paywall.fragment.register.RegisterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The paywall and the purchase flow. Billing is the real client, which no store answers under
 * Robolectric; where a store answer is needed, the test's RecordingBillingClient or its own call
 * of onPurchasesUpdated gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallFlowTest {

    /**
     * The app's shared DataManager, already holding the synced app data and cross promo, so
     * screens open without running the startup sync.
     */
    private DataManager mDataManager;
    /**
     * Purchase ids read from the app's string arrays, so the tests follow resource changes. Only
     * entry 2 of the monthly ids and entry 1 of the yearly ids are used.
     */
    private String[] mMonthly;
    private String[] mYearly;

    @Before
    public void setUp() throws Exception {
        mDataManager = syncedDataManager();
        mMonthly = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.purchase_id_monthly);
        mYearly = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.purchase_id_yearly);
    }

    /** PaywallActivity as HomeFragment opens it for an unpaid user. */
    private PaywallActivity openPaywall() {
        return Robolectric.buildActivity(PaywallActivity.class,
                PaywallActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void offerShowsBothPlansAndATapOnlyQueriesTheSku() throws Exception {
        PaywallActivity paywall = openPaywall();
        View monthly = paywall.findViewById(R.id.paywall_offer_monthly_button);
        assertEquals("Monthly", text(monthly, R.id.view_purchase_button_text));
        assertEquals("$9.99 per month", text(monthly, R.id.view_purchase_button_sub_text));
        assertEquals("Yearly", text(paywall.findViewById(R.id.paywall_offer_yearly_button), R.id.view_purchase_button_text));
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.paywall_offer_try).getVisibility());

        // The real client first: not connected, it answers nothing and nothing is bought.
        monthly.performClick();
        // One 20 ms step of the looper: the condition holds at once, so this only flushes what the
        // click posted.
        waitUntil(() -> true);
        // Installed after the monthly tap, so the single recorded query shows that the monthly tap
        // reached no store. It also shows that the yearly tap queries exactly one subscription
        // sku.
        RecordingBillingClient store = RecordingBillingClient.installIn(paywall);
        paywall.findViewById(R.id.paywall_offer_yearly_button).performClick();

        assertEquals(1, store.skuQueries.size());
        assertEquals(Collections.singletonList(mYearly[1]), store.skuQueries.get(0).getSkusList());
        assertEquals(BillingClient.SkuType.SUBS, store.skuQueries.get(0).getSkuType());
        assertFalse(mDataManager.getIsUserSubscribed());
        // A query alone neither marks the user subscribed nor closes the paywall.
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void mainScreenPopupBuysTheSamePlansAndCloses() throws Exception {
        MainScreenActivity main = launchMain().get();
        RecordingBillingClient store = RecordingBillingClient.installIn(main);
        // The popup is already up when main launches, showing the monthly price from its own
        // layout.
        assertEquals("$9.99 / month", text(main.findViewById(R.id.paywall_popup_monthly), R.id.purchase_popup_button_pricing));

        main.findViewById(R.id.paywall_popup_monthly).performClick();
        // The popup's monthly button asks for entry 2 of the monthly ids, the same id the purchase
        // test below buys.
        assertEquals(Collections.singletonList(mMonthly[2]), store.skuQueries.get(0).getSkusList());
        // A tap on the popup's body is absorbed: after the looper runs, the popup is still
        // present.
        main.findViewById(R.id.paywall_popup_block).performClick();
        waitUntil(() -> true);
        assertNotNull(main.findViewById(R.id.paywall_popup_background));

        main.findViewById(R.id.paywall_popup_background).performClick();
        // Tapping outside the popup removes its view. The cancel button does the same in a fresh
        // main screen below.
        waitUntil(() -> main.findViewById(R.id.paywall_popup_background) == null);

        MainScreenActivity other = launchMain().get();
        other.findViewById(R.id.paywall_popup_cancel).performClick();
        waitUntil(() -> other.findViewById(R.id.paywall_popup_background) == null);
        assertFalse(mDataManager.getIsUserSubscribed());
    }

    @Test
    public void restoreNeedsBillingAndReportsWhenNothingIsFound() throws Exception {
        PaywallActivity paywall = openPaywall();
        paywall.findViewById(R.id.paywall_offer_restore).performClick();
        // Without a connected client, restore does nothing visible, not even an error toast.
        waitUntil(() -> true);
        assertNull(ShadowToast.getLatestToast());

        RecordingBillingClient.installIn(paywall);
        paywall.findViewById(R.id.paywall_offer_restore).performClick();
        // With the recorder in place, the restore query completes, finds no purchase and shows the
        // restore error.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(paywall.getString(R.string.paywall_restore_error), ShadowToast.getTextOfLatestToast());
        assertFalse(mDataManager.getIsUserSubscribed());
    }

    @Test
    public void alreadySubscribedLogsInAndBackCloses() {
        PaywallActivity paywall = openPaywall();
        paywall.findViewById(R.id.paywall_offer_already_subscribed).performClick();
        ShadowActivity.IntentForResult login = shadowOf(paywall).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login is started for a result with this request code. Answering it with RESULT_OK
        // closes the paywall.
        assertEquals(23551, login.requestCode);
        shadowOf(paywall).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(paywall.isFinishing());

        PaywallActivity second = openPaywall();
        second.findViewById(R.id.paywall_activity_back).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void aStoreAnswerForALoggedInUserReachesTheBackend() throws Exception {
        // Registers a new account on StandInBackend, then saves its token and user data and sets
        // the logged-in flag, so the paywall sees a logged-in user.
        User user = new User("buyer@example.com");
        user.setPassword("secret1");
        UserResponse registered = mDataManager.registerUser(user).blockingFirst();
        AuthToken token = registered.getToken();
        mDataManager.saveAuthToken(token);
        mDataManager.saveUserData(registered.getUser());
        mDataManager.setIsUserLoggedIn(true);

        PaywallActivity paywall = openPaywall();
        // Calls the store listener directly with an OK result and one purchase, as a store answer
        // would arrive.
        paywall.onPurchasesUpdated(RecordingBillingClient.result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(RecordingBillingClient.purchase(mMonthly[2], "token-monthly-1")));

        // The local flag is already set when the call returns, but the backend learns of the
        // purchase later. Its answer is therefore polled: each step asks checkSubscription again
        // until the days remaining rise above zero.
        assertTrue(mDataManager.getIsUserSubscribed());
        waitUntil(() -> mDataManager.checkSubscription(token.getAccessToken()).blockingFirst()
                .getUser().getSubscriptionDaysRemaining() > 0);
        assertEquals(mMonthly[2], mDataManager.checkSubscription(token.getAccessToken()).blockingFirst().getUser().getProduct());

        // The same purchase for another login stays with the first: the app asks to log in.
        waitUntil(() -> mDataManager.getUserData().getSubscriptionDaysRemaining() > 0);
        User other = new User("other@example.com");
        other.setPassword("secret1");
        UserResponse second = mDataManager.registerUser(other).blockingFirst();
        mDataManager.saveAuthToken(second.getToken());
        mDataManager.saveUserData(second.getUser());
        mDataManager.setIsUserLoggedIn(true);
        PaywallActivity again = openPaywall();
        // Clears earlier toasts so that the wait below sees only the toast this purchase causes.
        ShadowToast.reset();
        // Uses the same sku and the same purchase token as the first account's purchase.
        again.onPurchasesUpdated(RecordingBillingClient.result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(RecordingBillingClient.purchase(mMonthly[2], "token-monthly-1")));
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(again.getString(R.string.error_login_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The second account gains no days, because the backend keeps the purchase with the first
        // account.
        assertEquals(0, mDataManager.checkSubscription(second.getToken().getAccessToken()).blockingFirst()
                .getUser().getSubscriptionDaysRemaining());
    }

    @Test
    public void storeErrorsShowTheirToasts() {
        PaywallActivity paywall = openPaywall();
        // Each error code is passed with a null purchase list. The toasts are checked without
        // waiting, so they are shown within the call itself.
        paywall.onPurchasesUpdated(RecordingBillingClient.result(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        assertEquals(paywall.getString(R.string.paywall_already_purchased), ShadowToast.getTextOfLatestToast());

        paywall.onPurchasesUpdated(RecordingBillingClient.result(BillingClient.BillingResponseCode.ERROR), null);
        assertEquals(paywall.getString(R.string.purchase_update_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(mDataManager.getIsUserSubscribed());
    }

    @Test
    public void paywallPagerOffersRegistrationToAnonymousUsersOnly() {
        PaywallActivity host = openPaywall();
        // Hosts the fragment in the paywall's container, and commitNow creates its view at once.
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.paywall_activity_container, PaywallFragment.newInstance(true)).commitNow();
        ViewPager pager = host.findViewById(R.id.fragment_paywall_viewpager);
        waitUntil(() -> host.findViewById(R.id.register_sign_up) != null);
        // For a user who is not logged in, the pager has exactly one page, a RegisterFragment.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0) instanceof RegisterFragment);

        host.findViewById(R.id.register_sign_up).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.register_already_subscribed).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Once the user is logged in, a new fragment in the same container builds a pager with no
        // pages at all.
        mDataManager.setIsUserLoggedIn(true);
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.paywall_activity_container, PaywallFragment.newInstance(true)).commitNow();
        waitUntil(() -> true);
        assertEquals(0, ((ViewPager) host.findViewById(R.id.fragment_paywall_viewpager)).getAdapter().getCount());
    }
}
