/*
 * Tests MainActivity's button flow on Robolectric's paused main looper, where time moves only when
 * a test idles it. The button appears 3 s after launch. A first tap shows a loading dialog for 4 s
 * and relabels the button. A later tap either goes to billing or, when paid, through the ad to the
 * link. ConfigModActivityTest reuses the static helpers load, assertUnpaidDownloadRefused and
 * assertOpenedLink for its own button. Each test gets a fresh activity from the field initializers
 * and ends with no product paid.
 */
package com.dordelin.playtimegame;

import static com.dordelin.playtimegame.SplashActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dordelin.playtimegame.ads.UnityHelp;
import com.dordelin.playtimegame.inp.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * launched is read before setup and resumed after it, bracketing when the activity's timers
     * could have been posted. A test checks at launched + 2999 that nothing happened yet, and at
     * resumed + 3000 that it has.
     */
    private final long launched = SystemClock.uptimeMillis();
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final long resumed = SystemClock.uptimeMillis();
    /**
     * Field initializers run in order, so the activity exists before the button lookup.
     */
    private final Button button = activity.findViewById(R.id.btn_hack_now);

    @After
    public void unpay() {
        BillingProcessor.setPaidForTest();
    }

    /** The first tap: the loading dialog shows Glide's image, and 4 s later the button offers the download. */
    static void load(Button button) throws InterruptedException {
        button.performClick();
        // No time passes during performClick on the paused looper, so tapped is the moment the 4 s
        // loading began.
        long tapped = SystemClock.uptimeMillis();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView loading = dialog.findViewById(R.id.img_loading);
        // Glide decodes on its own threads and hands the image to the main thread.
        for (int i = 0; i < 200 && !(loading.getDrawable() instanceof GifDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        assertTrue(loading.getDrawable() instanceof GifDrawable);
        // One millisecond before the deadline the dialog must still show and the button must not
        // yet read Download Now; at tapped + 4000 all three changes must have happened.
        idleUntil(tapped + 3999);
        assertTrue(dialog.isShowing());
        assertNotEquals("Download Now", button.getText().toString());
        idleUntil(tapped + 4000);
        assertEquals("Done !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("Download Now", button.getText().toString());
    }

    /** After loading, an unpaid tap asks billing to buy, which refuses. */
    static void assertUnpaidDownloadRefused(Activity activity, Button button) throws InterruptedException {
        load(button);
        button.performClick();
        assertEquals("buy Error!!!", ShadowToast.getTextOfLatestToast());
        // No intent was started, so billing's refusal kept the user on this screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    static void assertOpenedLink(Activity activity, String link) {
        // getNextStartedActivity takes the intent off the queue, so a later call sees the next
        // one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(link), started.getData());
    }

    @Test
    public void buttonShowsAfterThreeSeconds() {
        idleUntil(launched + 2999);
        assertEquals(View.INVISIBLE, button.getVisibility());
        idleUntil(resumed + 3000);
        assertTrue(button.isShown());
    }

    @Test
    public void loadingEndsWhenTheUserLeavesAndReturns() {
        button.performClick();
        long tapped = SystemClock.uptimeMillis();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Leaving and returning before the 4 s are up must not stop the loading from ending on
        // time.
        controller.pause().resume();
        idleUntil(tapped + 4000);
        assertFalse(dialog.isShowing());
        assertEquals("Download Now", button.getText().toString());
    }

    @Test
    public void unpaidDownloadAsksBillingAfterLoading() throws Exception {
        assertUnpaidDownloadRefused(activity, button);
    }

    @Test
    public void paidDownloadShowsTheAdThenOpensTheLink() throws Exception {
        // Setting timeLoad to 0 puts the last ad far in the past, so showAd does not skip for
        // time, and a nonzero value afterwards shows that an ad was started.
        UnityHelp.getInstance().init(activity);
        UnityHelp.timeLoad = 0;
        load(button);
        BillingProcessor.setPaidForTest(Config.PRODUCT_ID_IAP_2);
        button.performClick();
        // The ad completes only in a task posted to the main looper, so the link opens after the
        // idle at 419 and not during the tap.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotEquals(0, UnityHelp.timeLoad);
        shadowOf(Looper.getMainLooper()).idle();
        assertOpenedLink(activity, activity.link);
    }
}
