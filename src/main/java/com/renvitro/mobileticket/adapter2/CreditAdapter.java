/*
 * Shows a paged list of credit score entries in a RecyclerView, with one footer row after the
 * entries that reports load state. The rows come from the credit list inside the stored
 * CreditInfo. appendCredits, clearCredits and updateAppealStatus replace, grow, empty or edit that
 * list. getItemCount adds the footer only when the list is non-empty. The footer holder created
 * last is kept, so the load-state methods can change its text and spinner outside the bind cycle.
 * Entries with a score above zero show the score with a plus sign. The others show an appeal
 * button styled by the entry's status, and only the state labelled 申诉 opens AppealActivity for a
 * result.
 */
package com.renvitro.mobileticket.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.CreditInfo;
import com.renvitro.mobileticket.netcar.ui.settings.AppealActivity;
import com.renvitro.mobileticket.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CreditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;// recyclerView的item类型
    private static final int TYPE_FOOTER = 1;// recyclerView的加载更多
    /**
     * Holds the whole response, and the displayed rows are creditInfo.getData().getCreditList().
     * It may be null or lack data until appendCredits supplies some.
     */
    private CreditInfo creditInfo;
    private Activity activity;
    /**
     * The most recently created footer holder. It is null until the footer row is first created,
     * and until then the load-state methods leave the footer untouched.
     */
    private FootHolder footHolder;
    private OnItemClickListener itemClickListener;
    private OnAppealClickListener appealClickListener;

    public CreditAdapter(Activity activity, CreditInfo creditInfo) {
        this.creditInfo = creditInfo;
        this.activity = activity;
    }

    /**
     * Treats time as seconds since the epoch, multiplying it by 1000 to get milliseconds. It
     * formats the result as yyyy-MM-dd HH:mm:ss in GMT+8 whatever the device zone; for example, 1
     * gives 1970-01-01 08:00:01. A new formatter is built on each call.
     */
    private String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        sdf.setTimeZone(timeZone);
        Long s = time*1000;
        String st = ""+s;
        time = new Long(st);
        return sdf.format(new Date(time));
    }

    /**
     * Sets the footer to the loading text with a visible spinner, then refreshes the whole list
     * even when no footer exists yet.
     */
    public void showLoading() {
        if (footHolder != null) {
            footHolder.loadingText.setText(R.string.Promt_Loading);
            footHolder.progressBar.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    /**
     * With no current data, the incoming info replaces it wholesale. Otherwise only info's credit
     * list is appended to the existing list, so info and its data must be non-null on that path.
     */
    public void appendCredits(CreditInfo info) {
        if (creditInfo == null || creditInfo.getData() == null) {
            this.creditInfo = info;
        } else {
            creditInfo.getData().getCreditList().addAll(info.getData().getCreditList());
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the existing list in place, which also empties the list inside the CreditInfo object
     * passed in. getItemCount then returns 0, so the footer disappears too. When there is no list,
     * nothing is refreshed.
     */
    public void clearCredits() {
        if (creditInfo != null && creditInfo.getData() != null && creditInfo.getData().getCreditList() != null) {
            this.creditInfo.getData().getCreditList().clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Makes the footer visible with the complete text and hides the spinner. Unlike onLoadFail, it
     * also refreshes the list, but only when a footer exists.
     */
    public void onLoadComplete() {
        if (footHolder != null) {
            footHolder.itemView.setVisibility(View.VISIBLE);
            footHolder.loadingText.setText(R.string.Promt_LoadComplete);
            footHolder.progressBar.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    /**
     * Changes only the footer's text and spinner and does not notify the adapter.
     */
    public void onLoadFail() {
        if (footHolder != null) {
            footHolder.loadingText.setText(R.string.Promt_LoadFail);
            footHolder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Works like showLoading but shows the Promt_UpLoad text.
     */
    public void showUpLoading() {
        if (footHolder != null) {
            footHolder.loadingText.setText(R.string.Promt_UpLoad);
            footHolder.progressBar.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    /**
     * The position indexes the credit list, which matches adapter positions because the footer
     * comes last. An out-of-range position or a missing list changes nothing, yet the list is
     * still refreshed; for example, with 3 entries, position 3 (the footer) is ignored.
     */
    public void updateAppealStatus(int position, int status) {
        if (creditInfo != null) {
            if (creditInfo.getData() != null && creditInfo.getData().getCreditList() != null && creditInfo.getData().getCreditList().size() > position && position >= 0) {
                creditInfo.getData().getCreditList().get(position).setStatus(status);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty or missing list yields 0 rows, so no footer is shown either. Otherwise one
        // extra row is counted for the footer, so 5 entries give 6 rows.
        if (creditInfo == null || creditInfo.getData() == null || creditInfo.getData().getCreditList() == null || creditInfo.getData().getCreditList().size() == 0) {
            return 0;
        } else {
            return creditInfo.getData().getCreditList().size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the footer: with 5 entries getItemCount is 6, and position 5 satisfies 5
        // + 1 == 6.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CreditHolder) {
            final CreditHolder creditHolder = (CreditHolder) holder;
            creditHolder.timeText.setText(""+formatTime(creditInfo.getData().getCreditList().get(position).getTime()));
            creditHolder.descText.setText(creditInfo.getData().getCreditList().get(position).getCreditDesc());
            creditHolder.appealDescInput.setVisibility(View.GONE);
            // Margins and sizes are written into the button's existing LayoutParams object, so
            // every bind sets them again for the recycled view.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) creditHolder.appealButton.getLayoutParams();
            // A positive score hides the button and removes its listener, so a recycled row can't
            // keep the previous entry's click action. Zero and negative scores take the else
            // branch; a negative score already carries its own minus sign.
            if (creditInfo.getData().getCreditList().get(position).getScore() > 0) {
                creditHolder.appealButton.setVisibility(View.GONE);
                creditHolder.scoreText.setText("+" + creditInfo.getData().getCreditList().get(position).getScore());
                creditHolder.scoreText.setTextColor(Color.parseColor("#fb6531"));
                creditHolder.appealButton.setOnClickListener(null);
            } else {
                creditHolder.appealButton.setVisibility(View.VISIBLE);
                creditHolder.scoreText.setTextColor(Color.parseColor("#23ac38"));
                creditHolder.scoreText.setText("" + creditInfo.getData().getCreditList().get(position).getScore());
                // Status 2 gets an 8 dp right margin and every other status 7 dp, converted to
                // pixels for the screen density.
                layoutParams.rightMargin = DensityUtils.dip2px(activity, creditInfo.getData().getCreditList().get(position).getStatus() == 2 ? 8 : 7);
                // Each status from 0 to 3 sets the button's width, label and colors. Any other
                // status matches no case and keeps whatever the recycled view last showed.
                switch (creditInfo.getData().getCreditList().get(position).getStatus()) {
                    case 0:
                        layoutParams.height = DensityUtils.dip2px(activity, 23);
                        layoutParams.width = DensityUtils.dip2px(activity, 37);
                        creditHolder.appealButton.setLayoutParams(layoutParams);
                        creditHolder.appealButton.setText("申诉");
                        creditHolder.appealButton.setTextColor(Color.parseColor("#fb6531"));
                        creditHolder.appealButton.setBackgroundResource(R.drawable.appeal_frame);
                        break;
                    case 1:
                        layoutParams.height = DensityUtils.dip2px(activity, 23);
                        layoutParams.width = DensityUtils.dip2px(activity, 56);
                        creditHolder.appealButton.setLayoutParams(layoutParams);
                        creditHolder.appealButton.setText("申诉中");
                        creditHolder.appealButton.setTextColor(Color.parseColor("#666666"));
                        creditHolder.appealButton.setBackgroundResource(R.color.white);
                        break;
                    case 2:
                        layoutParams.height = DensityUtils.dip2px(activity, 23);
                        layoutParams.width = DensityUtils.dip2px(activity, 56);
                        creditHolder.appealButton.setLayoutParams(layoutParams);
                        creditHolder.appealButton.setText("申诉成功");
                        // For status 2 the score text is blanked, leaving only the button label.
                        creditHolder.scoreText.setText("");
                        creditHolder.appealButton.setTextColor(Color.parseColor("#fb6531"));
                        creditHolder.appealButton.setBackgroundResource(R.color.white);
                        break;
                    case 3:
                        layoutParams.height = DensityUtils.dip2px(activity, 23);
                        layoutParams.width = DensityUtils.dip2px(activity, 56);
                        creditHolder.appealButton.setLayoutParams(layoutParams);
                        creditHolder.appealButton.setText("申诉失败");
                        creditHolder.appealButton.setTextColor(Color.parseColor("#fb6531"));
                        creditHolder.appealButton.setBackgroundResource(R.color.white);
                        break;
                }
                // The listener is installed for every non-positive score but acts only when the
                // label is 申诉, which only status 0 sets. For the other statuses, clicks do
                // nothing.
                creditHolder.appealButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (creditHolder.appealButton.getText().equals("申诉")) {
                            // The entry is looked up at click time through holder.getAdapterPosition(), not taken
                            // from the bound position.
                            CreditInfo.DataBean.CreditListBean creditListBean = creditInfo.getData().getCreditList().get(holder.getAdapterPosition());
                            // The activity receives the entry, its adapter position and variety 1.
                            // It is started with request code 0, so its result returns to the
                            // hosting activity's onActivityResult.
                            Intent intent = new Intent(activity, AppealActivity.class);
                            intent.putExtra("creditInfo", creditListBean);
                            intent.putExtra("position", holder.getAdapterPosition());
                            intent.putExtra("variety",1);
                            activity.startActivityForResult(intent, 0);
                        }
                    }
                });
            }
        } else if (holder instanceof FootHolder) {
            // The footer needs no binding here, because the load-state methods set its text and
            // spinner through the stored footHolder.
            FootHolder footHolder = (FootHolder) holder;
        }
    }

    public void setOnAppealClickListener(OnAppealClickListener appealClickListener) {
        this.appealClickListener = appealClickListener;
    }

    public interface OnAppealClickListener {
        void onAppealClick(View view, CreditInfo creditInfo, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CreditInfo creditInfo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Item rows inflate item_credit and footer rows inflate item_refresh_foot. Any other view
        // type gets an empty View.
        if (viewType == TYPE_ITEM) {
            holder = new CreditHolder(LayoutInflater.from(activity).inflate(R.layout.item_credit, parent, false));
        } else if (TYPE_FOOTER == viewType) {
            // The newest footer holder is kept. The load-state methods write only to this
            // instance.
            View footers = LayoutInflater.from(activity).inflate(R.layout.item_refresh_foot, parent, false);
            FootHolder created = new FootHolder(footers);
            // Copying the previous footer's text and spinner visibility lets a newly created
            // footer keep showing the last load state instead of the layout's defaults.
            if (footHolder != null) {
                created.loadingText.setText(footHolder.loadingText.getText());
                created.progressBar.setVisibility(footHolder.progressBar.getVisibility());
            }
            holder = footHolder = created;
        } else {
            holder = new EmptyHolder(new View(parent.getContext()));
        }
        return holder;
    }

    /**
     * Holds the footer's spinner and status text, looked up once from item_refresh_foot.
     */
    class FootHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView loadingText;

        public FootHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.Item_Foot_Progress);
            loadingText = itemView.findViewById(R.id.Item_Foot_Text);
        }
    }

    /**
     * Caches the views of item_credit; appealDescInput is hidden on every bind.
     */
    class CreditHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        TextView descText;
        TextView appealButton;
        TextView scoreText;
        EditText appealDescInput;

        public CreditHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.Item_Credit_Time);
            descText = itemView.findViewById(R.id.Item_Credit_DESC);
            appealButton = itemView.findViewById(R.id.Item_Credit_Appeal);
            scoreText = itemView.findViewById(R.id.Item_Credit_Score);
            appealDescInput = itemView.findViewById(R.id.Item_Credit_AppealDesc);
        }
    }

    /**
     * Wraps a blank View for view types other than item and footer.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
