/*
 * Shares either an image or a web page to one chosen platform through the imported social share
 * SDK, and reports the outcome to the user with toasts. Both methods build the same ShareAction
 * chain: platform, media, a listener, then share(). They differ only in the type of media they
 * pass.
 */
package com.renvitro.mobileticket.utils;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {

    /**
     * 分享图片
     */
    public static void shareImage(final Activity activity, UMImage imagelocal, SHARE_MEDIA platform) {
        // The activity is both the host of the share and the context for the result toasts. It is
        // final because the anonymous listener captures it.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(imagelocal)
                .setCallback(new UMShareListener() {
                    // Nothing is shown when sharing starts; only the result, error and cancel
                    // callbacks give feedback.
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(activity, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // On error, the raw exception message is toasted and logged before the
                        // generic failure toast, so the user sees two toasts one after the other.
                        ToastUtil.showToast(activity, throwable.getMessage());
                        Log.e("GXL", throwable.getMessage());
                        ToastUtil.showToast(activity, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(activity, "分享取消");
                    }
                })
                .share();
    }

    /**
     * 分享网页
     */
    public static void shareWeb(final Activity activity, UMWeb weblocal, SHARE_MEDIA platform) {
        // Same flow as shareImage, with web page media in place of the image.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(weblocal)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(activity, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.showToast(activity, throwable.getMessage());
                        Log.e("GXL", throwable.getMessage());
                        ToastUtil.showToast(activity, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(activity, "分享取消");
                    }
                })
                .share();
    }
}
