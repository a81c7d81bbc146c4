package com.obtenex.suspension_trainer.ui.screens.main;

import com.obtenex.suspension_trainer.base.BasePurchaseContract;

/**
 * Contract between the main screen and its presenter: subscription state, the cross-promo banner
 * and the chosen-program flag. Purchases go through the BasePurchaseContract members.
 */
public interface MainScreenContract {

    interface View extends BasePurchaseContract.View {

        /**
         * Called once a subscription status is known; only a subscribed status is reported.
         */
        void updateSubscriptionStatus(boolean isSubbed);

        /**
         * Each cross-promo check ends in exactly one of these two calls, unless the view has
         * detached, so either may come again and again.
         */
        void showCrossPromo();

        void hideCrossPromo();

        /**
         * @param url the promo target, never null; an empty string means there is none.
         */
        void launchCrossPromo(String url);
    }

    interface Presenter extends BasePurchaseContract.Presenter<View> {

        /**
         * Without a stored token no request is made, and only a stored subscribed flag reaches the
         * view.
         */
        void checkSubscription();

        /**
         * Marks a finished download; any -1 argument (a missing broadcast extra) is ignored.
         */
        void setDownloadedState(int programNum, int weekNum, int workoutNum);

        void checkCrossPromoStatus();

        void cancelCrossPromo();

        /**
         * Nothing is returned; the URL reaches the view through launchCrossPromo.
         */
        void getCrossPromoUrl();

        /**
         * Stored through DataManager, so the choice outlives this presenter.
         */
        void setIsProgramSelected(boolean isSelected);

        boolean isProgramSelected();
    }
}
