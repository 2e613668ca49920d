package com.zalvato.oklmradio.controllers.events;

/**
 * Posted when a purchase flow ends, with the request code it was started with and its outcome.
 */
public class BillingResultEvent {

    private final int requestCode;
    private final boolean success;

    public BillingResultEvent(int requestCode, boolean success) {
        this.requestCode = requestCode;
        this.success = success;
    }

    /** @return Request code of the purchase flow */
    public int getRequestCode() {
        return requestCode;
    }

    /** @return True when the purchase succeeded */
    public boolean isSuccess() {
        return success;
    }
}
