package com.obtenex.suspension_trainer.ui.screens.paywall.popup;

import android.view.View;

import com.obtenex.suspension_trainer.base.BasePurchaseActivity;
import com.obtenex.suspension_trainer.base.ObtenexFragment;

/**
 * Base of the paywall offers: a purchase button gets an OnClickPurchase that starts the purchase
 * of its product in the host activity.
 */
public abstract class PaywallPopupFragment extends ObtenexFragment {

    /**
     * Starts the purchase of one product. Only a host that is a BasePurchaseActivity can buy; in
     * any other host the tap does nothing.
     */
    public class OnClickPurchase implements View.OnClickListener {

        private final String mSkuId;
        private final BasePurchaseActivity.Sku mType;

        /**
         * An inner class, so each listener keeps its fragment and reads the current host at tap
         * time, not at construction.
         */
        public OnClickPurchase(String skuId, BasePurchaseActivity.Sku type) {
            mSkuId = skuId;
            mType = type;
        }

        @Override
        public void onClick(View view) {
            // getActivity() is null after detach, and instanceof is false for null, so a late tap
            // does nothing rather than throw.
            if (getActivity() instanceof BasePurchaseActivity) {
                ((BasePurchaseActivity) getActivity()).subscribe(mSkuId, mType);
            }
        }
    }
}
