package com.renvitro.mobileticket;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.renvitro.mobileticket.custom.CustomizedJobTest.delivered;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host, as Android would be: Robolectric creates the manifest's Application, this
 * launches the LAUNCHER activity, runs the main looper, opens each activity the foreground one
 * starts, and for every screen reached writes target/screens/NN_Name.png and prints its texts.
 * What a user does is given as labels to tap, in order (-Dstart.taps, comma separated); where the
 * next label is not on the screen, a page that has more pages is swiped on, or else back is pressed.
 * A label that no TextView shows is touched where a view draws it on its canvas (a calendar's day).
 * @id:NAME touches the view with that resource id, @id:NAME/N its N-th child (a list's or pager's item);
 * @drag:NAME:DY drags that view's middle by DY pixels (negative: up), as a finger turns a wheel. A touch on
 * a disabled view does nothing. The system's permission prompt is answered by the step 允许 or 拒绝.
 * A window gets the size its layout parameters ask, kept on the screen, as Android's window manager does.
 * Only the front activity (the last one that is not finishing) shows: its windows (its own, its dialogs, popups and
 * popup menus, by the token they carry) are drawn, the top one is searched and tapped, and back goes to it.
 * Each toast is printed when it shows.
 * A step HINT=TEXT types TEXT into the field whose hint (or text) is HINT; TEXT @sms:PHONE is the
 * SMS code that the backend replacement issued for PHONE. A label may be a link in a page that a
 * WebView shows; @restart leaves the app and starts it again from the launcher; @push:TITLE hands the
 * app's push handler a message as the push SDK would, and the backend replacement keeps it for the
 * signed-in user; @js:NAME.METHOD:ARG|ARG calls the page's JavaScript interface as its script would.
 * A comma inside a step is written \,. An activity that binds one of the app's own services (the
 * manifest's) is connected to it, as Android would create and bind it.
 * Run: mvn -q test -Dtest=HostRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = HostRunner.ShownToast.class)
public class HostRunner {

    private final File dir = new File(System.getProperty("start.screens", "target/screens"));
    private int shot;
    private View shown; // the front window that the last screen showed

    @Test
    public void run() throws Exception {
        startServer();
        dir.mkdirs();
        System.setProperty("robolectric.windowManager.useRequestedSize", "true"); // a window gets the size it asks, kept on the screen
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Class<? extends Service> cls = Class.forName(info.name).asSubclass(Service.class);
            Intent bind = new Intent(app, cls);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), Robolectric.setupService(cls).onBind(bind));
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LinkedList<String> taps = new LinkedList<>(Arrays.asList(
                System.getProperty("start.taps", "同意,立即体验,消息,订单,我的,首页").replace("\\,", "\0").split(",")));
        taps.replaceAll(step -> step.replace('\0', ','));

        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        Map<Activity, Integer> requests = new HashMap<>(); // the request code that each activity was started for
        ActivityController<? extends Activity> current = open(launch);
        Intent prompt = null; // the system's permission prompt, until answered
        Activity asker = null;
        int quiet = 0, backs = 0, tapsLeft = taps.size();
        while (quiet < 12) {
            idle();
            ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
            Intent next = started == null ? null : started.intent;
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                prompt = next;
                asker = current.get();
                System.out.println("permission prompt: " + Arrays.toString(next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
                continue;
            }
            if (next != null && next.getComponent() == null) {
                System.out.println("started outside the app: " + next);
                continue;
            }
            if (next != null) {
                if (current != null) {
                    current.pause().stop();
                    if (current.get().isFinishing()) {
                        current.destroy();
                    } else {
                        stack.push(current);
                    }
                }
                current = open(delivered(next));
                requests.put(current.get(), started.requestCode);
                quiet = 0;
                continue;
            }
            if (current != null && current.get().isFinishing()) { // the front is the last activity that is not finishing
                Activity done = current.get();
                current.pause().stop().destroy();
                current = stack.isEmpty() ? null : stack.pop();
                while (current != null && current.get().isFinishing()) {
                    current.destroy();
                    current = stack.isEmpty() ? null : stack.pop();
                }
                if (current == null) {
                    System.out.println("app closed: no activity left");
                    quiet = 0;
                    continue;
                }
                int request = requests.getOrDefault(done, -1); // a result goes back only under the request that started the activity
                if (request >= 0) shadowOf(current.get()).internalCallDispatchActivityResult(null, request, shadowOf(done).getResultCode(), delivered(shadowOf(done).getResultIntent()));
                current.restart().resume();
                idle();
                save(current.get(), "back");
                quiet = 0;
                continue;
            }
            if ("@restart".equals(taps.peek())) {
                taps.poll();
                System.out.println("restart");
                if (current != null) current.pause().stop().destroy();
                while (!stack.isEmpty()) stack.pop().destroy();
                current = open(launch);
                quiet = 0;
                continue;
            }
            if (current == null) { // the app has closed: only a start from the launcher goes on
                quiet++;
                continue;
            }
            List<View> windows = windows(current.get()); // the front activity's windows, as a device shows them
            View root = windows.get(windows.size() - 1);
            if (root != shown) { // a window comes to the front (a dialog, or one that the closed one covered)
                shown = root;
                if (root != current.get().getWindow().getDecorView()) {
                    save(current.get(), params(root).type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && params(root).type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? "popup" : "dialog");
                    quiet = 0;
                    continue;
                }
            }
            if (taps.peek() != null && taps.peek().startsWith("@push:")) {
                String title = taps.poll().substring(6);
                System.out.println("push: " + title);
                String uid = (String) UserInfoPrefs.getValue(app, "ykxUserInfo", "ykx_uid", "");
                if (!uid.isEmpty()) Class.forName("server.Messages").getMethod("push", String.class, String.class).invoke(null, uid, title); // the backend keeps what it pushed
                JSONObject body = new JSONObject().put("title", title).put("text", title).put("after_open", "go_app");
                PushAgent.getInstance(app).getMessageHandler().handleMessage(app,
                        new UMessage(new JSONObject().put("msg_id", "push" + shot).put("display_type", "notification").put("body", body)));
                idle();
                save(current.get(), "push");
                quiet = 0;
                continue;
            }
            if (prompt != null && asker == current.get() && ("允许".equals(taps.peek()) || "拒绝".equals(taps.peek()))) {
                boolean allow = "允许".equals(taps.poll());
                String[] names = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                int[] results = new int[names.length];
                Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (allow) shadowOf(app).grantPermissions(names);
                else shadowOf(app).denyPermissions(names);
                System.out.println("permission prompt: " + (allow ? "允许 " : "拒绝 ") + Arrays.toString(names));
                shadowOf(asker).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                prompt = null;
                idle();
                quiet = 0;
                continue;
            }
            if (taps.peek() != null && taps.peek().startsWith("@drag:")) {
                String[] step = taps.peek().substring(6).split(":");
                PointF at = new PointF();
                View wheel = byId(root, step[0], at);
                if (wheel != null) {
                    System.out.println("drag: " + taps.poll());
                    touch(wheel, at, Float.parseFloat(step[1]));
                    idle();
                    save(current.get(), "drag");
                    quiet = 0;
                    continue;
                }
            }
            if (taps.peek() != null && taps.peek().startsWith("@js:") && script(root, taps.peek().substring(4))) {
                taps.poll();
                save(current.get(), "script");
                quiet = 0;
                continue;
            }
            if (!taps.isEmpty() && taps.peek().contains("=")) {
                String[] step = taps.peek().split("=", 2);
                EditText field = field(root, step[0]);
                if (field != null) {
                    taps.poll();
                    String text = step[1].startsWith("@sms:") ? smsCode(step[1].substring(5)) : step[1];
                    System.out.println("type: " + step[0] + " = " + text);
                    field.requestFocus();
                    field.setText(text);
                    idle();
                    quiet = 0;
                    continue;
                }
            }
            if (!taps.isEmpty() && followLink(root, taps.peek())) {
                System.out.println("tap link: " + taps.poll());
                quiet = 0;
                continue;
            }
            if (!taps.isEmpty()) {
                View target = find(root, taps.peek());
                PointF at = new PointF();
                View touched = target != null ? null : taps.peek().startsWith("@id:") ? byId(root, taps.peek().substring(4), at) : drawn(root, taps.peek(), at);
                if (target != null || touched != null) {
                    String label = taps.poll();
                    System.out.println("tap: " + label + (target != null && !target.isEnabled() ? " (disabled: nothing happens)" : ""));
                    if (touched != null) {
                        touch(touched, at, 0);
                    } else if (!target.isEnabled()) {
                        // a finger's touch on a disabled view clicks nothing
                    } else if (target.getParent() instanceof AdapterView && !target.isClickable()) {
                        AdapterView<?> list = (AdapterView<?>) target.getParent();
                        int position = list.getPositionForView(target);
                        list.performItemClick(target, position, list.getItemIdAtPosition(position));
                    } else {
                        target.performClick();
                    }
                    idle();
                    if (shadowOf(app).peekNextStartedActivityForResult() == null && !current.get().isFinishing()) {
                        save(current.get(), label);
                    }
                    quiet = 0;
                    continue;
                }
                ViewPager pager = pagerWithMore(root);
                if (pager != null) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                    idle();
                    save(current.get(), "page" + pager.getCurrentItem());
                    quiet = 0;
                    continue;
                }
                if (taps.size() != tapsLeft) {
                    tapsLeft = taps.size();
                    backs = 0;
                }
                if (!stack.isEmpty() && quiet > 3 && backs++ < 8) {
                    System.out.println("back");
                    back(windows);
                }
            }
            quiet++;
        }
        if (!taps.isEmpty()) System.out.println("not reached: " + taps);
        System.out.println("screens: " + dir.getAbsolutePath());
    }

    /** A toast, printed when it shows, as a device shows it. */
    @Implements(Toast.class)
    public static class ShownToast extends ShadowToast {
        @Implementation
        @Override
        protected void show() {
            super.show();
            System.out.println("toast: " + getTextOfLatestToast());
        }
    }

    /** The backend replacement, when the build holds it. */
    private static void startServer() throws Exception {
        try {
            Class.forName("server.StubServer").getMethod("start").invoke(null);
        } catch (ClassNotFoundException e) {
            System.out.println("no backend replacement in this build");
        }
    }

    /** The SMS code that the backend replacement issued for a phone. */
    private static String smsCode(String phone) throws Exception {
        return String.valueOf(Class.forName("server.StubServer").getMethod("smsCode", String.class).invoke(null, phone));
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        System.out.println("open: " + name);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        save(controller.get(), null);
        return controller;
    }

    private static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    /** The window that a window stands on: itself, or for a panel (a popup, a popup menu) the window whose token it carries. */
    private static View base(View window, List<View> all) {
        for (View other : all) {
            if (other != window && params(window).token != null && other.getWindowToken() == params(window).token) return base(other, all);
        }
        return window;
    }

    /**
     * The showing windows of the activity, bottom to top, as Android's window manager stacks them: those that carry the
     * activity's token (its own window at the bottom, then its dialogs in the order shown), each with the panels on it above it.
     */
    private static List<View> windows(Activity activity) {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> own = new ArrayList<>();
        for (View window : all) {
            if (window.isShown() && params(base(window, all)).token == activity.getWindow().getAttributes().token) own.add(window);
        }
        own.sort(Comparator.comparing((View w) -> params(base(w, all)).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
                .thenComparingInt(w -> all.indexOf(base(w, all))).thenComparing(w -> base(w, all) != w).thenComparingInt(all::indexOf));
        if (own.isEmpty()) own.add(activity.getWindow().getDecorView());
        return own;
    }

    /** The back key, handed to the top window that takes keys (a dialog cancels, a popup closes, else the activity goes back). */
    private static void back(List<View> windows) {
        for (int i = windows.size() - 1; i >= 0; i--) {
            if ((params(windows.get(i)).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0 || i == 0) {
                long now = SystemClock.uptimeMillis();
                windows.get(i).dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                windows.get(i).dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
                return;
            }
        }
    }

    /** Draws the activity's windows where they stand, each dimming those behind as it asks, and prints the texts of the one in front. */
    private void save(Activity activity, String step) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<String> texts = new ArrayList<>();
        for (View window : windows(activity)) {
            WindowManager.LayoutParams attrs = params(window);
            if (window != decor && (attrs.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (255 * attrs.dimAmount), 0, 0, 0));
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
            texts.clear();
            texts(window, texts);
            shown = window;
        }
        String name = String.format("%02d_%s%s.png", ++shot, activity.getClass().getSimpleName(), step == null ? "" : "_" + step.replaceAll("[^\\p{L}\\p{N}]", ""));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + ": " + texts);
    }

    private static boolean visible(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static void texts(View view, List<String> out) {
        if (!visible(view)) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The clickable view that shows the label (or, empty, the hint), as a finger would find it (scrolling a list to it). */
    private static View find(View root, String label) {
        View text = search(root, v -> v instanceof TextView && clickable(v) != null && (label.contentEquals(((TextView) v).getText())
                || ((TextView) v).length() == 0 && ((TextView) v).getHint() != null && label.contentEquals(((TextView) v).getHint())), false);
        if (text == null) return null;
        text.requestRectangleOnScreen(new Rect(0, 0, text.getWidth(), text.getHeight()), true);
        return clickable(text);
    }

    private static View clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.getParent() instanceof AdapterView) return v;
        }
        return null;
    }

    /** The view with the resource id NAME and, at its middle or for NAME/N at its N-th child's (a list's or pager's item), the point to touch. */
    private static View byId(View root, String name, PointF at) {
        String[] part = name.split("/");
        int id = root.getResources().getIdentifier(part[0], "id", root.getContext().getPackageName());
        View view = search(root, v -> v.getId() == id, false);
        View item = part.length == 1 || !(view instanceof ViewGroup) ? view : ((ViewGroup) view).getChildAt(Integer.parseInt(part[1]));
        if (item == null) return null;
        at.set(item.getWidth() / 2f, item.getHeight() / 2f);
        if (item != view) at.offset(item.getX() - view.getScrollX(), item.getY() - view.getScrollY());
        return view;
    }

    /** The visible view, no TextView, that draws the label on its canvas (a day of a drawn calendar), and the label's middle. */
    private static View drawn(View root, String label, PointF at) {
        return search(root, v -> !(v instanceof ViewGroup || v instanceof TextView) && v.getWidth() > 0 && v.getHeight() > 0 && draws(v, label, at), false);
    }

    private static boolean draws(View view, String label, PointF at) {
        at.set(Float.NaN, Float.NaN);
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (label.equals(text) && Float.isNaN(at.x)) {
                    at.set(x + paint.measureText(text) * (0.5f - paint.getTextAlign().ordinal() / 2f), y - paint.getTextSize() / 3);
                }
            }
        });
        return !Float.isNaN(at.x);
    }

    /**
     * A finger on the point in the view, scrolled to first, once the screen stands still (frames drawn as Android draws them):
     * down, a move each frame over DY pixels (0: a tap), up; handed to the view's window where the point stands in it.
     */
    private static void touch(View view, PointF at, float dy) {
        View window = view.getRootView();
        Bitmap last = null;
        for (int i = 0; i < 60; i++) {
            Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(frame));
            if (frame.sameAs(last)) break;
            last = frame;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        view.requestRectangleOnScreen(new Rect((int) at.x, (int) at.y, (int) at.x + 1, (int) at.y + 1), true);
        int[] in = {Math.round(at.x), Math.round(at.y)};
        view.transformFromViewToWindowSpace(in); // as the view is moved, scrolled and turned in its window
        long down = SystemClock.uptimeMillis();
        int moves = (int) Math.ceil(Math.abs(dy) / 8);
        for (int i = 0; i <= moves + 1; i++) {
            if (i > 0 && moves > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, in[0], in[1] + (i == 0 || moves == 0 ? 0 : dy * Math.min(i, moves) / moves), 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Taps a link with the label in the page that a WebView shows, as its WebViewClient would see it. */
    private static boolean followLink(View root, String label) {
        WebView web = (WebView) search(root, v -> v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null, true);
        if (web == null) return false;
        Matcher link = Pattern.compile("<a [^>]*href=[\"']([^\"']+)[\"'][^>]*>\\s*" + Pattern.quote(label) + "\\s*</a>")
                .matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        if (!link.find()) return false;
        if (web.getWebViewClient() == null || !web.getWebViewClient().shouldOverrideUrlLoading(web, link.group(1))) {
            web.loadUrl(link.group(1));
        }
        return true;
    }

    /** Calls NAME.METHOD:ARG|ARG on the JavaScript interface of the page shown, as the page's script would. */
    private static boolean script(View root, String call) throws Exception {
        String[] parts = call.split(":", 2);
        String[] target = parts[0].split("\\.");
        String[] args = parts.length > 1 ? parts[1].split("\\|") : new String[0];
        WebView web = (WebView) search(root, v -> v instanceof WebView && shadowOf((WebView) v).getJavascriptInterface(target[0]) != null, true);
        if (web == null) return false;
        Object bridge = shadowOf(web).getJavascriptInterface(target[0]);
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(target[1]) && method.getParameterCount() == args.length) {
                String loaded = shadowOf(web).getLastLoadedUrl();
                System.out.println("script: " + call + " answers " + method.invoke(bridge, (Object[]) args));
                for (int i = 0; i < 20 && Objects.equals(loaded, shadowOf(web).getLastLoadedUrl()); i++) idle();
                if (!Objects.equals(loaded, shadowOf(web).getLastLoadedUrl())) System.out.println("page gets: " + shadowOf(web).getLastLoadedUrl());
                return true;
            }
        }
        return false;
    }

    /** The field that shows the hint, or the text. */
    private static EditText field(View root, String hint) {
        return (EditText) search(root, v -> v instanceof EditText && (hint.contentEquals(((EditText) v).getText())
                || ((EditText) v).getHint() != null && hint.contentEquals(((EditText) v).getHint())), false);
    }

    /** The first view that matches, on the screen or in a list that can be scrolled to it. */
    private static View search(View view, Predicate<View> match, boolean scrolled) {
        if (!(scrolled ? view.isShown() : visible(view))) return null;
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), match, scrolled || view instanceof ScrollView || view instanceof NestedScrollView);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ViewPager pagerWithMore(View view) {
        if (!visible(view)) return null;
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null
                && ((ViewPager) view).getCurrentItem() < ((ViewPager) view).getAdapter().getCount() - 1) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pagerWithMore(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
