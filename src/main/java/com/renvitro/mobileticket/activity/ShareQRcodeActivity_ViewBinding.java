/*
 * Binds ShareQRcodeActivity's toolbar back image and title, the QR code image, the four share and
 * save rows, the name and number texts and the enclosing layout into the activity's fields, and
 * nulls them on unbind. The constructor binds all ten at once, and unbind may run once.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class ShareQRcodeActivity_ViewBinding implements Unbinder {
  private ShareQRcodeActivity target;

  @UiThread
  public ShareQRcodeActivity_ViewBinding(ShareQRcodeActivity target) {
    // Looks in the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareQRcodeActivity_ViewBinding(ShareQRcodeActivity target, View source) {
    // Every lookup below must succeed. An absent id, or a view of another class, throws at once
    // with the quoted field name, so no field is left null after construction.
    this.target = target;

    target.toolbarBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_back_iv, "field 'toolbarBackIv'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.shareQrcodeIm = Utils.findRequiredViewAsType(source, R.id.share_qrcode_im, "field 'shareQrcodeIm'", ImageView.class);
    target.qrcodeShareWechat = Utils.findRequiredViewAsType(source, R.id.qrcode_share_wechat, "field 'qrcodeShareWechat'", LinearLayout.class);
    target.qrcodeShareCircleoffriends = Utils.findRequiredViewAsType(source, R.id.qrcode_share_circleoffriends, "field 'qrcodeShareCircleoffriends'", LinearLayout.class);
    target.qrcodeShareQq = Utils.findRequiredViewAsType(source, R.id.qrcode_share_qq, "field 'qrcodeShareQq'", LinearLayout.class);
    target.qrcodeShareConserve = Utils.findRequiredViewAsType(source, R.id.qrcode_share_conserve, "field 'qrcodeShareConserve'", LinearLayout.class);
    target.qrcodeName = Utils.findRequiredViewAsType(source, R.id.qrcode_name, "field 'qrcodeName'", TextView.class);
    target.qrcodeNum = Utils.findRequiredViewAsType(source, R.id.qrcode_num, "field 'qrcodeNum'", TextView.class);
    target.qrcodeLay = Utils.findRequiredViewAsType(source, R.id.qrcode_lay, "field 'qrcodeLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be nulled before the fields are cleared, which makes a second
    // unbind throw instead of repeating.
    ShareQRcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references keeps the activity from holding its views after unbind.
    target.toolbarBackIv = null;
    target.toolbarTitle = null;
    target.shareQrcodeIm = null;
    target.qrcodeShareWechat = null;
    target.qrcodeShareCircleoffriends = null;
    target.qrcodeShareQq = null;
    target.qrcodeShareConserve = null;
    target.qrcodeName = null;
    target.qrcodeNum = null;
    target.qrcodeLay = null;
  }
}
