/*
 * Runs a ViewPager slideshow of six image-and-caption items that a Timer advances automatically,
 * wrapping back to the first slide. Each time the screen resumes, a button appears 2.5 s later;
 * pressing it finishes this screen and opens MainActivity. The TimerTask runs on the Timer's own
 * thread, so it posts each page change to the UI thread. Back presses are ignored, which leaves
 * the button as the only way forward, and onDestroy cancels the Timer.
 */
package com.dordelin.playtimegame.slider;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.dordelin.playtimegame.MainActivity;
import com.dordelin.playtimegame.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ContentActivity extends AppCompatActivity {

    private CardView btn_goto;
    private ViewPager page;
    /**
     * The list order sets the slide order, and the timer uses its size to decide when to wrap.
     */
    private List<The_Slide_Items_Model_Class> listItems;
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        page = findViewById(R.id.my_pager);
        btn_goto = findViewById(R.id.btn_goto);
        btn_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing first removes this screen from the back stack, so going back from
                // MainActivity does not return here.
                finish();
                Intent i = new Intent(ContentActivity.this, MainActivity.class);
                startActivity(i);
            }
        });

        listItems = new ArrayList<>();

        listItems.add(new The_Slide_Items_Model_Class(R.drawable.item1, "Huggy Playtime Poppy"));
        listItems.add(new The_Slide_Items_Model_Class(R.drawable.item2, "Huggy Playtime Poppy"));
        listItems.add(new The_Slide_Items_Model_Class(R.drawable.item3, "Huggy Playtime Poppy"));
        listItems.add(new The_Slide_Items_Model_Class(R.drawable.item2, "Huggy Playtime Poppy"));
        listItems.add(new The_Slide_Items_Model_Class(R.drawable.item1, "Huggy Playtime Poppy"));
        listItems.add(new The_Slide_Items_Model_Class(R.drawable.item3, "Huggy Playtime Poppy"));

        The_Slide_items_Pager_Adapter itemsPager_adapter = new The_Slide_items_Pager_Adapter(this, listItems);
        page.setAdapter(itemsPager_adapter);

        timer = new Timer();
        // First advance after 2 s, then every 3 s, until onDestroy cancels the Timer.
        timer.scheduleAtFixedRate(new The_slide_timer(), 2000, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handler() binds to the looper of the calling thread, which here is the main thread, so
        // the delayed visibility change runs on the UI.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn_goto.setVisibility(View.VISIBLE);
            }
        }, 2500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the Timer thread from posting page changes after the activity has been
        // destroyed.
        timer.cancel();
    }

    /**
     * The empty body without a super call disables the back button on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    public class The_slide_timer extends TimerTask {
        @Override
        public void run() {
            // The ViewPager may only be changed on the UI thread, and TimerTask.run executes on
            // the Timer's background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Advance to the next slide, wrapping around after the last one
                    if (page.getCurrentItem() < listItems.size() - 1) {
                        // With six items, slide 4 advances to 5, and at slide 5 the else branch
                        // wraps back to 0.
                        page.setCurrentItem(page.getCurrentItem() + 1);
                    } else
                        page.setCurrentItem(0);
                }
            });
        }
    }
}
