/*
 * Shows a full-screen advertisement image that cannot be cancelled, and passes taps on the image
 * and the close button to listeners the caller supplies. onCreate sets up the window and the
 * layout, then attaches the listeners. showAdvertisement loads the advertisement's local URL into
 * the image through Glide. It only loads once the dialog has been created.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.request.RequestOptions;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.netcar.entity.Advertisement;
import com.renvitro.mobileticket.netcar.view.OvalImageViews;
import com.renvitro.mobileticket.utils.GlideUtils;

public class AdvertisementDialog extends Dialog {

    private Context mContext;

    private OvalImageViews mAdImage;
    private View.OnClickListener mListener;
    private View.OnClickListener mCloseListener;
    private Advertisement mAdvertisement;

    public AdvertisementDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public AdvertisementDialog(Context context, int layoutRes, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * The other constructors leave both listeners null, so initViews attaches nothing.
     */
    public AdvertisementDialog(Context context, View.OnClickListener listener, View.OnClickListener closeListener) {
        super(context, R.style.dialog_fullscreen);
        mContext = context;
        mListener = listener;
        mCloseListener = closeListener;
    }

    private void initViews() {
        mAdImage = findViewById(R.id.iv_advertisement);
        if (mCloseListener != null) {
            findViewById(R.id.dialog_close_btn).setOnClickListener(mCloseListener);
        }
        if (mListener != null) {
            mAdImage.setOnClickListener(mListener);
        }
    }

    public void showAdvertisement(Advertisement advertisement) {
        mAdvertisement = advertisement;
        if (mAdvertisement != null) {
            Log.i("---++--", mAdvertisement.getPic());
            // mAdImage stays null until onCreate has run, so calling this before the dialog is
            // shown stores the advertisement but loads no image, and nothing here reloads it
            // later.
            if (mAdImage != null) {
                Log.i("-----", mAdvertisement.getPic());
                GlideUtils.withContext(mContext)
                        .load(mAdvertisement.getLocalUrl())
                        .apply(new RequestOptions())
                        .into(mAdImage);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Back presses and outside taps are both disabled, so dismissal is left to the close
        // listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The window feature request above must come before this call, because Android rejects
        // window features requested after content is set.
        setContentView(R.layout.dialog_netcar_advertisement);
        initViews();
    }
}
