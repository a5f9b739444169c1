package com.renvitro.mobileticket.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * view pager上的适配器
 * 该类用来放置一组View
 * @param <T> 要显示的view
 */
public class ViewPagerAdapter<T extends View> extends PagerAdapter {

    private List<T> items;

    /**
     * The list is used as is. Each entry must be a distinct View, since a View can only have one
     * parent at a time.
     */
    public ViewPagerAdapter(List<T> mList) {
        items = mList;
    }

    /**
     * The page is looked up by position, so the list must not change while pages are attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //移除
        container.removeView(items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 实例化
     * 这里是给第几个页面添加到容器里
     *
     * @param container 装载页面的容器
     * @param position  要显示的页面数的位置
     * @return 页面对象
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page's own View is returned as its key, which is why isViewFromObject compares by
        // identity.
        container.addView(items.get(position));
        return items.get(position);
    }

    /**
     * 判断页面是否有关联，也就是判断object对象是否和确定的View有关，如果有，则显示当前页
     *
     * @param view   要显示的页面
     * @param object 对应的View
     * @return 关联则返回true
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }
}
