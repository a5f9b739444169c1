/*
 * An image view used as a two-state check mark: setUpdateStatus stores the state and shows
 * choose_true or choose_false, and toggleStatus flips it through the same setter.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvitro.mobileticket.R;

/**
 * desc： toggle up
 */

public class SwitchImageView extends ImageView{
    /**
     * Starts true, but no image is set from it until setUpdateStatus or toggleStatus runs, so
     * until then the view shows whatever the layout gave it.
     */
    private boolean checked = true;
    public SwitchImageView(Context context) {
        super(context);
    }

    public SwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public SwitchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void toggleStatus()
    {
        setUpdateStatus(!checked);
    }

    public boolean getUpdateStatus()
    {
        return checked;
    }
    public void setUpdateStatus(boolean level)
    {
        checked = level;
        if(checked){
            setImageResource(R.drawable.choose_true);
        }else{
            setImageResource(R.drawable.choose_false);
        }
    }
}
