package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Play Games API client (play-services is not served): connecting signs the
 * player in at once and reports it to the callbacks.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnectionResult(boolean connected);
    }

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private boolean connected;

    public GoogleApiClient(Context context, ConnectionCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void connect() {
        connected = true;
        Log.d("GoogleApiClient", "connect: player signed in for " + context.getPackageName());
        callbacks.onConnectionResult(true);
    }

    public void disconnect() {
        connected = false;
        Log.d("GoogleApiClient", "disconnect");
    }

    public boolean isConnected() {
        return connected;
    }
}
