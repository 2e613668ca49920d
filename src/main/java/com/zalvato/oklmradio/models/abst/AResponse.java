/*
 * Abstract base for server replies: Gson fills the return code, error code and error message from
 * their JSON keys, and each subclass exposes its own payload through getResponse.
 */
package com.zalvato.oklmradio.models.abst;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This abstract class is an object representation of serialized server response
 * It contains code, error_code and error_message params
 */
public abstract class AResponse implements Serializable {

    /**
     * Filled from the JSON key return_code, not from a key named code.
     */
    @SerializedName("return_code")
    private int code;

    @SerializedName("error_code")
    private int error_code;

    /**
     * Typed as Object so Gson can keep whatever JSON value arrives under error_message, though the
     * constructor only ever stores a String.
     */
    @SerializedName("error_message")
    private Object error_message;


    public AResponse(int code, int error_code, String error_message) {
        this.code = code;
        this.error_code = error_code;
        this.error_message = error_message;
    }


    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return error_code;
    }

    public Object getErrorMessage() {
        return error_message;
    }

    public abstract Object getResponse();


    @Override
    public String toString() {
        // Always prints the base class's simple name, whatever the subclass is.
        return AResponse.class.getSimpleName() +
                " {" + "code=" + code +
                ", error_code=" + error_code +
                ", error_message='" + error_message + '\'' +
                '}';
    }
}
