/*
 * Drives the account screens under Robolectric against StubServer: each test builds an activity,
 * fills its fields with type, presses views with click, then polls with await until the result
 * shows up as a toast, a stored uid, a finishing activity or a started intent. Sign-in state is
 * read through uid() from the "ykxUserInfo" preferences, which the screens write and the later
 * steps of a test depend on. Screens are chained by handing the intent taken from nextStarted to
 * the next buildActivity call, so each screen gets the extras its predecessor set.
 */
package com.renvitro.mobileticket.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign in, register, reset password and profile, each through the app's own screens and
 * ApiRequests against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Credentials the stub already accepts; the wrong-password, reset, profile and linked-account
     * tests sign in with them rather than registering first.
     */
    private static final String KNOWN_MOBILE = "13800000001";
    private static final String KNOWN_PASSWORD = "abc12345";

    /**
     * Runs before every test, calling start and then reset on the stub in that order.
     */
    @Before
    public void startServer() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void registerWithIssuedCodeSetPasswordSignOutAndSignIn() throws Exception {
        // A number other than KNOWN_MOBILE, so the flow goes through registration.
        String mobile = "13912345678";
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(register, R.id.et_phone, mobile);
        click(register, R.id.tv_send_verify_code);
        // The issued code is read back from the stub; await polls because the send request
        // finishes off the main thread, and smsCode stays null until then.
        String code = await(() -> StubServer.smsCode(mobile));
        await(() -> "短信验证码已发送".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // Clearing the success toast keeps it from being read as the answer to the wrong-code
        // attempt below.
        ShadowToast.reset();
        // Appending a digit always makes the code wrong, for example "123456" becomes "1234560".
        type(register, R.id.et_verify_code, code + "0");
        click(register, R.id.btn_set_next_pwd);
        assertEquals("验证码错误", await(ShadowToast::getTextOfLatestToast));
        type(register, R.id.et_verify_code, code);
        click(register, R.id.btn_set_next_pwd);
        // A stored uid is the sign that the correct code was accepted.
        await(() -> uid().isEmpty() ? null : uid());

        // nextStarted removes the intent from the queue; it is passed on so the password screen
        // receives its extras.
        Intent setPwd = nextStarted(register);
        assertEquals(UnsetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        UnsetPwdActivity unset = Robolectric.buildActivity(UnsetPwdActivity.class, setPwd).setup().get();
        type(unset, R.id.first_pwd_edit, "newpass1");
        type(unset, R.id.second_pwd_edit, "newpass1");
        click(unset, R.id.update_text);
        // The screen finishing is taken as the server accepting the new password.
        await(() -> unset.isFinishing() ? true : null);

        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        await(() -> text(info, R.id.pwd_login_text).equals("去修改") ? true : null);
        click(info, R.id.exit_login);
        await(() -> uid().isEmpty() ? true : null);
        // Signing out must both clear the uid and open the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(info).getComponent().getClassName());

        signIn(mobile, "newpass1");
        assertTrue(!uid().isEmpty());
    }

    @Test
    public void wrongPasswordIsRefusedAndTold() throws Exception {
        // signIn returns once a toast or a uid appears; here only the toast should, leaving uid
        // empty and the login screen open.
        LoginActivity login = signIn(KNOWN_MOBILE, "wrong999");
        await(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", uid());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void resetPasswordWithSmsCodeThenSignInWithTheNewOne() throws Exception {
        // The main tabs are built first so the end of the reset flow can be checked to close
        // FindPwdActivity while leaving them open.
        NewMainTabActivity main = Robolectric.buildActivity(NewMainTabActivity.class).setup().get();
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        type(find, R.id.et_phone, KNOWN_MOBILE);
        click(find, R.id.tv_send_verify_code);
        String code = await(() -> StubServer.smsCode(KNOWN_MOBILE));
        type(find, R.id.et_verify_code, code);
        click(find, R.id.btn_set_pwd);
        // getNextStartedActivity stays null until the code is verified, so await waits for the
        // intent.
        Intent complete = await(() -> shadowOf(find).getNextStartedActivity());
        assertEquals(CompeteSetPwdActivity.class.getName(), complete.getComponent().getClassName());

        CompeteSetPwdActivity set = Robolectric.buildActivity(CompeteSetPwdActivity.class, complete).setup().get();
        type(set, R.id.et_password, "reset777");
        click(set, R.id.btn_compete_set_pwd);
        await(() -> set.isFinishing() ? true : null);
        assertTrue(find.isFinishing() && !main.isFinishing());

        // After the reset the old password is refused, seen as uid staying empty.
        signIn(KNOWN_MOBILE, KNOWN_PASSWORD);
        assertEquals("", uid());
        signIn(KNOWN_MOBILE, "reset777");
        assertTrue(!uid().isEmpty());
        // back twice on the main tabs still ends the app
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only arms the exit; the second finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void changedNicknameShowsOnTheMineTabWhoseComplaintsRowOpensItsPage() throws Exception {
        signIn(KNOWN_MOBILE, KNOWN_PASSWORD);
        // Extras are set as the nickname screen reads them: the "type" flag and the current
        // nickname.
        Intent edit = new Intent().putExtra("type", true).putExtra("nickname", "旅客张三");
        ModifyNicknameActivity nick = Robolectric.buildActivity(ModifyNicknameActivity.class, edit).setup().get();
        type(nick, R.id.first_edit, "新昵称");
        click(nick, R.id.update_text);
        await(() -> nick.isFinishing() ? true : null);

        NewMainTabActivity main = Robolectric.buildActivity(NewMainTabActivity.class).setup().get();
        // idle lets the tab layout settle before findText walks the view tree for the tab label.
        idle();
        View mine = findText(main.getWindow().getDecorView(), "我的");
        assertNotNull(mine);
        mine.performClick();
        idle();
        assertEquals("新昵称", text(main, R.id.user_name));
        main.findViewById(R.id.complaint_suggest).performClick();
        // The complaints row opens a page whose address is passed in the "HttpUrl" extra.
        assertEquals("https://bus.travel-app.example/#/suggestions", nextStarted(main).getStringExtra("HttpUrl"));
    }

    @Test
    public void linkedAccountsListTheSeedUsersAuths() throws Exception {
        signIn(KNOWN_MOBILE, KNOWN_PASSWORD);
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        click(info, R.id.account_relating_layout);
        AccountRelatingActivity accounts = Robolectric.buildActivity(AccountRelatingActivity.class, nextStarted(info)).setup().get();
        android.widget.ListView list = accounts.findViewById(R.id.account_relating_list);
        // The list fills asynchronously from the stub; two rows are expected.
        await(() -> list.getCount() == 2 ? true : null);
        // Passing null as convertView builds each row afresh, so both rows are distinct views.
        View wechat = list.getAdapter().getView(0, null, list), alipay = list.getAdapter().getView(1, null, list);
        assertEquals("微信已绑定", text(wechat, R.id.item_text) + text(wechat, R.id.binding_statue_text));
        assertEquals("支付宝未绑定", text(alipay, R.id.item_text) + text(alipay, R.id.binding_statue_text));
    }

    /** Clearing the cache, with storage granted and the dialog confirmed, empties the app's own downloads and leaves the user's. */
    @Test
    public void clearingTheCacheKeepsTheUsersDownloads() throws Exception {
        File users = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ticket.pdf");
        users.getParentFile().mkdirs();
        assertTrue(users.createNewFile());
        // The app's file is placed in its app-specific external directory and the user's in the
        // public one, so the test can tell the two kinds of download apart.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_1.apk");
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.clean_cache);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The condition returns null while the apk still exists, so await keeps waiting until it
        // is deleted.
        await(() -> apk.exists() ? null : true);
        assertTrue(users.exists());
    }

    @Test
    public void expiredSessionClearsTheUserAndOpensSignIn() throws Exception {
        // A uid and a session id are stored, so the screen loads as if signed in; the expected
        // outcome is that the stub refuses the session, the uid is cleared and login opens.
        UserInfoPrefs.putValue(RuntimeEnvironment.getApplication(), "ykxUserInfo", "ykx_uid", "10001");
        UserInfoPrefs.putValue(RuntimeEnvironment.getApplication(), "ykxUserInfo", "ykx_sid", "expired");
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        Intent login = await(() -> nextStarted(info));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", uid());
    }

    @Test
    public void passwordAndNicknameRulesAreCheckedBeforeAnyRequest() throws Exception {
        // No await is used here: each toast is read right after the click, which only passes if
        // validation runs locally before any request.
        UnsetPwdActivity unset = Robolectric.buildActivity(UnsetPwdActivity.class).setup().get();
        type(unset, R.id.first_pwd_edit, "abc");
        click(unset, R.id.update_text);
        assertEquals("请输入6~20位字符/数字密码", ShadowToast.getTextOfLatestToast());
        type(unset, R.id.first_pwd_edit, "abc123");
        type(unset, R.id.second_pwd_edit, "abc124");
        click(unset, R.id.update_text);
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_message_login);
        type(login, R.id.et_username, KNOWN_MOBILE);
        type(login, R.id.et_code, "abc 123");
        click(login, R.id.cb_yszc_ck);
        click(login, R.id.btn_login);
        assertEquals("密码不能输入空格", ShadowToast.getTextOfLatestToast());

        ModifyNicknameActivity nick = Robolectric.buildActivity(ModifyNicknameActivity.class, new Intent().putExtra("type", true)).setup().get();
        type(nick, R.id.first_edit, "Tom!");
        click(nick, R.id.update_text);
        assertEquals("昵称中不能含有特殊符号", ShadowToast.getTextOfLatestToast());
        // None of the refused inputs may sign anyone in.
        assertEquals("", uid());
    }

    /**
     * Switches the login form with tv_message_login, fills it, ticks cb_yszc_ck and clears old
     * toasts, so the wait ends only on this attempt's outcome, a stored uid or any new toast;
     * callers check which.
     */
    private LoginActivity signIn(String mobile, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_message_login);
        type(login, R.id.et_username, mobile);
        type(login, R.id.et_code, password);
        click(login, R.id.cb_yszc_ck);
        ShadowToast.reset();
        click(login, R.id.btn_login);
        await(() -> !uid().isEmpty() || ShadowToast.getTextOfLatestToast() != null ? true : null);
        return login;
    }

    /**
     * Returns "" when no uid is stored, so emptiness means signed out.
     */
    private static String uid() {
        return (String) UserInfoPrefs.getValue(RuntimeEnvironment.getApplication(), "ykxUserInfo", "ykx_uid", "");
    }

    /**
     * Each call consumes one intent; a second call returns the next one or null.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /**
     * The 100 ms idle runs work the click posted to the main looper.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a TextView showing label; a clickable match is returned as is,
     * otherwise its direct parent is returned, for example a tab label inside a clickable tab
     * container; returns null when nothing matches.
     */
    private static View findText(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), label);
                if (found != null) return found.isClickable() ? found : (View) found.getParent();
            }
        }
        return null;
    }

    /**
     * Advances the paused main looper by 100 ms of its clock, running tasks due in that span.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Polls up to 200 times, each idling the looper then sleeping 50 ms of real time so background
     * requests can finish, roughly ten seconds in all; conditions return null for "not yet", which
     * is why they use "? true : null".
     */
    private static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            T value = condition.call();
            if (value != null) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** A Chinese character typed after the password in password mode is taken out, and only it. */
    @Test
    public void aChineseCharacterTypedIntoThePasswordIsTakenOutAlone() throws Exception {
        // Appending straight to the Editable runs the field's input filters and watchers, as
        // typing would.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_message_login);
        type(login, R.id.et_code, KNOWN_PASSWORD);
        ((android.widget.EditText) login.findViewById(R.id.et_code)).getText().append("中");
        // Only the appended character is removed; the password before it is kept whole.
        assertEquals(KNOWN_PASSWORD, text(login, R.id.et_code));
    }
}
