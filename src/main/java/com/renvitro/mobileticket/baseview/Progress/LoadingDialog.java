/*
 * Builds a centred loading dialog that neither touches outside nor the back key can dismiss,
 * through the static show factory, which stores the newest dialog in a shared static field.
 * setMessage and setTitle act on that stored dialog rather than on the receiver. The frame
 * animation on the loading image starts whenever the window focus changes.
 */
package com.renvitro.mobileticket.baseview.Progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

public class LoadingDialog extends Dialog {

    private Context context;

    /**
     * Overwritten by every show call, so after two show calls the instance methods of the first
     * dialog operate on the second.
     */
    private static LoadingDialog instance; // 唯一实例

    /**
     * @param context
     */
    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * context是这个Dialog所属Activity
     * @param context
     * @param theme
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * 创建并配置加载对话框
     * @param context
     * @return
     */
    public static LoadingDialog show(Context context) {
        instance = new LoadingDialog(context, R.style.CustomProgressDialog_Round_Point);
        // The content view must be set here before setMessage or onWindowFocusChanged can find
        // their child views.
        instance.setContentView(R.layout.progressdialog_custom_round_point);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        instance.setCanceledOnTouchOutside(false);
        // Callers must dismiss the returned dialog themselves.
        instance.setCancelable(false);
        return instance;
    }

    /**
     * 标题不做显示，直接返回实例
     * @param strTitle
     * @return
     */
    public LoadingDialog setTitle(String strTitle) {
        // The title is ignored; returning the shared instance keeps calls chainable.
        return instance;
    }


    /**
     * 设置提示信息
     * @param strMessage
     * @return
     */
    public LoadingDialog setMessage(String strMessage) {
        TextView tvMsg = instance.findViewById(R.id.id_tv_loadingmsg);
        // The text is skipped when the layout has no message view with that id.
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null) {
            return;
        }
        ImageView imageView = instance.findViewById(R.id.loadingImageView);
        // The image view's background must be an AnimationDrawable, or this cast throws
        // ClassCastException; start runs again on each focus change.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }
}
