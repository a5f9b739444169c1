/*
 * Lists ID types in a RecyclerView, highlights one row in green with a visible tag image, and
 * reports the tapped row to a listener. A row is highlighted when its cert type equals the preset
 * certType or when its position equals selectedPosition. A tap stores the position, sets certType
 * to -100 so the preset match stops applying, rebinds every row, then passes the row's name, type,
 * min and max values to the listener.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.IDTypeData;

import java.util.List;

public class IdTypeAdapter extends RecyclerView.Adapter<IdTypeAdapter.IdTypeViewHolder> {
    private List<IDTypeData.DataBean> dataList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at -1, so no row matches by position until the first tap.
     */
    private int selectedPosition;//选中的位置
    private OnIdTypeSelectedListener listener;
    /**
     * Preset highlight: a row whose cert type equals this is shown selected whatever
     * selectedPosition holds.
     */
    private int certType;

    public int getCertType() {
        return certType;
    }

    public IdTypeAdapter(Context context, List<IDTypeData.DataBean> dataList) {
        this.dataList = dataList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        selectedPosition = -1;
    }


    /**
     * Only stores the value; rows already bound keep their look until the next rebind.
     */
    public void setCertType(int certType) {
        this.certType = certType;
    }

    @NonNull
    @Override
    public IdTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.id_information_item, parent, false);
        return new IdTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IdTypeViewHolder holder, final int position) {
        holder.nameText.setText(dataList.get(position).getCertName());
        // The preset match is checked first, so a preset row stays green even when another
        // position was tapped, as long as certType still holds the preset.
        if (dataList.get(position).getCertType() == certType) {
            holder.tagImage.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(Color.parseColor("#23ac38"));
        } else {
            if (selectedPosition == position) {
                holder.nameText.setTextColor(Color.parseColor("#23ac38"));
                holder.tagImage.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(Color.parseColor("#333333"));
                holder.tagImage.setVisibility(View.GONE);
            }
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, not re-read when the tap happens.
                selectedPosition = position;
                // Clearing the preset makes the tapped position the only match. Example: preset 1
                // matches row 0; tapping row 2 gives selectedPosition 2 and certType -100, and the
                // rebind highlights row 2 alone, unless some row's type is -100.
                certType = -100;
                // A full rebind is needed because the previously highlighted row, which may be any
                // row, must lose its colour and tag.
                notifyDataSetChanged();
                if (listener != null) {
                    // Skipped when no listener is set; the selection change above still happens.
                    listener.onIdTypeSelected(dataList.get(position).getCertName(), dataList.get(position).getCertType(), dataList.get(position).getMinVal(), dataList.get(position).getMaxVal());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class IdTypeViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView tagImage;
        LinearLayout itemLayout;

        public IdTypeViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_id);
            nameText = itemView.findViewById(R.id.id_name);
            tagImage = itemView.findViewById(R.id.id_name_tag);
        }
    }

    public void setListener(OnIdTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnIdTypeSelectedListener {
        void onIdTypeSelected(String typeName, int typeCode, int minLength, int maxLength);
    }
}
