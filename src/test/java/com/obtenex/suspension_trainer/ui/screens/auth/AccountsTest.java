/*
 * Drives the login, password-reset, sign-up and Google sign-in screens, and the auth dialog shown
 * after a purchase, through their real views under Robolectric, with a StandInBackend server on
 * the default port answering requests. Accounts are set up directly through
 * DataManager.registerUser. The UI is then clicked and checked through toasts, started intents,
 * activity results, and the token and user data that DataManager stores. mDataManager comes from
 * the application's own component, so it reads exactly the state the activities write.
 */
package com.obtenex.suspension_trainer.ui.screens.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.User;
import com.obtenex.suspension_trainer.ui.screens.auth.login.LoginActivity;
import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.LoginResetFragment;
import com.obtenex.suspension_trainer.ui.screens.auth.signup.SignupActivity;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenContract;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenPresenter;
import com.obtenex.suspension_trainer.ui.screens.onboarding.OnboardingActivity;
import com.obtenex.suspension_trainer.ui.screens.paywall.RecordingBillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.StandInBackend;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import static android.os.Looper.getMainLooper;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in, reset password, sign up, Google sign-in and the anonymous account after a
 * purchase, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "secret1";

    private StandInBackend mServer;
    private WorkoutApplication mApp;
    private DataManager mDataManager;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so the first request a screen sends finds the
        // server listening.
        mServer = StandInBackend.start(StandInBackend.DEFAULT_PORT);
        mApp = (WorkoutApplication) RuntimeEnvironment.getApplication();
        // The same DataManager the activities receive, so the token and user they save are visible
        // here.
        mDataManager = mApp.getWorkoutAppComponent().getDataManager();
    }

    @After
    public void tearDown() {
        if (mServer != null) mServer.stop();
    }

    private void register(User user) {
        // Fails the test at setup if the account could not be created, instead of later inside a
        // UI flow.
        assertEquals(com.obtenex.suspension_trainer.data.model.Status.SUCCESS,
                mDataManager.registerUser(user).blockingFirst().getStatus());
    }

    /**
     * Sets the text directly on any TextView id, which includes the screens' input fields.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Resetting first keeps a toast from an earlier step from satisfying the wait. Waiting also
     * covers toasts that appear only after a network reply on another thread.
     */
    private static String toastAfter(Runnable action) throws InterruptedException {
        ShadowToast.reset();
        action.run();
        // Lets posted work run too (ButterKnife's click debounce is lifted by a posted task).
        shadowOf(getMainLooper()).idle();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private LoginActivity launchLogin() {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test looks them up.
        return Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(mApp)).setup().get();
    }

    @Test
    public void logInWithEmailAndPassword() throws Exception {
        User account = new User(EMAIL);
        account.setPassword(PASSWORD);
        register(account);
        LoginActivity login = launchLogin();
        View logIn = login.findViewById(R.id.login_page_one_continue);

        // Refused before any call.
        type(login, R.id.login_email, "ann@");
        type(login, R.id.login_password, PASSWORD);
        assertEquals(login.getString(R.string.auth_error_email), toastAfter(logIn::performClick));
        type(login, R.id.login_email, EMAIL);
        type(login, R.id.login_password, "");
        assertEquals(login.getString(R.string.auth_error_enter_password), toastAfter(logIn::performClick));
        assertNull(mDataManager.getAuthToken());

        // The server's message for a wrong password.
        type(login, R.id.login_password, "wrong");
        // The trailing space belongs to the server's message, which the screen shows unchanged.
        assertEquals("The password is not correct. ", toastAfter(logIn::performClick));
        assertFalse(login.isFinishing());

        // Logged in; no subscription on the stand-in, so the expired message shows.
        type(login, R.id.login_password, PASSWORD);
        // A successful login with no subscription still shows the expired toast, and the screen
        // then finishes with RESULT_OK.
        assertEquals(login.getString(R.string.subscription_expired_error), toastAfter(logIn::performClick));
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(mDataManager.getIsUserLoggedIn());
        assertNotNull(mDataManager.getAuthToken());
        assertEquals(EMAIL, mDataManager.getUserData().getEmail());
        assertFalse(mDataManager.getIsUserSubscribed());
    }

    @Test
    public void resetPasswordThenBackToLogin() throws Exception {
        User account = new User(EMAIL);
        account.setPassword(PASSWORD);
        register(account);
        LoginActivity login = launchLogin();
        login.findViewById(R.id.login_page_one_forgot_password).performClick();
        // Lets the fragment transaction commit so the reset fragment is in the container.
        shadowOf(getMainLooper()).idle();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.activity_base_content) instanceof LoginResetFragment);

        View reset = login.findViewById(R.id.login_reset_continue);
        type(login, R.id.login_reset_email, "not-an-email");
        assertEquals(login.getString(R.string.auth_error_email), toastAfter(reset::performClick));
        type(login, R.id.login_reset_email, EMAIL);
        // After the server's success message the reset fragment is popped, and the screen stays
        // open without logging anyone in.
        assertEquals("Instructions to reset your password were sent to " + EMAIL + ".", toastAfter(reset::performClick));
        // Runs the posted pop of the back stack before the container is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(login.getSupportFragmentManager().findFragmentById(R.id.activity_base_content) instanceof LoginResetFragment);
        assertFalse(login.isFinishing());
        assertNull(mDataManager.getAuthToken());
    }

    @Test
    public void signUp() throws Exception {
        // Registered in advance so that signing up with the same email gets the server's
        // duplicate-account message.
        User taken = new User("taken@example.com");
        taken.setPassword(PASSWORD);
        register(taken);
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class,
                new Intent(mApp, SignupActivity.class)).setup().get();
        View signUp = signup.findViewById(R.id.signup_continue);

        type(signup, R.id.signup_email, EMAIL);
        type(signup, R.id.signup_password, PASSWORD);
        type(signup, R.id.signup_repeat_password, "other");
        assertEquals(signup.getString(R.string.auth_error_passwords), toastAfter(signUp::performClick));

        type(signup, R.id.signup_repeat_password, PASSWORD);
        type(signup, R.id.signup_email, "taken@example.com");
        assertEquals("An account already exists for taken@example.com. ", toastAfter(signUp::performClick));
        assertFalse(signup.isFinishing());

        type(signup, R.id.signup_email, EMAIL);
        // No toast is expected here. The screen finishes once the registration reply arrives, so
        // the test waits on isFinishing instead.
        signUp.performClick();
        waitUntil(signup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
        assertTrue(mDataManager.getIsUserLoggedIn());
        assertNotNull(mDataManager.getAuthToken());
        // The account exists on the backend.
        User again = new User(EMAIL);
        again.setPassword(PASSWORD);
        // Logging in with the same credentials through DataManager confirms that the backend
        // stored the password as well as the account.
        assertEquals(com.obtenex.suspension_trainer.data.model.Status.SUCCESS,
                mDataManager.loginUser(again).blockingFirst().getStatus());
    }

    @Test
    public void googleSignIn() throws Exception {
        // The account the sign-in screen would return (built from the library's JSON form).
        GoogleSignInAccount googleAccount = GoogleSignInAccount.zab("{\"id\":\"g-1001\",\"email\":\"ann@example.com\","
                + "\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g-1001\",\"grantedScopes\":[]}");
        User account = new User();
        // The account is registered with only the Google id, so the sign-in result below matches
        // it.
        account.setGoogleId(googleAccount.getId());
        register(account);
        LoginActivity login = launchLogin();

        // A failed sign-in shows its toast.
        // SignInButton hands the click of the button it holds to its listener.
        View google = ((ViewGroup) login.findViewById(R.id.google_button)).getChildAt(0);
        google.performClick();
        // The click starts the Google sign-in intent. The test answers that intent itself with
        // receiveResult instead of running the sign-in UI.
        Intent signIn = shadowOf(login).getNextStartedActivity();
        assertNotNull(signIn);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // A cancelled result with no data counts as a failed sign-in.
        assertEquals(login.getString(R.string.login_failed),
                toastAfter(() -> shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null)));
        assertFalse(login.isFinishing());

        // A returned account logs in through the same call.
        google.performClick();
        Intent again = shadowOf(login).getNextStartedActivity();
        // The extras use the keys the Play services sign-in API reads from a result intent, so the
        // screen can take the account from it.
        Intent result = new Intent().putExtra("googleSignInAccount", googleAccount)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(login).receiveResult(again, Activity.RESULT_OK, result);
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(googleAccount.getId(), mDataManager.getUserData().getGoogleId());
        assertNotNull(mDataManager.getAuthToken());
    }

    /**
     * A purchase by a user without an account, on a screen that sells (here the startup screen):
     * the auth dialog, then the anonymous account when it is closed.
     */
    private Dialog purchaseAndShowDialog(OnboardingActivity screen) throws Exception {
        // Calls the billing callback directly with an OK result and one purchase, as the billing
        // client would after a purchase.
        screen.onPurchasesUpdated(RecordingBillingClient.result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(RecordingBillingClient.purchase("android_monthly", "token-1")));
        // The auth dialog is the latest dialog the screen showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void anonymousAccountAfterAPurchase() throws Exception {
        OnboardingActivity screen = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // The dialog's buttons lead to sign-up and login.
        Dialog dialog = purchaseAndShowDialog(screen);
        dialog.findViewById(R.id.dialog_auth_signup).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        shadowOf(getMainLooper()).idle();
        // Clicking sign-up dismisses the dialog, and the dismissal is what stores the purchase on
        // the device.
        assertFalse(dialog.isShowing());
        // Dismissed, the purchase was saved on the device.
        assertEquals("token-1", mDataManager.getUserData().getAndroidPurchaseToken());
        assertTrue(mDataManager.getIsUserSubscribed());

        // Closed: no account for this device, so an anonymous one is registered.
        purchaseAndShowDialog(screen).findViewById(R.id.dialog_auth_close).performClick();
        // Registration runs asynchronously, so the test waits for the token to be stored.
        waitUntil(() -> mDataManager.getAuthToken() != null);
        assertNotNull(mDataManager.getUserData().getDeviceId());
        // The device account has a token but does not count as a logged-in user.
        assertFalse(mDataManager.getIsUserLoggedIn());

        // The account keeps the purchase: the main screen's subscription check finds its days.
        AtomicBoolean subscribed = new AtomicBoolean();
        // The presenter is built directly and given a dynamic-proxy view. Every view method
        // returns null, and only updateSubscriptionStatus is recorded.
        MainScreenPresenter check = new MainScreenPresenter(mDataManager, new CompositeDisposable());
        check.attachView((MainScreenContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainScreenContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("updateSubscriptionStatus")) subscribed.set(true);
                    return null;
                }));
        check.checkSubscription();
        waitUntil(subscribed::get);
        assertTrue(mDataManager.getIsUserSubscribed());
        // The backend reports 31 days for the subscription now tied to the device account, and the
        // purchase token is kept.
        assertEquals(31, mDataManager.getUserData().getSubscriptionDaysRemaining());
        assertEquals("token-1", mDataManager.getUserData().getAndroidPurchaseToken());
    }

    @Test
    public void deviceOfAnotherLoginOpensLogin() throws Exception {
        OnboardingActivity screen = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // This device already belongs to an e-mail account.
        User other = new User("other@example.com");
        other.setPassword(PASSWORD);
        // The device id is read on an io thread and blocked on. The other account thus carries the
        // same id that closing the dialog will send.
        other.setDeviceId(Observable.fromCallable(mDataManager::getDeviceId)
                .subscribeOn(Schedulers.io()).blockingFirst());
        register(other);

        Dialog dialog = purchaseAndShowDialog(screen);
        // Because the device already belongs to an email account, closing the dialog shows the
        // login-exists toast, opens the login screen and stores no token.
        assertEquals(screen.getString(R.string.error_login_exists),
                toastAfter(() -> dialog.findViewById(R.id.dialog_auth_close).performClick()));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(mDataManager.getAuthToken());
    }
}
