/*
 * Shows a single evaluation label as a tappable text that toggles between selected and unselected
 * on each click. It changes the text's color and background and reports the label's number, as a
 * string, to an optional listener. The toggle state lives only in the private selected field and
 * starts false.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.entity.LabelData;

public class CustomEvaluateView extends LinearLayout {

    private Context context;
    private TextView evaluateText;
    /**
     * Separate from View's own selected state. Only the click handler reads or writes it.
     */
    private boolean selected;

    private LabelData labelData;

    public EvaluateListener listener;

    public CustomEvaluateView(Context context,LabelData labelData) {
        super(context);
        this.context = context;
        this.labelData = labelData;
        initView();
    }

    private void initView(){
        // Inflated with attachToRoot false, then added explicitly at the end of initView.
        View root = LayoutInflater.from(context).inflate(R.layout.custom_evaluate_view,this,false);
        evaluateText = root.findViewById(R.id.evaluate_text);
        // With null label data, the text keeps whatever the layout defines.
        if (labelData != null){
            evaluateText.setText(labelData.content);
        }

        evaluateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected){
                    selected = false;
                    // Deselecting restores the pressed-state color list and the selector
                    // background.
                    evaluateText.setTextColor(getColorList());
                    evaluateText.setBackground(getResources().getDrawable(R.drawable.evaluate_selector));
                    if (listener!= null){
                        // The number is turned into a String by concatenating it with "".
                        listener.setEvaluateCancel(labelData.number+"");
                    }
                }else{
                    selected = true;
                    evaluateText.setTextColor(getResources().getColor(R.color.greenColor));
                    evaluateText.setBackground(getResources().getDrawable(R.drawable.evaluate_icon_p));
                    if (listener!= null){
                        listener.setEvaluateClick(labelData.number+"");
                    }
                }
            }
        });

        addView(root);
    }

    /**
     * ColorStateList uses the first matching state set. The empty set matches everything, so it
     * must come last or pressed would never turn green.
     */
    private ColorStateList getColorList(){
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{},
        };
        int[] colors = new int[]{
                getResources().getColor(R.color.greenColor),
                getResources().getColor(R.color.color_666666),

        };
        return new ColorStateList(states,colors);
    }

    public void setEvaluateClick(EvaluateListener evaluateClick) {
        listener = evaluateClick;
    }

    public interface EvaluateListener{
        public void setEvaluateClick(String number);

        public void setEvaluateCancel(String number);

    }

    /**
     * Replaces the label text only. The toggle state and colors stay as they were.
     */
    public void setLabelData(LabelData labelData) {
        this.labelData = labelData;
        evaluateText.setText(labelData.content);
    }

    /**
     * Inflation constructor: labelData stays null until setLabelData is called.
     */
    public CustomEvaluateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
}
