package com.android.appbilling;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.cocos2dx.cpp.AppActivity;

/**
 * Stand-in for the billing library. No store is reached, so every purchase answers unpaid; only a
 * test's own call to answerPaid makes it answer paid.
 */
public class BillingActivity {
    private static boolean paid;
    private final Activity activity;

    public BillingActivity(Activity activity) {
        this.activity = activity;
    }

    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public void initPurchase() {
        Log.d("BillingActivity", "initPurchase for " + activity.getPackageName());
    }

    public void buyItem(String key) {
        Log.d("BillingActivity", "buyItem " + key + (paid ? ": paid" : ": unpaid"));
        if (paid) {
            AppActivity.buyItemOkCallBack(key);
        } else {
            AppActivity.buyItemFailCallBack(key);
        }
    }

    public void onActivityResult(int request, int response, Intent data) {
        Log.d("BillingActivity", "onActivityResult " + request + ": not a purchase, left alone");
    }
}
