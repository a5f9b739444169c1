/*
 * Shows a paged list of credit score entries followed by a footer row that displays load state,
 * and lets the user appeal a non-positive entry by typing a reason inline. Pages arrive through
 * setCreditRecord, which replaces the list, or addCredits, which appends to it. The show* methods
 * change the text and spinner of the most recently created footer holder. On each non-positive
 * entry the button label comes from the entry's status and then drives a two-step flow: the first
 * tap reveals the text box, and the second passes the typed reason to the appeal listener.
 * Listeners are attached during binding, so set them before the list is shown.
 */
package com.renvitro.mobileticket.taxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.nettaxi.entity.CreditInfo;
import com.renvitro.mobileticket.nettaxi.entity.CreditRecordInfo;

import java.util.List;

public class CreditListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CREDIT = 0;
    private static final int TYPE_FOOT = 1;
    private boolean loading = false;
    private List<CreditInfo> credits;
    private Activity activity;
    /**
     * Handle on the live footer. It stays null until the footer row is first created, and before
     * then the show* methods leave the footer alone.
     */
    private FootViewHolder footHolder;
    private OnItemClickListener itemListener;
    private OnAppealClickListener appealListener;

    public CreditListAdapter(Activity activity, List<CreditInfo> creditInfoList) {
        this.credits = creditInfoList;
        this.activity = activity;
    }

    public void showLoading() {
        if (footHolder != null) {
            footHolder.footText.setText(R.string.Promt_Loading);
            footHolder.progressBar.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the held list, which is the same object the caller passed to the
     * constructor or to setCreditRecord, so that list grows too. When no list is held yet, the
     * given list is adopted as it is.
     */
    public void addCredits(List<CreditInfo> creditInfos) {
        if (creditInfos == null) return;
        if (credits == null) {
            credits = creditInfos;
        } else {
            for (int i = 0; i < creditInfos.size(); i++) {
                credits.add(creditInfos.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place. getItemCount then returns 0, so the footer row disappears
     * along with the entries.
     */
    public void clearCredits() {
        if (credits == null) return;
        credits.clear();
        notifyDataSetChanged();
    }

    /**
     * Redraws only when a footer exists. Before the first footer is created this call has no
     * effect.
     */
    public void showLoadComplete() {
        if (footHolder != null) {
            footHolder.footText.setText(R.string.Promt_LoadComplete);
            footHolder.progressBar.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    public void showLoadFailed() {
        if (footHolder != null) {
            footHolder.footText.setText(R.string.Promt_LoadFail);
            footHolder.progressBar.setVisibility(View.GONE);
        }
    }

    public void showLoadMore() {
        if (footHolder != null) {
            footHolder.footText.setText(R.string.Promt_UpLoad);
            footHolder.progressBar.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored. No redraw is requested, so the new entry appears only
     * when that row is next bound.
     */
    public void setCreditAt(int position, CreditInfo creditInfo) {
        if (credits == null) return;
        if (credits.size() > position && position >= 0) {
            credits.set(position, creditInfo);
        }
    }

    /**
     * Replaces the list with the record's list and marks the footer complete when every entry is
     * loaded. For example, subCount 20 of allCount 20 shows the complete text, while 20 of 35
     * leaves the footer as it was.
     */
    public void setCreditRecord(CreditRecordInfo creditRecord) {
        credits = creditRecord.getCreditInfoList();
        if (creditRecord.getSubCount() == creditRecord.getAllCount()) {
            showLoadComplete();
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws even when the position is out of range. For a valid row, the appeal button label is
     * then recomputed from the new status.
     */
    public void setCreditStatus(int position, int status) {
        if (credits != null && credits.size() > position && position >= 0) {
            credits.get(position).setStatus(status);
        }
        notifyDataSetChanged();
    }

    /**
     * The position must lie inside the list, or List.set throws. No redraw is requested.
     */
    public void replaceCredit(CreditInfo creditInfo, int position) {
        if (creditInfo == null) return;
        credits.set(position, creditInfo);
    }

    // One extra row for the footer; nothing at all while the list is empty.
    @Override public int getItemCount() {
        // With 5 entries this returns 6, and the footer sits at index 5.
        if (credits == null || credits.size() == 0) return 0;
        return credits.size() + 1;
    }

    @Override public int getItemViewType(int position) {
        // The last row is always the footer, so credit rows use the same indices as the list.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOT;
        } else {
            return TYPE_CREDIT;
        }
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CreditViewHolder) {
            final CreditViewHolder creditHolder = (CreditViewHolder) holder;
            creditHolder.creditTime.setText(credits.get(position).getTime());
            creditHolder.creditDesc.setText(credits.get(position).getScoreDESC());
            // Holders are recycled, so the appeal box is hidden on every bind to keep an open box
            // from carrying over to another entry.
            creditHolder.appealEdit.setVisibility(View.GONE);
            // Positive scores get a "+" prefix and no appeal button. The click listener is also
            // cleared so that a recycled holder cannot start an appeal for this row.
            if (credits.get(position).getScore() > 0) {
                creditHolder.appealButton.setVisibility(View.GONE);
                creditHolder.scoreView.setText("+" + credits.get(position).getScore());
                creditHolder.appealButton.setOnClickListener(null);
            } else {
                // Zero and negative scores show the raw number and an appeal button labelled from
                // status codes 0 to 3. Any other status leaves the label from the holder's
                // previous use.
                creditHolder.appealButton.setVisibility(View.VISIBLE);
                creditHolder.scoreView.setText("" + credits.get(position).getScore());
                int status = credits.get(position).getStatus();
                switch (status) {
                    case 0:
                        creditHolder.appealButton.setText("申诉失败");
                        break;
                    case 1:
                        creditHolder.appealButton.setText("申诉成功");
                        break;
                    case 2:
                        creditHolder.appealButton.setText("申诉中");
                        break;
                    case 3:
                        creditHolder.appealButton.setText("申诉");
                        break;
                }
                if (appealListener != null) {
                    creditHolder.appealButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // The button's own text holds the flow's state. "申诉" opens the box and
                            // relabels the button "提交"; a tap on "提交" sends the reason and
                            // restores "申诉". Labels set from statuses 0 to 2 match neither, so
                            // those taps do nothing.
                            if (creditHolder.appealButton.getText().equals("申诉")) {
                                creditHolder.appealEdit.setVisibility(View.VISIBLE);
                                creditHolder.appealButton.setText("提交");
                            } else if (creditHolder.appealButton.getText().equals("提交")) {
                                // Takes the entry at the live adapter position so the appeal goes
                                // to the entry the row shows now. The typed reason is written onto
                                // that entry before the listener sees it.
                                CreditInfo creditInfo = credits.get(holder.getAdapterPosition());
                                creditInfo.setAppealDESC(creditHolder.appealEdit.getText().toString());
                                appealListener.onAppeal(creditHolder.itemView, creditInfo, holder.getAdapterPosition());
                                creditHolder.appealButton.setText("申诉");
                                creditHolder.appealEdit.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
            if (itemListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        // Drops a stale tap whose live position no longer falls inside the list.
                        if (credits == null || pos < 0 || credits.size() <= pos) return;
                        itemListener.onItemClick(holder.itemView, credits.get(pos));
                    }
                });
            }
        } else if (holder instanceof FootViewHolder) {
            // Nothing to bind: the show* methods set the footer's text and spinner directly on its
            // views.
            FootViewHolder footHolder = (FootViewHolder) holder;
        }
    }

    public void setOnAppealClickListener(OnAppealClickListener onAppealClickListener) {
        this.appealListener = onAppealClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemListener = onItemClickListener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CREDIT) {
            return new CreditViewHolder(LayoutInflater.from(activity).inflate(R.layout.taxi_item_credit, parent, false));
        } else if (TYPE_FOOT == viewType) {
            // Keeps the newest footer holder so the show* methods keep a handle on the live
            // footer.
            FootViewHolder created = new FootViewHolder(LayoutInflater.from(activity).inflate(R.layout.taxi_item_refresh_foot, parent, false));
            // Copies the previous footer's text and spinner visibility into the new one, so a
            // recreated footer keeps the last shown state instead of the layout default.
            if (footHolder != null) {
                created.footText.setText(footHolder.footText.getText());
                created.progressBar.setVisibility(footHolder.progressBar.getVisibility());
            }
            footHolder = created;
            return footHolder;
        } else {
            // getItemViewType returns only TYPE_CREDIT or TYPE_FOOT, so this blank view serves
            // only a type this adapter does not produce.
            return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView footText;

        public FootViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.Item_Foot_Progress);
            this.footText = itemView.findViewById(R.id.Item_Foot_Text);
        }
    }

    class CreditViewHolder extends RecyclerView.ViewHolder {
        TextView creditTime;
        TextView creditDesc;
        /**
         * A TextView used as a button. Its text is also the appeal flow's state, as the click
         * handler shows.
         */
        TextView appealButton;
        TextView scoreView;
        EditText appealEdit;

        public CreditViewHolder(View itemView) {
            super(itemView);
            creditTime = itemView.findViewById(R.id.Item_Credit_Time);
            creditDesc = itemView.findViewById(R.id.Item_Credit_DESC);
            appealButton = itemView.findViewById(R.id.Item_Credit_Appeal);
            scoreView = itemView.findViewById(R.id.Item_Credit_Score);
            appealEdit = itemView.findViewById(R.id.Item_Credit_AppealDesc);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, CreditInfo creditInfo);
    }

    /**
     * Receives the entry with its appeal text already filled in, plus its live position, which the
     * caller can pass to setCreditStatus or replaceCredit.
     */
    public interface OnAppealClickListener {
        void onAppeal(View v, CreditInfo creditInfo, int position);
    }
}
