/*
 * A status and message answer read by Gson. The status maps SUCCESS or ERROR by exact name, and
 * any other value or a missing key leaves it null.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("status")
    private Status status;
    @SerializedName("message")
    private String message;

    public SimpleResponse() {
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
