/*
 * Reports failure for every login request instead of performing one. checkEnv and
 * loginWithCheckbox call onFailed directly. login and loginForResult go through fallBack, which
 * steers the caller to the app's own login screen. Every method calls the callback, so it must not
 * be null.
 */
package com.renvitro.mobileticket.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the carrier one-key login SDK: it is never available, so every request falls back to the app's own login screen.
 */
public class OneKeyLoginHelper {

    /**
     * Every method has an empty default, so an implementation overrides only the events it reacts
     * to.
     */
    public interface OneKeyLoginCallback {
        default void onStart() {
        }

        default void onSuccess() {
        }

        default void onFailed() {
        }

        default void onFailure() {
        }

        default void onLoginSuccess() {
        }

        default void onLoginSucceeded() {
        }

        default void onLoginFailed() {
        }

        default void onLoginSkipped() {
        }

        default void onFallbackRequired() {
        }

        default void onSwitchToOtherLogin() {
        }

        default void onOpenLoginPage() {
        }

        default void onLoginRequested() {
        }

        default void onUseNormalLogin() {
        }

        default void onNormalLogin() {
        }

        default void onOtherLogin() {
        }

        default void cancel() {
        }
    }

    public static void checkEnv(OneKeyLoginCallback callback) {
        callback.onFailed();
    }

    public static void loginWithCheckbox(Activity activity, boolean checked, OneKeyLoginCallback callback) {
        callback.onFailed();
    }

    public static void login(Activity activity, Intent intent, OneKeyLoginCallback callback) {
        fallBack(callback);
    }

    public static void loginForResult(Activity activity, int requestCode, Intent intent, OneKeyLoginCallback callback) {
        fallBack(callback);
    }

    /**
     * Calls seven callbacks in this fixed order on each request. An implementation that opens the
     * app's login screen should do so in just one of them, or the screen opens several times.
     */
    private static void fallBack(OneKeyLoginCallback callback) {
        callback.onLoginFailed();
        callback.onFallbackRequired();
        callback.onSwitchToOtherLogin();
        callback.onOpenLoginPage();
        callback.onLoginRequested();
        callback.onUseNormalLogin();
        callback.onNormalLogin();
    }
}
