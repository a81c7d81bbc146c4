/*
 * Gson model holding the access_token string. UserDataHelper saves and loads it whole through its
 * token file.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthToken implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("access_token")
    private String accessToken;

    public AuthToken() {
    }

    public String getAccessToken() {
        return accessToken;
    }
}
