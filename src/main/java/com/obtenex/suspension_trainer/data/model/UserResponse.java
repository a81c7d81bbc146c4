package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of register, login, purchase and check_subscription. On ERROR it still carries
 * user and error_messages.
 */
public class UserResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("status")
    private Status status;
    @SerializedName("user")
    private User user;
    /**
     * Null when the key is missing.
     */
    @SerializedName("token")
    private AuthToken token;
    /**
     * Null on answers without error_type and for names not in ErrorType; check for null before
     * switching on it, since a switch on null throws.
     */
    @SerializedName("error_type")
    private ErrorType errorType;
    @SerializedName("error_messages")
    private List<String> errorMessages;

    public UserResponse() {
    }

    public Status getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }

    public AuthToken getToken() {
        return token;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public List<String> getErrorMessages() {
        return errorMessages;
    }

    /**
     * LOGIN_OTHER: the device or purchase belongs to another login.
     */
    public static enum ErrorType {
        /**
         * Matched by name with the server's error_type strings.
         */
        LOGIN_OTHER, INVALID_LOGIN, USER_NOT_FOUND, EMAIL_TAKEN, UNAUTHORIZED, INVALID_PURCHASE
    }
}
