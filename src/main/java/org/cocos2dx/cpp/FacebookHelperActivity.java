/*
 * Facebook login bridge for the native game: it sets up the SDK, starts logins on AppActivity and
 * reports each outcome to native code. Login results come back through onActivityResult into
 * callbackManager, which fires the callback registered in onCreate. That callback and an access
 * token tracker keep the shared static isLoggedIn up to date.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FacebookHelperActivity extends Cocos2dxActivity {
	private CallbackManager callbackManager;
	 private AccessTokenTracker accessTokenTracker;
	 private static boolean isLoggedIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Initialize the SDK before executing any other operations,
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplication());
    	super.onCreate(savedInstanceState);
    	callbackManager = CallbackManager.Factory.create();
    	// Native code receives 0 on success, 1 on error and 2 on cancel, each on the GL thread.
    	LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
    				@Override
                    public void onSuccess(LoginResult loginResult) {
    					Log.d("TXM", "fb login success");
    					isLoggedIn = true;
    				    AppActivity._activity.runOnGLThread(new Runnable(){
						    public void run() {
						    	loginCallBack(0, "success");
						    }
						 });
                    }

                    @Override
                    public void onCancel() {
                    	Log.d("TXM", "fb login cancel");
                    	isLoggedIn = false;
                    	AppActivity._activity.runOnGLThread(new Runnable(){
						    public void run() {
						    	loginCallBack(2, "cancel");
						    }
						 });
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    	Log.d("TXM", "fb login error");
                    	isLoggedIn = false;
                        AppActivity._activity.runOnGLThread(new Runnable(){
						    public void run() {
						    	loginCallBack(1, "failed");
						    }
						 });
                    }
                });
    	 // Creating the tracker starts it, so logouts and token refreshes also update isLoggedIn
    	 // until onDestroy stops it.
    	 accessTokenTracker = new AccessTokenTracker() {
    	     @Override
    	     protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
    	         // Track the login state from the current access token.
    	    	 if (currentAccessToken != null) {
    	    		 isLoggedIn = true;
    	    	 }else {
    	    		 isLoggedIn = false;
    	    	 }
    	     }
    	 };
    }
    
    protected void onResume() {
        super.onResume();

        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(getApplication());
    }
    
    @Override
    protected void onDestroy() {
        // Make sure we call the base class implementation
        super.onDestroy();
        accessTokenTracker.stopTracking();
    }
    
    @Override
    protected void onActivityResult(int request, int response, Intent data)
    {
        super.onActivityResult(request, response, data);
        // Without this hand-off, callbackManager never sees the login result and no login callback
        // fires.
        callbackManager.onActivityResult(request, response, data);
    }
    
    public static boolean isLoggedIn()
    {
	    // The current token also counts, as one cached from an earlier run is there before any
	    // token change arrives.
	    boolean ret = isLoggedIn || AccessToken.getCurrentAccessToken() != null;
	    Log.d("TXM", "isLoggedIn = " + Boolean.toString(ret));
	    return ret;
    }
    
    public static void logIn()
    {
    	Log.d("TXM", "logIn");
    	// Asks for public_profile and user_friends. The outcome arrives through the callback
    	// registered in onCreate, so that must have run first.
    	LoginManager.getInstance().logInWithReadPermissions(AppActivity._activity,
		        Arrays.asList("public_profile", "user_friends"));
    }
    
    public static void logOut() 
    {
    	LoginManager.getInstance().logOut();
    }
    
    /**
     * error_code carries the values sent by the login callback: 0, 1 or 2.
     */
    public native static void loginCallBack(int error_code, String error_msg);
}
