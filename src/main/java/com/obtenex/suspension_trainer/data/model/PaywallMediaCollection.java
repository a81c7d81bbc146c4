/*
 * Carries two sets of paywall images for Gson, each a list of PaywallImage entries that hold only
 * an image URL. The sets are kept apart as set1 and set2, and this class does not choose between
 * them. A missing key leaves that set null.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PaywallMediaCollection implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("paywall_images_set1")
    private List<PaywallImage> paywallImagesSet1;
    @SerializedName("paywall_images_set2")
    private List<PaywallImage> paywallImagesSet2;

    public PaywallMediaCollection() {
    }

    public List<PaywallImage> getPaywallImagesSet1() {
        return paywallImagesSet1;
    }

    public List<PaywallImage> getPaywallImagesSet2() {
        return paywallImagesSet2;
    }

    public static class PaywallImage implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("image_url")
        private String imageUrl;

        public PaywallImage() {
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
