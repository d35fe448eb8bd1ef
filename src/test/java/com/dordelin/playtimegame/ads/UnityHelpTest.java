/*
 * Tests both ways showAd can skip the ad. One is a show within TimeReload of the last one; the
 * other is a placement that is not ready. In both the close listener must be called at once and
 * timeLoad must keep its value.
 */
package com.dordelin.playtimegame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityHelpTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private boolean closed;
    private final UnityHelp.AdCalbackListener listener = () -> closed = true;

    @Test
    public void showWithinTimeReloadIsSkipped() {
        UnityHelp.getInstance().init(activity);
        // The last show lies TimeReload minus 1000 ms in the past, one second before the reload
        // window ends.
        long lastShown = System.currentTimeMillis() - UnityHelp.TimeReload + 1000;
        UnityHelp.timeLoad = lastShown;
        UnityHelp.getInstance().showAd(activity, listener);
        assertTrue(closed);
        assertEquals(lastShown, UnityHelp.timeLoad);
    }

    @Test
    public void placementNotReadyIsSkipped() {
        // resetForTest clears initialized, so isReady reports every placement as not ready, and
        // timeLoad must stay at 0.
        UnityAds.resetForTest();
        UnityHelp.timeLoad = 0;
        UnityHelp.getInstance().showAd(activity, listener);
        assertTrue(closed);
        assertEquals(0, UnityHelp.timeLoad);
    }
}
