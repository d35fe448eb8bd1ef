/*
 * Lazily created singleton that starts Unity Ads and shows either an interstitial or a rewarded
 * placement, chosen at random, then reports back through AdCalbackListener.onAdClosed. init
 * registers a readiness-logging listener at most once, guarded by listenerAdded, and then
 * initializes the SDK; showAd relies on that initialization, because isReady stays false until a
 * placement has loaded. The static timeLoad and TimeReload throttle showAd. When a call is
 * throttled or no placement is ready, the caller gets onAdClosed at once; otherwise it gets it
 * when the SDK reports that the show is complete.
 */
package com.dordelin.playtimegame.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class UnityHelp {
    private static UnityHelp instance;
    private boolean testMODE = false;
    private String idUnity = "YOUR_UNITY_GAME_ID";
    private String placementID = "Interstitial_Android";
    /**
     * Wall-clock milliseconds of the last show request; it is 0 until then, so the first showAd is
     * never throttled.
     */
    public static long timeLoad;
    /**
     * Minimum gap in milliseconds between shows; it is public and non-final, so other code can
     * change it at runtime.
     */
    public static long TimeReload=3000;
    String TAG = "ADs";
    private AdCalbackListener adCalbackListener;
    private boolean listenerAdded;
    /**
     * Created on the first call, so listenerAdded and adCalbackListener are shared by every
     * caller.
     */
    public static UnityHelp getInstance() {
        if (instance == null) {
            instance = new UnityHelp();
        }
        return instance;
    }

    /**
     * Registers the legacy listener once, before the first initialize, so readiness logs cover the
     * first loaded placement; init runs again each time the splash screen is created.
     */
    public void init(Context context) {
        try {
            // The guard keeps repeated init calls from adding duplicate listeners that would each
            // log the same readiness event.
            if (!listenerAdded) UnityAds.addListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {
                    Log.d(TAG, "onUnityAdsReady- " + s);
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                }

                @Override
                public void onUnityAdsStart(String s) {
                }
            });
            listenerAdded = true;
            UnityAds.initialize(context, idUnity, testMODE, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {

                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                }
            });

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void showAd(Context context, AdCalbackListener adListener) {
        try {
            // A new placement is picked on every call, before the throttle check, so placementID
            // changes even when the call is skipped.
            if(new Random().nextBoolean()){
                placementID="Interstitial_Android";
            }else{
                placementID="Rewarded_Android";
            }
            // Skip the ad if one was shown less than TimeReload ms ago
            if(timeLoad+TimeReload>=System.currentTimeMillis()){
                // Example: with timeLoad 10000 and TimeReload 3000, any call at or before 13000 ms
                // ends here.
                adListener.onAdClosed();
                return;
            }
            // When nothing is ready, the callback fires immediately so the caller can go on
            // without waiting.
            if(UnityAds.isReady(placementID)){
                // The show listener reads this field rather than adListener, so a later showAd
                // call replaces the target of a pending completion.
                adCalbackListener = adListener;
                // context must be an Activity; any other Context makes the cast throw into the
                // catch below.
                UnityAds.show((Activity) context, placementID, new IUnityAdsShowListener() {


                    @Override
                    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                        Log.d(TAG, "inter_onUnityAdsShowFailure" );
                    }

                    @Override
                    public void onUnityAdsShowStart(String s) {
                        Log.d(TAG, "inter_onUnityAdsShowStart");
                    }

                    @Override
                    public void onUnityAdsShowClick(String s) {
                        Log.d(TAG, "inter_onUnityAdsShowClick");
                    }

                    @Override
                    public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                        Log.d(TAG, "inter_onUnityAdsShowComplete");
                        if(adCalbackListener!=null){
                            adCalbackListener.onAdClosed();
                        }
                    }
                });
                // Stamped as soon as show returns, which starts the throttle window whether or not
                // the ad actually plays.
                timeLoad=System.currentTimeMillis();
            } else {
                adListener.onAdClosed();
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private UnityHelp() {

    }

    public interface AdCalbackListener {
        void onAdClosed();

    }

}
