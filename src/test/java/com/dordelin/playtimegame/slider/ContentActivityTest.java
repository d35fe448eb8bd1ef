/*
 * Tests ContentActivity's slide pager, the timer that advances it and the card that leads to
 * MainActivity. As in the other screen tests, the uptime readings around setup bracket when the
 * activity's delayed tasks were posted. Each test checks a deadline one millisecond early against
 * launched and on time against resumed. The pager is looked up once, after setup, and shared by
 * the tests.
 */
package com.dordelin.playtimegame.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dordelin.playtimegame.SplashActivityTest.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dordelin.playtimegame.MainActivity;
import com.dordelin.playtimegame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    private final long launched = SystemClock.uptimeMillis();
    private final ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class).setup();
    private final ContentActivity activity = controller.get();
    private final long resumed = SystemClock.uptimeMillis();
    private final ViewPager pager = activity.findViewById(R.id.my_pager);

    @Test
    public void slidesHoldTheirImagesAndTitles() {
        // The expected drawable for each of the six slides, in pager order.
        int[] images = {R.drawable.item1, R.drawable.item2, R.drawable.item3, R.drawable.item2, R.drawable.item1, R.drawable.item3};
        PagerAdapter adapter = pager.getAdapter();
        FrameLayout container = new FrameLayout(activity);
        assertEquals(images.length, adapter.getCount());
        for (int i = 0; i < images.length; i++) {
            // The container holds one page at a time, because destroyItem at 671 removes it again,
            // so getChildAt(0) is always the page just made.
            View page = (View) adapter.instantiateItem(container, i);
            assertEquals(page, container.getChildAt(0));
            ImageView image = page.findViewById(R.id.slide_image);
            // getCreatedFromResId gives the resource id the drawable was loaded from.
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals("Huggy Playtime Poppy", ((TextView) page.findViewById(R.id.slide_title)).getText().toString());
            adapter.destroyItem(container, i, page);
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void timerMovesToTheNextSlideAndWraps() {
        // The timer is an inner class, so it is created through the activity instance.
        ContentActivity.The_slide_timer timer = activity.new The_slide_timer();
        // With six slides the last index is 5, so one run moves from 4 to 5 and the next wraps
        // from 5 to 0. Each idle lets work the timer hands to the main thread run before the
        // check.
        pager.setCurrentItem(4);
        timer.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, pager.getCurrentItem());
        timer.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void continueCardShowsAfterTwoAndAHalfSecondsAndOpensMain() {
        View card = activity.findViewById(R.id.btn_goto);
        // The card must stay invisible until launched + 2499 and show by resumed + 2500.
        idleUntil(launched + 2499);
        assertEquals(View.INVISIBLE, card.getVisibility());
        idleUntil(resumed + 2500);
        assertTrue(card.isShown());
        card.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slidesStopOnceTheScreenIsGone() throws InterruptedException {
        activity.findViewById(R.id.btn_goto).performClick();
        // The activity is taken down fully before the wait, and the pager's page at that point is
        // recorded.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = pager.getCurrentItem();
        // The timer's first turn comes 2 s after the screen opened.
        Thread.sleep(2500);
        // The wait is real time, longer than the 2 s to the timer's first turn, and this idle
        // would apply any page change the timer handed to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, pager.getCurrentItem());
    }
}
