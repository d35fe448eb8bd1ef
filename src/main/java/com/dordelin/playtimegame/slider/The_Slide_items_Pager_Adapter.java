/*
 * Supplies ViewPager pages from a list of slide models. Each page inflates slide_item, fills its
 * image and title from the model at that position, and adds itself to the container. The page view
 * is also the key object, so isViewFromObject compares identity and destroyItem removes that same
 * view. The list size sets the page count.
 */
package com.dordelin.playtimegame.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dordelin.playtimegame.R;

import java.util.List;

public class The_Slide_items_Pager_Adapter extends PagerAdapter {

    private final Context mContext;
    private final List<The_Slide_Items_Model_Class> theSlideItemsModelClassList;

    public The_Slide_items_Pager_Adapter(Context mContext, List<The_Slide_Items_Model_Class> theSlideItemsModelClassList) {
        this.mContext = mContext;
        this.theSlideItemsModelClassList = theSlideItemsModelClassList;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Passing false returns the page itself rather than the container; the page is attached by
        // the addView call at 149.
        View sliderLayout = LayoutInflater.from(mContext).inflate(R.layout.slide_item, container, false);
        // List.get throws for a position outside 0 to size−1; ViewPager asks only for positions
        // below getCount.
        The_Slide_Items_Model_Class item = theSlideItemsModelClassList.get(position);
        ((ImageView) sliderLayout.findViewById(R.id.slide_image)).setImageResource(item.getImage());
        ((TextView) sliderLayout.findViewById(R.id.slide_title)).setText(item.getTitle());
        container.addView(sliderLayout);
        return sliderLayout;
    }

    @Override
    public int getCount() {
        return theSlideItemsModelClassList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
