package com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.base.BaseDataPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.PaywallMediaCollection;
import com.obtenex.suspension_trainer.utils.ImageUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Supplies the offer popup's background from the app's paywall media.
 */
public class PaywallOfferPresenter extends BaseDataPresenter<PaywallOfferContract.View> implements PaywallOfferContract.Presenter {

    @Inject
    public PaywallOfferPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * A random image of the first paywall image set; the local offer image when the app data has
     * no paywall images.
     */
    @Override
    public String getBackgroundUrl() {
        // Assumes the app data and its workout app are present. Only the media collection and its
        // image list may be null.
        PaywallMediaCollection media = getDataManager().getWorkoutAppData().getWorkoutApp().getPaywallMediaCollection();
        List<PaywallMediaCollection.PaywallImage> images = media != null ? media.getPaywallImagesSet1() : null;
        if (images != null && !images.isEmpty()) {
            // Math.random() lies in [0,1), so the index is 0..size-1. With 4 images, 0.99 gives
            // index 3. Each call may return a different URL.
            return images.get((int) (Math.random() * images.size())).getImageUrl();
        }
        return ImageUtils.getLocalResourceUri(R.drawable.paywall_offer_fitness).toString();
    }
}
