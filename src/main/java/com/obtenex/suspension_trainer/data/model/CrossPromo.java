/*
 * Holds the cross-promotion answer as Gson maps it: an active flag, the URL the banner opens and
 * the banner image URL. A missing active key leaves the flag at false, Java's default for a
 * boolean field.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * GET workout_apps/{id}/cross_promo_info: whether to show the banner and what it opens.
 */
public class CrossPromo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("active")
    private boolean active;
    @SerializedName("url")
    private String url;
    @SerializedName("image_url")
    private String imageUrl;

    public CrossPromo() {
    }

    public boolean isActive() {
        return active;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
