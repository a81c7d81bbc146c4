package com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer;

/**
 * Contract of the offer popup; the view only needs its background image.
 */
public interface PaywallOfferContract {

    interface View {
    }

    interface Presenter {

        /**
         * View declares no methods, so the presenter never calls back into it.
         */
        void attachView(View view);

        /**
         * An image URL of the app's paywall media, or a local image URI when there is none.
         */
        String getBackgroundUrl();
    }
}
