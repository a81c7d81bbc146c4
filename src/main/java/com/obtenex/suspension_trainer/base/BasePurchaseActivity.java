/*
 * Base activity that runs Google Play Billing purchases and restores and passes the results to a
 * BasePurchaseContract.Presenter supplied by a subclass. onCreate connects the billing client.
 * subscribe tracks a paywall event and queries SKU details, and onSkuDetailsResponse launches the
 * billing flow for the first subscription-type SKU. onPurchasesUpdated hands a successful purchase
 * to the presenter, directly when logged in or through the auth dialog otherwise. restorePurchases
 * queries in-app purchases and, if none come back, subscriptions. mIsUpdatingPurchases blocks
 * repeated success handling until a dismiss, an anonymous-user callback or a restore result clears
 * it.
 */
package com.obtenex.suspension_trainer.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.crashlytics.android.Crashlytics;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.UserResponse;
import com.obtenex.suspension_trainer.ui.screens.auth.login.LoginActivity;
import com.obtenex.suspension_trainer.ui.screens.auth.signup.SignupActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePurchaseActivity extends BaseAuthActivity
        implements BasePurchaseContract.View, PurchasesUpdatedListener, BaseAuthActivity.AuthDialogResponseListener, SkuDetailsResponseListener {

    /**
     * Only INAPP maps to the billing library's in-app type; SUBS and NEW_SUBS both query
     * subscriptions, and in queryPurchases they select the monthly legacy ID array.
     */
    public enum Sku {
        INAPP, SUBS, NEW_SUBS
    }

    /**
     * Null until setPurchasePresenter is called, which must happen before any billing callback or
     * restore reaches the presenter calls.
     */
    private BasePurchaseContract.Presenter mBasePresenter;
    private BillingClient mBillingClient;
    /**
     * Set only when setup returns OK and not cleared in the disconnect callback. restorePurchases
     * checks it; subscribe does not.
     */
    protected boolean mIsBillingReady = false;
    protected boolean mIsUpdatingPurchases = false;
    private boolean mIsRestoringPurchases = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This activity is the purchases listener, so every purchase result arrives in
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();

        // Setup is asynchronous; a disconnect only shows a toast, and no reconnect is started
        // here.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mIsBillingReady = true;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(BasePurchaseActivity.this,
                        getString(R.string.paywall_billing_error),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }



    public void subscribe(String packageName, Sku packageType) {

        JSONObject args = new JSONObject();
        // A JSONException is only logged, and the event is still tracked with whatever fields were
        // added.
        try {
            args.put(getString(R.string.event_package_name), "com.obtenex.ladder_drills");
            args.put(getString(R.string.event_subscription_product_id), packageName);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
        trackEvent(R.string.event_paywall_select, args);


        querySkuDetails(packageName,packageType);


    }

    private void querySkuDetails(String packageName, Sku packageType) {
        // The query asks for the one requested SKU; the result is delivered to
        // onSkuDetailsResponse on this activity.
        List<String> delSkuList = new ArrayList<>();
        delSkuList.add(packageName);
        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(delSkuList)
                .setType(packageType == Sku.INAPP ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS);
        mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(), this);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        int resultCode = billingResult.getResponseCode();
        if (resultCode == BillingClient.BillingResponseCode.OK && !mIsUpdatingPurchases) { // Prevent duplicate purchase calls from triggering duplicate purchase update api calls.

            // The flag is set before onPurchaseSuccess, so a second OK callback that arrives while
            // it is set skips this branch entirely.
            mIsUpdatingPurchases = true;
            onPurchaseSuccess(purchases);
            JSONObject args = new JSONObject();
            try {
                args.put(getString(R.string.event_package_name), "com.obtenex.ladder_drills");
                // Only the SKU list of the first purchase in the update is recorded.
                args.put(getString(R.string.event_subscription_product_id), purchases.get(0).getSkus());
            } catch (JSONException e) {
                Crashlytics.logException(e);
            }
            trackEvent(R.string.event_subscription_purchase, args);

        } else if (resultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Toast.makeText(this, R.string.paywall_already_purchased, Toast.LENGTH_LONG).show();
            // NEW_SUBS queries subscription purchases, so an already-owned item goes through the
            // same restore path as restorePurchases.
            queryPurchases(Sku.NEW_SUBS);
        } else if (resultCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            JSONObject args = new JSONObject();
            try {
                args.put(getString(R.string.event_package_name), "com.obtenex.ladder_drills");
                if (purchases != null && !purchases.isEmpty()) {
                    args.put(getString(R.string.event_subscription_product_id), purchases.get(0).getSkus());
                }
                args.put(getString(R.string.event_subscription_failed_message), String.valueOf(resultCode));
            } catch (JSONException e) {
                Crashlytics.logException(e);
            }
            trackEvent(R.string.event_subscription_failed, args);
            Toast.makeText(this, R.string.purchase_update_failed, Toast.LENGTH_LONG).show();
        }
    }

    protected void queryPurchases(Sku packageType) {

        mBillingClient.queryPurchasesAsync(packageType == Sku.INAPP ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS, (billingResult1, list) -> {
            // Process the result.
            int responseCode = billingResult1.getResponseCode();
            // Every order ID is logged to Crashlytics as one non-fatal before the purchases are
            // checked.
            if (responseCode == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                StringBuilder orderSB = new StringBuilder("");
                for (Purchase single : list) {
                    orderSB.append(single.getOrderId()).append("\n");
                }
                Crashlytics.logException(new Throwable("Multiple Purchases " + orderSB));

                for (Purchase single : list) {
                    String[] oldPurchaseIDs =
                            getResources().getStringArray(packageType == Sku.INAPP ? R.array.purchase_id_old : R.array.purchase_id_old_monthly);
                    // A purchase qualifies if its first SKU is in the legacy ID array or contains
                    // "android". The event chosen below checks "android" first, so such a SKU
                    // reports a restore even if it is also listed as legacy.
                    if (Arrays.asList(oldPurchaseIDs).contains(single.getSkus().get(0))
                            || single.getSkus().get(0).contains("android")) {
                        JSONObject args = new JSONObject();
                        try {
                            args.put(getString(R.string.event_package_name), "com.obtenex.ladder_drills");
                            args.put(getString(R.string.event_subscription_product_id), single.getSkus());
                        } catch (JSONException e) {
                            Crashlytics.logException(e);
                        }
                        trackEvent(single.getSkus().get(0).contains("android") ? R.string.event_subscription_restore :
                                R.string.event_subscription_restore_legacy, args);
                        // The whole list is saved once for each qualifying purchase, so two
                        // qualifying purchases save the same list twice.
                        mBasePresenter.savePurchase(list);
                    }
                }
            } else if (packageType == Sku.INAPP) {
                // An in-app query with an error or no results falls back to subscriptions. A
                // subscription query with nothing reports onPurchaseUpdated(false).
                queryPurchases(Sku.SUBS);
            } else {
                onPurchaseUpdated(false);
            }

        });
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // A null result, a non-OK code or an empty list launches nothing.
        if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                !list.isEmpty()) {

            StringBuilder orderSB = new StringBuilder("");
            for (SkuDetails single : list) {
                orderSB.append(single.getSku()).append("\n");
            }

            Crashlytics.logException(new Throwable("Multiple Skus " + orderSB));
            // Launch the billing flow for the first subscription only
            for (SkuDetails skuDetails : list) {
                // Only subscription-type details start a flow, so in-app details, as returned for
                // an Sku.INAPP query, launch nothing.
                if (skuDetails.getType().equals(BillingClient.SkuType.SUBS)) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    // The launch response code is read and discarded; the outcome arrives later in
                    // onPurchasesUpdated.
                    mBillingClient.launchBillingFlow(BasePurchaseActivity.this, flowParams).getResponseCode();
                        return;
                }
            }
        }
    }

    public void restorePurchases() {

        // The event is tracked even when billing is not ready, in which case no query starts and
        // restore mode is not set.
        trackEvent(R.string.event_paywall_restore_purchase);
        if (mIsBillingReady) {
            queryPurchases(Sku.INAPP);
            // Restore mode makes onPurchaseUpdated show its sign-in or error toast.
            mIsRestoringPurchases = true;
        }
    }

    protected void onPurchaseSuccess(List<Purchase> purchases) {
        if (!mBasePresenter.isLoggedIn()) {
            // The purchases go to the auth dialog; onDismiss later saves them and clears the
            // update flag.
            setLaunchAuthDialog(this, purchases);
        } else {
            mBasePresenter.updatePurchase(purchases);
        }
    }

    @Override
    public void onClose() {
        mBasePresenter.checkForAnonymousUser();
    }

    @Override
    public void onDismiss(List<Purchase> purchases) {
        // Clearing the flag lets the next successful purchase update be handled again.
        mIsUpdatingPurchases = false;
        mBasePresenter.savePurchase(purchases);
    }

    @Override
    public void onAnonymousUserCreated() {
        mIsUpdatingPurchases = false;
    }

    @Override
    public void onAnonymousUserFailed() {
        mIsUpdatingPurchases = false;
    }

    @Override
    public void onAnonymousUserFailed(UserResponse.ErrorType errorType) {
        // Only LOGIN_OTHER shows the toast and opens login; every error type then reaches the
        // no-argument overload, which clears the update flag.
        if (errorType == UserResponse.ErrorType.LOGIN_OTHER) {
            Toast.makeText(this, R.string.error_login_exists, Toast.LENGTH_LONG).show();
            startActivity(LoginActivity.newIntent(this));
        }
        onAnonymousUserFailed();
    }

    @Override
    public void onPurchaseUpdated(boolean signInRequired) {
        // Outside restore mode this does nothing, and mIsUpdatingPurchases stays set. With sign-in
        // required, SignupActivity starts for a result with request code 23549.
        if (mIsRestoringPurchases) {
            if (signInRequired) {
                Toast.makeText(this, getString(R.string.paywall_restore_sign_in), Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(this, SignupActivity.class), 23549);
            } else {
                Toast.makeText(this, getString(R.string.paywall_restore_error), Toast.LENGTH_SHORT).show();
            }
            mIsUpdatingPurchases = false;
        }
    }

    protected void setPurchasePresenter(BasePurchaseContract.Presenter presenter) {
        mBasePresenter = presenter;
    }
}
