/*
 * Pages through a fixed list of ready-made views in a ViewPager. A page's view is added when the
 * pager asks for it and removed when the page is dropped. The view itself serves as the page key,
 * which is why isViewFromObject compares by identity.
 */
package com.renvitro.mobileticket.taxi.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {
    private ArrayList<View> views;

    public ViewListPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // Returns the view itself as the key that isViewFromObject later matches.
        return views.get(position);
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
