/*
 * Main game activity and the static bridge that native game code calls for ads, purchases,
 * analytics and leaderboards. onCreate sets up billing and the ad SDKs, stores the static
 * _activity reference the static methods read, then clears pending reminder alarms. Billing and
 * Vungle calls move to the UI thread, and results go back to native code through runOnGLThread. Ad
 * routing is decided per call from JniHelper's ConfigInfo: a percentage and a random draw choose
 * between JniHelper's ads or Vungle and the SDKAgent ads. Static flags carry that choice to the
 * next call.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.android.appbilling.BillingActivity;
import com.easygame.commons.AdListener;
import com.easygame.commons.SDKAgent;
import com.easygame.commons.ads.listener.ExitListener;
import com.easygame.commons.data.AdBase;
import com.easygame.commons.listener.TaskActiveListener;
import com.google.android.gms.games.Games;
import com.plugin.ConfigInfo;
import com.plugin.JniHelper;
import com.umeng.analytics.game.UMGameAgent;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.Random;

public class AppActivity extends BaseGameActivity	
{
	/**
	 * Set in onCreate. The static methods dereference it, so they must not run before the activity
	 * is created.
	 */
	public static AppActivity _activity;
	public static BillingActivity _billing;
	
	
	
	static final VunglePub vunglePub = VunglePub.getInstance();
	// set when the first pop-up was left to the SDK, so the next one is shown by the SDK too
	public static boolean isSDKShowPopADS = false;
	/**
	 * When true, banners go through JniHelper, and SDKAgent's banner is hidden around pop-ups and
	 * native ads. Otherwise SDKAgent shows banners.
	 */
	public static boolean isShowBanner = false;
	public static boolean isHasDis = false;
	public static boolean isShowMyVedio = false;
	public static int ads_times = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		_billing = new BillingActivity(this);
		_billing.initPurchase();
		// Assigned before cancelAlarmManager below, which reads it.
		_activity = this;
        JniHelper.init(this);
		SDKAgent.setUmengAnalyticsType(1);
		SDKAgent.setFacebookAnalytics(true);
		SDKAgent.setTaskActivedListener(new TaskActiveListener() {
			@Override
			public void onReward(Context context, int value) {
			}
		});
		
		SDKAgent.setAdListener(new AdListener() {
			
			@Override
			public void onRewarded(AdBase adBase) {
				super.onRewarded(adBase);
				// The reward reaches native code on the GL thread. The Vungle path sends the same
				// reward string.
				_activity.runOnGLThread(new Runnable() {
					public void run() {
						onVideoCompleteCallBack("150gems", false);
					}
				});
			}
			
			@Override
			public void onAdNoFound(AdBase adBase) {
			}
			
			@Override
			public void onAdLoadSucceeded(AdBase adBase) {
			}
			
			@Override
			public void onAdError(AdBase adBase, String action, Exception e) {
			}
		});
		SDKAgent.onCreate(this);
		SDKAgent.showInterstitial(this, "home");

		vunglePub.init(this, "YOUR_VUNGLE_APP_ID");
		
		// Opening the game removes any shown reminder and cancels both reminder alarms.
		AlarmReceiver.cancelAlarmManager();
	}
	
	protected void onResume() {
		super.onResume();
		SDKAgent.onResume(this);
		vunglePub.onResume();
	}
	
	protected void onPause() {
		super.onPause();
		SDKAgent.onPause(this);
		vunglePub.onPause();
	}
	
	
	@Override
    protected void onDestroy() {
        SDKAgent.onDestroy(this);
        super.onDestroy();
    }
	
    @Override
    protected void onStart() {
        super.onStart();  // Always call the superclass method first
    }
    
    @Override
    protected void onStop() {
        super.onStop();  // Always call the superclass method first
    }
    
    @Override
    protected void onActivityResult(int request, int response, Intent data)
    {
        super.onActivityResult(request, response, data);
        _billing.onActivityResult(request, response, data);
    }
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	public void onBackPressed() {
		// Back opens SDKAgent's exit dialog. The app exits only through onExit, and choosing no
		// does nothing.
		SDKAgent.showExit(_activity, new ExitListener() {
		
			@Override
			public void onNo() {
			}
				
			@Override
			public void onExit() {
				SDKAgent.exit(_activity);
			}
		});
	}
	
	public static void more() {
		SDKAgent.showMore(_activity);
	}
	
	public static void exit() {
		SDKAgent.showExit(_activity, new ExitListener() {
		
			@Override
			public void onNo() {
			}
				
			@Override
			public void onExit() {
				SDKAgent.exit(_activity);
			}
		});	
	}
	
	public static boolean isAndroidVersionBelow16()
	{
		// JELLY_BEAN is API 16, so this is true for API 15 and lower.
		return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
	}
	
	private static void showSDKPop(int order, int type) {
		Log.d("TXM", "showSDKPop  order==" + order + "    type==" + type);
		// Maps the type code to an SDKAgent placement. Codes other than 22, 99, 1 and 4 show no
		// pop-up but still reach the banner step.
		switch(type)
		{
		case 22:
			SDKAgent.showInterstitial(true, order, "success");
			break;
		case 99:
			SDKAgent.showInterstitial(true, order, "fail");
			break;
		case 1:
			SDKAgent.showInterstitial(true, order, "pause");
			break;
		case 4:
			SDKAgent.showInterstitialGift("gift");
			break;
		}
		if(isShowBanner){
			SDKAgent.hideBanner(_activity);
			JniHelper.showBannerAd();
		}
	}
	
	public static void showGameAd(int order, int type) {
			System.out.println(" order order--->"+order);
			// Order becomes one-based, so a caller's 0 is treated as the first pop-up.
			order +=1;
			ConfigInfo info = JniHelper.getConfigInfo();
			if(info.getIsShowAds() && info.getAdsPercent()>0) {
					Random rand = new Random();
					// nextInt(100) gives 0 to 99, and the <= test lets a draw equal to the percent
					// through. For example, percent 30 passes 31 of 100 draws.
					int ads_index = rand.nextInt(100);
				// Example with percent 30: a first call with draw 25 shows JniHelper's
				// interstitial. A draw of 70 shows the SDK pop-up and sets the flag, so the next
				// later-order call shows one SDK pop-up and clears it. Later calls without the
				// flag show nothing.
				if(order == 1) {
					
					if(ads_index <= info.getAdsPercent()) {//直接展示
						JniHelper.showInterstitialAd();				
					}else {
						isSDKShowPopADS = true;
						showSDKPop(order, type);
					}
				}else {
					if (isSDKShowPopADS) {
						isSDKShowPopADS = false;
						showSDKPop(order, type);
					}
				}
				
				 
			}else {
				// With ads off or a zero percent, every call goes straight to the SDK pop-up.
				showSDKPop(order, type);
			}
	}
	
	public static void showBaner() {
		if (isShowBanner) {
			JniHelper.showBannerAd();
		}else {
			SDKAgent.showBanner(_activity);
		}
	}
	
	public static void hideBaner() {
		if (isShowBanner) {
			JniHelper.dismissBannerAd();
		}else {
			SDKAgent.hideBanner(_activity);
		}
	}
	
	
	
	public static void startLevel(String level) {
		UMGameAgent.startLevel(level);
		Log.d("TXM", "startLevel:" + level);
	}
	
	public static void failLevel(String level) {
		UMGameAgent.failLevel(level);
		Log.d("TXM", "failLevel:" + level);
	}
	
	public static void finishLevel(String level) {
		UMGameAgent.finishLevel(level);
		Log.d("TXM", "finishLevel:" + level);
	}
	
	public static void pay(double money, double coin, int source) {
		UMGameAgent.pay(money, coin, source);
		Log.d("TXM", "pay: money = " + Double.toString(money));
	}
	
	public static void trackEvent(String evt) {
		UMGameAgent.onEvent(_activity, evt);
	}
	

	public native static void buyItemFail(String key);
	public native static void buyItemOk(String key);
	public static native void onVideoCompleteCallBack(String reward, boolean isComplete);
	/**
	 * Billing results reach native code on the GL thread.
	 */
	public static void buyItemOkCallBack(final String key) {
		_activity.runOnGLThread(new Runnable() {
			public void run() {
				buyItemOk(key);
			}
		});
		
	}
	
	public static void buyItemFailCallBack(final String key) {
		_activity.runOnGLThread(new Runnable() {
			public void run() {
				buyItemFail(key);
			}
		});
	}
	
	public static void buyItem(final String key) {
		
		// The purchase flow is started on the UI thread.
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				_billing.buyItem(key);
			}
		});
		
	}
	
	public static void showMyVideoAd() {
		Log.d("TXM", "showVideoAd");
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				vunglePub.playAd();
				// Listeners are attached right after playAd. Only onAdEnd with isView true sends
				// the reward.
				vunglePub.setEventListeners(new EventListener() {
				
					@Override
					public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
						
					}
					
					@Override
					public void onAdUnavailable(String reason) {
						
					}
					
					@Override
					public void onAdStart() {
						
					}
					
					@Override
					public void onAdPlayableChanged(boolean isAdPlayable) {
						
					}
					
					@Override
					public void onAdEnd(boolean isView, boolean action) {
						if(isView) {
							_activity.runOnGLThread(new Runnable() {
								public void run() {
									onVideoCompleteCallBack("150gems", false);
								}
							});
						}
					}
				});
			}
		});
	}
	
	/**
	 * Relies on isCanShowVideoAd having run first. With the flag false it uses SDKAgent.
	 */
	public static void showVideoAd(){
		if (isShowMyVedio) {
			showMyVideoAd();
		}else {
			SDKAgent.showVideo();
		}
		
	}
	
	public static boolean isCanShowVideoAd(){
		// The flag is reset on each call, so only the latest check decides which network
		// showVideoAd uses.
		isShowMyVedio = false;
		boolean ret = SDKAgent.hasVideo();
		Log.d("TXM", "isCanShowVideoAd = " + Boolean.toString(ret));
		boolean retMy = vunglePub.isAdPlayable();
		ConfigInfo info = JniHelper.getConfigInfo();
		if(!info.getIsShowAds()){
			return ret;
		}else {
			Random rand = new Random();
			int ads_index = rand.nextInt(100);
		    // Example with percent 40: a playable Vungle ad and draw 39 picks Vungle and returns
		    // true. Draw 40, or no playable Vungle ad, falls back to SDKAgent.hasVideo.
		    if (retMy && ads_index < info.getAdsPercent())
		    {
		    	isShowMyVedio = true;
		    	return retMy;
		    	
		    }else {
		    	return ret;
		    }
		}
		
	}
	
	public static void showNativeAD(int width, int height, int x, int y)
	{
		SDKAgent.showNative(_activity, width, height, x, y);
		// The JniHelper banner is dismissed while a native ad shows; hideNativeAD brings it back.
		if (isShowBanner) {
			JniHelper.dismissBannerAd();
		}
		Log.d("TXM", "showNativeAD");
	}
	
	public static void hideNativeAD()
	{
		SDKAgent.hideNative(_activity);
		Log.d("TXM", "hideNativeAD");
		if (isShowBanner) {
			SDKAgent.hideBanner(_activity);
			JniHelper.showBannerAd();
		}
	}
	
	public static boolean isNativeADLoaded()
	{
		boolean ret = SDKAgent.hasNative(2);
		Log.d("TXM", "isNativeADLoaded = " + Boolean.toString(ret));
		return ret;
	}
	
	public static boolean isNewGameIconShow()
	{
		boolean ret = SDKAgent.hasIcon();
		Log.d("TXM", "isNewGameIconShow = " + Boolean.toString(ret));
		return ret;
	}
	
	public static void showNewGame()
	{
		SDKAgent.iconClick();
	}

	
	/******GAMESERVICE********/

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		// Native code is told once sign-in succeeds; a failed sign-in does nothing.
		updateLeaderBoard();
	}
	
	final int RC_UNUSED = 5001;
	
	public native static void updateLeaderBoard();
	public static void showLeaderBoard() {
		// When signed out, sign-in starts instead and the leaderboard is not opened, so the caller
		// must ask again.
		if (_activity.isSignedIn()) {
			AppActivity._activity.startActivityForResult(
					Games.Leaderboards.getAllLeaderboardsIntent(_activity.getApiClient()), _activity.RC_UNUSED);
		}else {
			_activity.runOnUiThread(new Runnable() {
				public void run() {
					_activity.beginUserInitiatedSignIn(); 
				}
			});
		}
	}
	
	public static void showLeaderBoardById(String leaderBoardId) {
		if (_activity.isSignedIn()) {
			 AppActivity._activity.startActivityForResult(
					 Games.Leaderboards.getLeaderboardIntent(_activity.getApiClient(), leaderBoardId), _activity.RC_UNUSED);
		}else {
			_activity.runOnUiThread(new Runnable() {
				public void run() {
					_activity.beginUserInitiatedSignIn(); 
				}
			});
		}
	}
	
	public static void comitLeaderBoardScoreById(String leaderBoardId, int scores) {
		if (_activity.isSignedIn()) {
			// Scores submitted while signed out are dropped.
			Games.Leaderboards.submitScore(_activity.getApiClient(), leaderBoardId, scores);
		}
	}
	/******GAMESERVICE********/
}
