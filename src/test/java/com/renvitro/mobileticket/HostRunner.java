package com.renvitro.mobileticket;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host, as Android would be: Robolectric creates the manifest's Application, this
 * launches the LAUNCHER activity, runs the main looper, opens each activity the foreground one
 * starts, and for every screen reached writes target/screens/NN_Name.png and prints its texts.
 * What a user does is given as labels to tap, in order (-Dstart.taps, comma separated); where the
 * next label is not on the screen, a page that has more pages is swiped on, or else back is pressed.
 * Run: mvn -q test -Dtest=HostRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HostRunner {

    private final File dir = new File(System.getProperty("start.screens", "target/screens"));
    private int shot;

    @Test
    public void run() throws Exception {
        startServer();
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LinkedList<String> taps = new LinkedList<>(Arrays.asList(
                System.getProperty("start.taps", "同意,立即体验,消息,订单,我的,首页").split(",")));

        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        ActivityController<? extends Activity> current = open(launch);
        Dialog shownDialog = null;
        int quiet = 0;
        while (quiet < 12) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                current.pause().stop();
                if (current.get().isFinishing()) {
                    current.destroy();
                } else {
                    stack.push(current);
                }
                current = open(next);
                quiet = 0;
                continue;
            }
            if (current.get().isFinishing() && !stack.isEmpty()) {
                Activity done = current.get();
                current.pause().stop().destroy();
                current = stack.pop();
                if (shadowOf(done).getResultIntent() != null) {
                    try {
                        shadowOf(current.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    } catch (RuntimeException notStartedForResult) {
                    }
                }
                current.restart().resume();
                idle();
                save(current.get(), null, "back");
                quiet = 0;
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
                shownDialog = dialog;
                save(current.get(), dialog, "dialog");
                quiet = 0;
                continue;
            }
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.get().getWindow().getDecorView();
            if (!taps.isEmpty()) {
                View target = find(root, taps.peek());
                if (target != null) {
                    String label = taps.poll();
                    System.out.println("tap: " + label);
                    if (target.getParent() instanceof AdapterView && !target.isClickable()) {
                        AdapterView<?> list = (AdapterView<?>) target.getParent();
                        int position = list.getPositionForView(target);
                        list.performItemClick(target, position, list.getItemIdAtPosition(position));
                    } else {
                        target.performClick();
                    }
                    idle();
                    if (shadowOf(app).peekNextStartedActivity() == null && !current.get().isFinishing()) {
                        save(current.get(), dialog != null && dialog.isShowing() ? dialog : null, label);
                    }
                    quiet = 0;
                    continue;
                }
                ViewPager pager = pagerWithMore(root);
                if (pager != null) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                    idle();
                    save(current.get(), null, "page" + pager.getCurrentItem());
                    quiet = 0;
                    continue;
                }
                if (!stack.isEmpty() && quiet > 3) {
                    System.out.println("back");
                    current.get().onBackPressed();
                }
            }
            quiet++;
        }
        if (!taps.isEmpty()) System.out.println("not reached: " + taps);
        System.out.println("screens: " + dir.getAbsolutePath());
    }

    /** The backend replacement, when the build holds it. */
    private static void startServer() throws Exception {
        try {
            Class.forName("server.StubServer").getMethod("start").invoke(null);
        } catch (ClassNotFoundException e) {
            System.out.println("no backend replacement in this build");
        }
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
        save(controller.get(), null, null);
        return controller;
    }

    private void save(Activity activity, Dialog dialog, String step) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<String> texts = new ArrayList<>();
        texts(decor, texts);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
            texts.clear();
            texts(window, texts);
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

    /** The clickable view that shows the label, as a finger would find it. */
    private static View find(View view, String label) {
        if (!visible(view)) return null;
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable() || v.getParent() instanceof AdapterView) return v;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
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
