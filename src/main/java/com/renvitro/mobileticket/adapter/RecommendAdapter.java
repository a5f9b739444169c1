/*
 * Shows recommendation records, each row with the recommended phone number, a time and an old-user
 * icon. The label beside the time depends on the hosting activity's recommendStatus, so the
 * Context passed in must be a RecommendActivity or the cast in getView fails. The item's own
 * recommendStatus controls only the icon.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.RecommendActivity;
import com.renvitro.mobileticket.appserver.resultBean.RecommendDetailsBean;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

    Context context;

    List<RecommendDetailsBean.DataBean.ListBean> recommends;

    class RecommendHolder{

        /* 手机号码 */
        private TextView phoneView;
        /* 老用户图标*/
        private ImageView oldUserIcon;
        /* 时间标题说明 （邀请，注册，失效）时间 */
        private TextView timeLabel;
        /* 邀请时间 */
        private TextView timeView;


    }

    public RecommendAdapter(Context context, List<RecommendDetailsBean.DataBean.ListBean> recommends){

        this.context = context;
        this.recommends = recommends;

    }

    @Override
    public int getCount() {
        return recommends.size();
    }

    @Override
    public Object getItem(int i) {

        return recommends.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_recommend_list, null);
            RecommendHolder holder = new RecommendHolder();
            holder.phoneView = convertView.findViewById(R.id.tv_phone);

            holder.oldUserIcon = convertView.findViewById(R.id.iv_old_user);

            holder.timeLabel = convertView.findViewById(R.id.tv_time_text);

            holder.timeView = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);

        }

        // A new view is tagged right after inflation, so this lookup serves both new and recycled
        // rows.
        RecommendHolder holder = (RecommendHolder) convertView.getTag();

        RecommendDetailsBean.DataBean.ListBean listBean = recommends.get(position);

        holder.phoneView.setText(listBean.getBeRecommedPhone());

        holder.timeView.setText(listBean.getRecommedTime());

        /* 根据当前的recommendStatus 来设置 标题说明文字 */
        switch (((RecommendActivity) context).recommendStatus){

            //邀请状态
            case 0:
                holder.timeLabel.setText("邀请时间");
                break;
            //注册状态
            case 1:
                holder.timeLabel.setText("注册时间");

                break;
            //失效状态
            case 2:
                holder.timeLabel.setText("失效时间");
                break;

            // Values outside 0 to 2 set nothing, so a recycled row keeps the label from its
            // previous bind, or the layout default on a new row.
            default:
                break;
        }


        // This reads the item's status, which is a separate field from the activity-wide status
        // used by the switch above.
        if(listBean.getRecommendStatus() == 2){//如果是老用户 显示标志
            holder.oldUserIcon.setVisibility(View.VISIBLE);
        } else{//否则隐藏标志
            holder.oldUserIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

}
