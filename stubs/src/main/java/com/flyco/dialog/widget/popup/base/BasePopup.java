// Stand-in for FlycoDialog (com.flyco.dialog): a popup dialog whose content view the subclass creates.
package com.flyco.dialog.widget.popup.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

public abstract class BasePopup<T extends BasePopup<T>> extends Dialog {
    protected Context mContext;

    public BasePopup(Context context) {
        super(context);
        mContext = context;
    }

    public abstract android.view.View onCreatePopupView();

    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Here the popup is a plain untitled dialog, with none of FlycoDialog's anchor-view
        // placement.
        setContentView(onCreatePopupView());
        setUiBeforShow();
    }
}
