package com.renvitro.mobileticket.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.AdInfoData;
import com.renvitro.mobileticket.utils.GlideUtils;

import java.util.List;

/**
 * Image grid whose divider lines depend on the total item count and on helper.getAdapterPosition().
 */
public class HomeActivityAdapter extends BaseQuickAdapter<AdInfoData.Data, BaseViewHolder> {

    /**
     * This is the list given to the constructor. The divider rules read its size.
     */
    List<AdInfoData.Data> items;
    public HomeActivityAdapter(List<AdInfoData.Data> data) {
        super(R.layout.home_activity_item, data);
        items = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdInfoData.Data item) {
        GlideUtils.withContext(mContext).load(item.getAdvertPic())
                .placeholder(R.drawable.bg_home_activity_error)
                .error(R.drawable.bg_home_activity_error)
                .into((ImageView) helper.getView(R.id.iv_activity_img));
        // With up to 3 items, only the combined vertical line shows, and it is hidden when the
        // adapter position is 2.
        if (items.size() <= 3) {
            helper.getView(R.id.view_line_horizontal).setVisibility(View.GONE);
            helper.getView(R.id.view_line_vertical_top_and_bottom).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_line_vertical_top).setVisibility(View.GONE);
            helper.getView(R.id.view_line_vertical_bottom).setVisibility(View.GONE);
            if (helper.getAdapterPosition() == 2) {
                helper.getView(R.id.view_line_vertical_top_and_bottom).setVisibility(View.GONE);
                helper.getView(R.id.view_line_vertical_top).setVisibility(View.GONE);
                helper.getView(R.id.view_line_vertical_bottom).setVisibility(View.GONE);
            }
        }

        // With 4 to 6 items, a position below 3 gets the horizontal line and the top vertical line,
        // both hidden for position 2. Other positions get the bottom vertical line, hidden for
        // position 5. Above 6 items neither branch runs, so line visibility stays as the layout or
        // the recycled view left it.
        if (items.size() > 3 && items.size() <= 6) {
            if (helper.getAdapterPosition() < 3) {
                helper.getView(R.id.view_line_horizontal).setVisibility(View.VISIBLE);
                helper.getView(R.id.view_line_vertical_top_and_bottom).setVisibility(View.GONE);
                helper.getView(R.id.view_line_vertical_top).setVisibility(View.VISIBLE);
                helper.getView(R.id.view_line_vertical_bottom).setVisibility(View.GONE);
                if (helper.getAdapterPosition() == 2) {
                    helper.getView(R.id.view_line_vertical_top_and_bottom).setVisibility(View.GONE);
                    helper.getView(R.id.view_line_vertical_top).setVisibility(View.GONE);
                    helper.getView(R.id.view_line_vertical_bottom).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.view_line_horizontal).setVisibility(View.GONE);
                helper.getView(R.id.view_line_vertical_top_and_bottom).setVisibility(View.GONE);
                helper.getView(R.id.view_line_vertical_top).setVisibility(View.GONE);
                helper.getView(R.id.view_line_vertical_bottom).setVisibility(View.VISIBLE);
                if (helper.getAdapterPosition() == 5) {
                    helper.getView(R.id.view_line_vertical_top_and_bottom).setVisibility(View.GONE);
                    helper.getView(R.id.view_line_vertical_top).setVisibility(View.GONE);
                    helper.getView(R.id.view_line_vertical_bottom).setVisibility(View.GONE);
                }
            }
        }

    }
}
