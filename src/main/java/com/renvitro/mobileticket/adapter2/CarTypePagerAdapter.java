/*
 * Turns a list of PredictPriceInfo into ViewPager pages, each showing one image chosen by the
 * item's carType. Tapping any page's image calls the optional CarTypeCallback. Pages are inflated
 * and added to the container in instantiateItem, removed in destroyItem, and the page view itself
 * serves as the page key. setItems replaces the list, and because getItemPosition reports
 * POSITION_NONE, the pager then drops and rebuilds every page.
 */
package com.renvitro.mobileticket.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.entity.PredictPriceInfo;

import java.util.List;

public class CarTypePagerAdapter extends PagerAdapter {

    private Context context;
    private List<PredictPriceInfo> items;
    private CarTypeCallback typeCallback;
    /**
     * Refers only to the image of the page built most recently, since each instantiateItem call
     * overwrites it.
     */
    private ImageView carTypeImage;

    public CarTypePagerAdapter(Context context, List<PredictPriceInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never asks for an item.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup contianer, int position) {
        // attachToRoot is false so that the explicit addView below adds the page exactly once.
        View view = LayoutInflater.from(context).inflate(R.layout.select_car_viewpager_item, contianer, false);
        carTypeImage = view.findViewById(R.id.car_type_img);
        PredictPriceInfo predictPriceInfo = items.get(position);
        // carType indexes this four-entry array, so it must be 0 to 3, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        int[] imgArr = new int[]{R.drawable.jingjixing, R.drawable.shushixing,
                R.drawable.haohuaxing, R.drawable.shangwuxing};
        carTypeImage.setImageResource(imgArr[predictPriceInfo.carType]);
        carTypeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, clicks do nothing; the callback gets no position, so it
                // cannot tell which page was tapped.
                if (typeCallback != null) {
                    typeCallback.onTypeSelected();
                }
            }
        });

        contianer.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate all pages, so images for
        // the new list appear.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view, so identity comparison matches a page to its
        // key.
        return view == object;
    }

    public void setItems(List<PredictPriceInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setTypeCallback(CarTypeCallback typeCallback) {
        this.typeCallback = typeCallback;
    }

    public interface CarTypeCallback {
        void onTypeSelected();
    }
}
