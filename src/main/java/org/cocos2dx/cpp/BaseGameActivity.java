package org.cocos2dx.cpp;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Joins the games-services sign-in to the main activity, above the Facebook login. The client
 * connects while the activity is started, and the outcome of each connection is passed to
 * onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameActivity extends FacebookHelperActivity
        implements GoogleApiClient.ConnectionCallbacks {
    private GoogleApiClient apiClient;

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new GoogleApiClient(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        apiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.disconnect();
    }

    @Override
    public void onConnectionResult(boolean connected) {
        if (connected) {
            onSignInSucceeded();
        } else {
            onSignInFailed();
        }
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        apiClient.connect();
    }
}
