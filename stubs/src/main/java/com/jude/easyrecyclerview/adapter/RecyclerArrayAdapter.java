// Stand-in for EasyRecyclerView (com.jude.easyrecyclerview): list adapter with a load-more / no-more / error footer.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = -1;
    private static final int STATE_MORE = 1, STATE_NOMORE = 2, STATE_ERROR = 3;

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected final Context mContext;
    protected final List<T> mObjects = new ArrayList<>();
    private boolean notifyOnChange = true;
    private OnItemClickListener itemClickListener;
    private OnMoreListener moreListener;
    private OnErrorListener errorListener;
    private int moreRes, noMoreRes, errorRes;
    private int state = STATE_MORE;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) mObjects.addAll(collection);
        // This stub always goes back to the load-more state, even for a null or empty collection,
        // whereas EasyRecyclerView's adapter switches its footer to no-more when zero items are
        // added.
        state = STATE_MORE;
        if (notifyOnChange) notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        state = STATE_MORE;
        if (notifyOnChange) notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public void setMore(int res, OnMoreListener listener) {
        moreRes = res;
        moreListener = listener;
    }

    public void setNoMore(int res) {
        noMoreRes = res;
    }

    public void setError(int res, OnErrorListener listener) {
        errorRes = res;
        errorListener = listener;
    }

    public void stopMore() {
        setState(STATE_NOMORE);
    }

    public void pauseMore() {
        setState(STATE_ERROR);
    }

    public void resumeMore() {
        setState(STATE_MORE);
    }

    private void setState(int newState) {
        state = newState;
        if (hasFooter()) notifyItemChanged(mObjects.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private boolean hasFooter() {
        return moreListener != null && !mObjects.isEmpty();
    }

    private int footerRes() {
        return state == STATE_MORE ? moreRes : state == STATE_NOMORE ? noMoreRes : errorRes;
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mObjects.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(new android.widget.FrameLayout(parent.getContext())) {
            };
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) itemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            ((BaseViewHolder) holder).setData(getItem(position));
            return;
        }
        ViewGroup footer = (ViewGroup) holder.itemView;
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.removeAllViews();
        int res = footerRes();
        if (res != 0) LayoutInflater.from(footer.getContext()).inflate(res, footer, true);
        final int shown = state;
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shown == STATE_MORE) moreListener.onMoreClick();
                else if (shown == STATE_ERROR && errorListener != null) errorListener.onErrorClick();
            }
        });
        if (shown == STATE_MORE) moreListener.onMoreShow();
        else if (shown == STATE_ERROR && errorListener != null) errorListener.onErrorShow();
    }
}
