package com.obtenex.suspension_trainer.base;

import com.android.billingclient.api.Purchase;
import com.obtenex.suspension_trainer.data.model.UserResponse;

import java.util.List;

/**
 * The purchase part shared by the screens that sell subscriptions (onboarding, main screen,
 * paywall): BasePurchaseActivity is the View, BasePurchasePresenter the Presenter.
 */
public interface BasePurchaseContract {

    interface View {
        void onPurchaseUpdated(boolean signInRequired);

        void onAnonymousUserCreated();

        void onAnonymousUserFailed();

        /**
         * Same as the overload above, but also carries the error type from the user response.
         */
        void onAnonymousUserFailed(UserResponse.ErrorType errorType);
    }

    interface Presenter<V extends View> {
        void attachView(V view);

        void detachView();

        boolean isLoggedIn();

        void setIsSubscribed(boolean isSubscribed);

        void savePurchase(List<Purchase> purchases);

        void updatePurchase(List<Purchase> purchases);

        void createAnonymousUser();

        void checkForAnonymousUser();
    }
}
