/*
 * Used in both directions. The app fills a User through its setters and Gson turns it into a
 * request body, and Gson fills one from the server's answer, which is read through the getters.
 * The password has a setter but no getter, so it can be sent but not read back through this class.
 * DeviceIdRequest is a separate body that holds only a device id.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body of register, login, purchase and reset_password; the user the server answers with.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("email")
    private String email;
    /**
     * By default Gson leaves null fields out of the JSON it writes, so a request carries only the
     * fields that were set, plus the int below.
     */
    @SerializedName("password")
    private String password;
    @SerializedName("google_id")
    private String googleId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("product")
    private String product;
    @SerializedName("android_purchase_token")
    private String androidPurchaseToken;
    @SerializedName("android_package_name")
    private String androidPackageName;
    /**
     * Filled only from answers. Because it is a primitive, Gson writes it as 0 in every request
     * body, even when it was never set.
     */
    @SerializedName("subscription_days_remaining")
    private int subscriptionDaysRemaining;

    public User() {
    }

    /**
     * Sets only the email; every other String field stays null and the days count stays 0.
     */
    public User(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getGoogleId() {
        return googleId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getProduct() {
        return product;
    }

    public String getAndroidPurchaseToken() {
        return androidPurchaseToken;
    }

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public int getSubscriptionDaysRemaining() {
        return subscriptionDaysRemaining;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setAndroidPurchaseToken(String androidPurchaseToken) {
        this.androidPurchaseToken = androidPurchaseToken;
    }

    public void setAndroidPackageName(String androidPackageName) {
        this.androidPackageName = androidPackageName;
    }

    /**
     * Body of check_subscription with a device id.
     */
    public static class DeviceIdRequest implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("device_id")
        private String deviceId;

        public DeviceIdRequest() {
        }

        /**
         * The only way to set the device id, since the class has no setter for it.
         */
        public DeviceIdRequest(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
