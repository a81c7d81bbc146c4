/*
 * Swaps a BillingClient into a BasePurchaseActivity so tests can drive its purchase logic without
 * the Play store. installIn must be called after the activity exists and before the code under
 * test touches billing, because it overwrites the activity's private client and readiness fields.
 * The static helpers build the BillingResult and Purchase values that tests pass into the
 * activity's own callbacks. The overridden client methods mostly return OK or do nothing, so only
 * SKU queries leave a trace.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.obtenex.suspension_trainer.base.BasePurchaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The test's own store: it records the SKU queries and never answers them (nothing is bought);
 * purchase queries are answered, a moment later on the main looper, with an empty list.
 */
public class RecordingBillingClient extends BillingClient {

    /**
     * Grows by one entry per querySkuDetailsAsync call, in call order, and is never cleared, so
     * tests can inspect exactly which SKU lists the activity asked for.
     */
    public final List<SkuDetailsParams> skuQueries = new ArrayList<>();

    /** Puts this client in place of the activity's real one, with billing set up. */
    public static RecordingBillingClient installIn(BasePurchaseActivity activity) throws Exception {
        RecordingBillingClient client = new RecordingBillingClient();
        // The lookup is on BasePurchaseActivity.class rather than activity.getClass(), so it also
        // works for subclasses; renaming the field makes getDeclaredField throw
        // NoSuchFieldException.
        Field f = BasePurchaseActivity.class.getDeclaredField("mBillingClient");
        f.setAccessible(true);
        f.set(activity, client);
        // The ready flag is set directly because startConnection here never calls its listener, so
        // the activity would otherwise never see billing come up.
        Field r = BasePurchaseActivity.class.getDeclaredField("mIsBillingReady");
        r.setAccessible(true);
        r.set(activity, true);
        return client;
    }

    /**
     * Only the response code is set; the debug message is left at the builder's default.
     */
    public static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** A purchase of the sku as the store reports it to onPurchasesUpdated. */
    public static Purchase purchase(String sku, String token) throws Exception {
        // The sku and token are concatenated into the JSON without escaping, so they must not
        // contain quotes or backslashes; the signature is a fixed string and is not checked here.
        return new Purchase("{\"orderId\":\"GPA.test\",\"packageName\":\"com.obtenex.suspension_trainer\","
                + "\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":1}", "sig");
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        // The listener is dropped, so any code waiting for SKU details never receives a response.
        skuQueries.add(params);
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        // The response is posted rather than called directly, so it arrives on a later main-looper
        // turn, as a real asynchronous callback would; a test must idle the main looper to deliver
        // it.
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), Collections.<Purchase>emptyList()));
    }

    @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
    @Override public BillingResult isFeatureSupported(String feature) { return result(BillingResponseCode.OK); }
    @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { return result(BillingResponseCode.OK); }
    @Override public Purchase.PurchasesResult queryPurchases(String skuType) { return new Purchase.PurchasesResult(result(BillingResponseCode.OK), Collections.<Purchase>emptyList()); }
    /**
     * Acknowledge and consume never call their listeners, so code that waits for those results
     * stays waiting.
     */
    @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { }
    @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { }
    @Override public void endConnection() { }
    @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
    @Override public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) { }
    /**
     * Does nothing and never reports a connection; installIn sets the readiness flag instead.
     */
    @Override public void startConnection(BillingClientStateListener l) { }
    @Override public boolean isReady() { return true; }
}
