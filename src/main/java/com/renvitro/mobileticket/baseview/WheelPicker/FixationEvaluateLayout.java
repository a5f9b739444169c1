/*
 * Shows up to three evaluation label views from an inflated layout and relays their cancel and
 * click callbacks to one external listener. Each constructor inflates the layout and has
 * ButterKnife look up the three child views. setEvaluateLayout then shows as many views as there
 * are labels, fills them in order and registers this layout as their callback target.
 * setLabelChecked sets the listener that receives the forwarded label strings.
 */
package com.renvitro.mobileticket.baseview.WheelPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.CustomEvaluateView;
import com.renvitro.mobileticket.entity.LabelData;

import java.util.ArrayList;
import java.util.List;

public class FixationEvaluateLayout extends LinearLayout implements CustomEvaluateView.EvaluateListener {

    private List<String> labelList = new ArrayList<>();
    private Context context;
    /**
     * May be null; both forwarding methods check it, so callbacks that arrive before
     * setLabelChecked are dropped.
     */
    public OnLabelCheckedListener listener;
    @BindView(R.id.first_view)
    CustomEvaluateView mFirstView;
    @BindView(R.id.second_view)
    CustomEvaluateView mSecondView;
    @BindView(R.id.third_view)
    CustomEvaluateView mThirdView;

    public FixationEvaluateLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FixationEvaluateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With attachToRoot false the inflated view itself is returned, so it is added explicitly
        // and used as the source for binding.
        View view = LayoutInflater.from(this.context).inflate(R.layout.fixation_evaluate_layout, this, false);
        addView(view);
        // Binding must follow inflation; until it runs, the three view fields are null.
        ButterKnife.bind(this, view);
    }

    @Override
    public void setEvaluateCancel(String evaluate) {
        if (listener != null) {
            listener.onEvaluateCancel(evaluate);
        }
    }

    @Override
    public void setEvaluateClick(String evaluate) {
        if (listener != null) {
            listener.onEvaluateClick(evaluate);
        }
    }

    public interface OnLabelCheckedListener {
        void onEvaluateCancel(String s);
        void onEvaluateClick(String s);
    }

    public void setEvaluateLayout(List<LabelData> labelDataList) {
        // The list size decides how many views show: two labels make the first two visible and the
        // third invisible, which keeps its space. Sizes 0 or above 3 hide all three with GONE so
        // the row collapses, and a null list throws NullPointerException.
        switch (labelDataList.size()){
            case 1:
                mFirstView.setVisibility(View.VISIBLE);
                mSecondView.setVisibility(View.INVISIBLE);
                mThirdView.setVisibility(View.INVISIBLE);
                mFirstView.setLabelData(labelDataList.get(0));
                // Views hidden by a later call keep the callback target set here.
                mFirstView.setEvaluateClick(this);
                break;
            case 2:
                mFirstView.setVisibility(View.VISIBLE);
                mSecondView.setVisibility(View.VISIBLE);
                mThirdView.setVisibility(View.INVISIBLE);
                mFirstView.setLabelData(labelDataList.get(0));
                mSecondView.setLabelData(labelDataList.get(1));
                mFirstView.setEvaluateClick(this);
                mSecondView.setEvaluateClick(this);
                break;
            case 3:
                mFirstView.setVisibility(View.VISIBLE);
                mSecondView.setVisibility(View.VISIBLE);
                mThirdView.setVisibility(View.VISIBLE);
                mFirstView.setLabelData(labelDataList.get(0));
                mSecondView.setLabelData(labelDataList.get(1));
                mThirdView.setLabelData(labelDataList.get(2));
                mFirstView.setEvaluateClick(this);
                mSecondView.setEvaluateClick(this);
                mThirdView.setEvaluateClick(this);
                break;
            default:
                mFirstView.setVisibility(View.GONE);
                mSecondView.setVisibility(View.GONE);
                mThirdView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Replaces any previous listener; passing null stops forwarding.
     */
    public void setLabelChecked(OnLabelCheckedListener listener) {
        this.listener = listener;
    }
}
