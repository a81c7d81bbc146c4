/*
 * Presenter for the paywall fragment, reading paywall media and user state from the DataManager.
 * checkSubscription forwards the subscribed and logged-in flags to the attached view. getImages
 * picks image URLs from one of two media sets.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall.fragment;

import com.obtenex.suspension_trainer.base.BaseDataPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.PaywallMediaCollection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PaywallFragmentPresenter extends BaseDataPresenter<PaywallFragmentContract.View> implements PaywallFragmentContract.Presenter {

    private PaywallMediaCollection mPaywallMedia;

    @Inject
    public PaywallFragmentPresenter(DataManager dataManager) {
        super(dataManager);
        // The collection reference is taken once, at construction.
        mPaywallMedia = getDataManager().getWorkoutAppData().getWorkoutApp().getPaywallMediaCollection();
    }


    /**
     * Uses set 2 when isActivity is true, else set 1; a null or empty set gives an empty list.
     * Otherwise it draws four URLs at random with replacement, so repeats are possible. With 3
     * images, each draw is (int)(Math.random()*3), an index from 0 to 2.
     */
    public ArrayList<String> getImages(boolean isActivity) {
        List<PaywallMediaCollection.PaywallImage> listOfImages;
        if (isActivity) {
            listOfImages = mPaywallMedia.getPaywallImagesSet2();
        } else {
            listOfImages = mPaywallMedia.getPaywallImagesSet1();
        }

        ArrayList<String> useList = new ArrayList<>();
        if (listOfImages != null && !listOfImages.isEmpty()) {
            for (int i = 0; i < 4; i++) {
                int rand = (int) (Math.random() * listOfImages.size());
                PaywallMediaCollection.PaywallImage image = listOfImages.get(rand);
                String url = image.getImageUrl();
                useList.add(url);
            }
        }
        return useList;
    }

    @Override
    public void checkSubscription() {
        getMvpView().updateFragments(getDataManager().getIsUserSubscribed(), getDataManager().getIsUserLoggedIn());
    }
}
