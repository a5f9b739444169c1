// Stand-in for ByWebView (me.jingbin.web): opens non-web links (tel:, app schemes) in the app that handles them.
package me.jingbin.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ByWebTools {
    public static boolean handleThirdApp(Activity activity, String backUrl) {
        if (backUrl.startsWith("http:") || backUrl.startsWith("https:")) return false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(backUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            return true;
        }
        return true;
    }
}
