// Stand-in written for this project: replaces the Play billing service interface
// (com.android.vending.billing.IInAppBillingService). No purchase is made: the service answers
// that nothing is owned, unless a test says otherwise.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;

public interface IInAppBillingService {

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /**
     * The stand-in billing service.
     */
    class Stub implements IInAppBillingService {

        private static final ArrayList<String> ownedSkus = new ArrayList<>();

        private Stub() {
        }

        /**
         * Returns the stand-in service whatever the binder (under Robolectric the bind hands over
         * none).
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return new Stub();
        }

        /**
         * TEST ONLY: makes the service report these products as owned (no argument: none owned).
         * App code never calls it.
         */
        public static void setOwnedSkusForTest(String... skus) {
            ownedSkus.clear();
            ownedSkus.addAll(Arrays.asList(skus));
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle purchases = new Bundle();
            purchases.putInt("RESPONSE_CODE", 0);
            purchases.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(ownedSkus));
            return purchases;
        }

        /**
         * Answers without a BUY_INTENT, so no purchase screen opens.
         */
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle buy = new Bundle();
            buy.putInt("RESPONSE_CODE", 0);
            return buy;
        }
    }
}
