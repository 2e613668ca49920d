/*
 * Keeps one process-wide connection to the Play Store in-app billing service and uses it to check
 * and start purchases. initialize binds the service through the application context; on
 * connection, premium subscription ownership is looked up and stored in Session. setActivity must
 * run before tryToPurchase, which launches the purchase flow from that activity. The activity's
 * result should then be forwarded to onActivityResult so the callback learns the outcome.
 * unbindService releases the connection.
 */
package com.zalvato.oklmradio.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.zalvato.oklmradio.OKLMApp;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.utils.session.Session;

import java.util.ArrayList;

@SuppressLint("StaticFieldLeak")
public class BillingManager {

    /**
     * The instance is created eagerly, so the activity and service references it holds last for
     * the whole process.
     */
    private static BillingManager instance = new BillingManager();
    public static final String OKLM_PREMIUM = "oklm_android_premium";
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    private Activity activity;

    private BillingManager() {

    }

    public static BillingManager getInstance() {
        return instance;
    }

    /**
     * Asks the service, at API version 3, for owned items of the given type. Returns true as soon
     * as a returned SKU equals productId, ignoring case. A nonzero response code, a missing list
     * or a RemoteException all give false. mService must already be set, so this is called only
     * from onServiceConnected.
     */
    private boolean isPurchased(String productId, String type) {
        Bundle ownedItems;

        try {
            ownedItems = mService.getPurchases(3, OKLMApp.getInstance().getPackageName(), type, null);
            int response = ownedItems.getInt("RESPONSE_CODE");

            if (response == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

                if (ownedSkus != null)
                    for (int i = 0; i < ownedSkus.size(); ++i) {
                        String sku = ownedSkus.get(i);

                        if (sku.equalsIgnoreCase(productId)) {
                            return true;
                        }
                    }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void initialize() {
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                // Runs on each connection, so premium status is refreshed whenever the service
                // binds. The subscription type is checked here.
                Session.setPremium(isPurchased(OKLM_PREMIUM, "subs"));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // With mService null, tryToPurchase shows an error toast instead of calling a
                // service that is gone.
                mService = null;
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        OKLMApp.getInstance().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, BillingCallback callback) {
        // Only request codes 1001 and 1002 are handled; any other result is ignored and the
        // callback never runs. Success is decided by the activity resultCode alone.
        if (requestCode == 1001 || requestCode == 1002) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == Activity.RESULT_OK)
                callback.success();
            else
                callback.error();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * requestCode goes to startIntentSenderForResult, so it must be 1001 or 1002 for
     * onActivityResult to report back. If the bundle holds no BUY_INTENT, nothing is launched and
     * no callback follows.
     */
    public void tryToPurchase(String productId, int requestCode) {
        if (mService != null) {
            try {
                Bundle buyIntentBundle = mService.getBuyIntent(3, activity.getPackageName(), productId, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                if (pendingIntent != null)
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
            } catch (RemoteException | IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(activity, activity.getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
    }

    public void unbindService() {
        // The guard makes a call before initialize do nothing. mServiceConn is not cleared
        // afterwards.
        if (mServiceConn != null)
            OKLMApp.getInstance().unbindService(mServiceConn);
    }

    public interface BillingCallback {

        void success();

        void error();
    }
}
