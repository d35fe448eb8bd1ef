// Stand-in for the Unity Ads SDK: it reaches no network and shows nothing. Initialization completes
// at once, every placement is ready from then on, and a show starts and completes on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class UnityAds {
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;

    public enum UnityAdsError {}

    public enum FinishState { COMPLETED }

    public enum UnityAdsInitializationError {}

    public enum UnityAdsShowError {}

    public enum UnityAdsShowCompletionState { COMPLETED }

    private UnityAds() {
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        initialized = true;
        listener.onInitializationComplete();
    }

    /**
     * In this stub every placement is ready once initialized, unlike the SDK, where each placement
     * must finish loading first.
     */
    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsShowStart(placementId);
                for (IUnityAdsListener l : new ArrayList<>(listeners)) {
                    l.onUnityAdsStart(placementId);
                }
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
                for (IUnityAdsListener l : new ArrayList<>(listeners)) {
                    l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
            }
        });
    }

    /** Test hook: back to the state before initialize, with no listeners. */
    public static void resetForTest() {
        initialized = false;
        listeners.clear();
    }
}
