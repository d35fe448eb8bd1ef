/*
 * Tests the offer dialog that PaymentActivity shows when it is created, and the screen each choice
 * leads to. find searches a view tree depth-first. offer checks that the newest dialog is a
 * showing ContinueDialog and then searches its window. tap clicks the parent of the label it
 * finds. Each test sets the paid products before building the activity, and the After method
 * clears them again.
 */
package com.dordelin.playtimegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.dordelin.playtimegame.inp.Config;
import com.dordelin.playtimegame.slider.ContentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @After
    public void unpay() {
        BillingProcessor.setPaidForTest();
    }

    /**
     * With a null text it returns the first view of the type. With a text, the view must be a
     * TextView, because of the cast. A parent is checked before its children.
     */
    static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        // Checking instanceof in the loop condition ends the search at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View offer(Class<?> type, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ContinueDialog && dialog.isShowing());
        return find(dialog.getWindow().getDecorView(), type, text);
    }

    private static void tap(String text) {
        ((View) offer(TextView.class, text).getParent()).performClick();
    }

    private static void assertOpened(PaymentActivity activity, Class<?> next) {
        // PaymentActivity.nextActivity finishes before starting, so the started screen and
        // isFinishing are checked together.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offerShowsItsTexts() {
        Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // Each text must match exactly, including the embedded newline.
        for (String text : new String[]{"Unlock full MAP & item \nfull coins,Remove ADS", "TRY UNLOCK PRO", "unlock full features", "PREMIUM UNLOCK"}) {
            assertTrue(text, offer(TextView.class, text).isShown());
        }
    }

    @Test
    public void eachButtonBuysItsOwnProduct() {
        // Only PRODUCT_ID_IAP_2 is paid. TRY UNLOCK PRO must therefore buy another product and
        // fail, and PREMIUM UNLOCK must buy PRODUCT_ID_IAP_2 and succeed, which ties each label to
        // its own id.
        BillingProcessor.setPaidForTest(Config.PRODUCT_ID_IAP_2);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        tap("TRY UNLOCK PRO");
        assertEquals("buy Error!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap("PREMIUM UNLOCK");
        assertEquals("buy success", ShadowToast.getTextOfLatestToast());
        assertOpened(activity, ContentActivity.class);
    }

    @Test
    public void tapBeforeBillingIsReadyIsRefused() {
        BillingProcessor.setPaidForTest(Config.PRODUCT_ID_IAP);
        // Only create runs, so the onBillingInitialized call posted to the main looper has not run
        // yet, and readyToPurchase is still false.
        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class).create();
        tap("TRY UNLOCK PRO");
        assertEquals("Billing not initialized.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void closeMarkOpensTheSlides() {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // The first ImageView found in the dialog's tree is clicked, and it must lead to the
        // slides.
        offer(ImageView.class, null).performClick();
        assertOpened(activity, ContentActivity.class);
    }
}
