/*
 * Hands image picking to the system content chooser and turns its answer into PhotoInfo paths for
 * the callback stored in GalleryFinal. onCreate sends the chooser request. onActivityResult
 * collects the returned Uris, cuts them to the configured maximum, resolves each one to a path and
 * finishes. GalleryFinal.openGalleryMuti must have set the static request code, config and
 * callback before this activity starts.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal.model.PhotoInfo;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.UriPathResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * 用系统图片选择器选图, 最多取 FunctionConfig 的数量
 */
public class PhotoSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated with saved state, the chooser request is already pending
        // and its result comes back to the new instance, so sending it again would open a second
        // chooser.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is requested only when more than one image is allowed; with the
        // default maximum of 1 the chooser offers a single pick.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, GalleryFinal.functionConfig.getMaxSize() > 1);
        startActivityForResult(intent, GalleryFinal.requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> uris = new ArrayList<Uri>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            // Multi-select results arrive in ClipData. A single pick may arrive only through
            // getData, which is used when the clip gave nothing.
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            // Cancelling, a null intent and a result with no Uri all end here with the failure
            // callback.
            GalleryFinal.callback.onHanlderFailure(GalleryFinal.requestCode, "没有选择图片");
        } else {
            List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
            // The chooser is given no count limit, so the list is cut here. For example, five
            // picks with a maximum of 3 yield the first three.
            for (Uri uri : uris.subList(0, Math.min(uris.size(), GalleryFinal.functionConfig.getMaxSize()))) {
                PhotoInfo info = new PhotoInfo();
                info.setPhotoPath(UriPathResolver.getPath(this, uri));
                photos.add(info);
            }
            GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, photos);
        }
        // Finishes in every case, so each launch gives exactly one callback call.
        finish();
    }
}
