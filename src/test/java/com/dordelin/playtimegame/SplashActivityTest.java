/*
 * Tests that the splash screen opens exactly one next screen 4 s after launch and finishes. It
 * opens PaymentActivity when nothing is paid and MainActivity when PRODUCT_ID_IAP_3 is paid.
 * idleUntil, which the other tests share, moves the paused main looper on to an absolute uptime.
 */
package com.dordelin.playtimegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.dordelin.playtimegame.inp.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void unpay() {
        BillingProcessor.setPaidForTest();
    }

    /**
     * Idles by the difference from now and runs every task due by then. For example, if now is
     * 1000 and the target is 4999, it idles 3999 ms.
     */
    public static void idleUntil(long uptimeMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptimeMillis - SystemClock.uptimeMillis()));
    }

    private static void assertOpensAfterFourSeconds(Class<?> next) {
        long launched = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long resumed = SystemClock.uptimeMillis();
        // Nothing may start before launched + 3999, and the next screen must have started by
        // resumed + 4000.
        idleUntil(launched + 3999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleUntil(resumed + 4000);
        assertEquals(next.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second null shows that exactly one activity was started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unpaidLaunchOpensTheOffer() {
        assertOpensAfterFourSeconds(PaymentActivity.class);
    }

    @Test
    public void paidLaunchOpensMain() {
        BillingProcessor.setPaidForTest(Config.PRODUCT_ID_IAP_3);
        assertOpensAfterFourSeconds(MainActivity.class);
    }
}
