/*
 * Detects the runtime platform by probing for classes with Class.forName: one Android window class
 * means Android, and two AWT classes mean desktop. A missing class is logged as an error and the
 * method returns false. Results are not cached, so each call repeats the lookup.
 */
package app.monitor;

import logging.AppLogger;
import logging.LoggerFactory2;

/**
 * 用于检查运行平台(Android或桌面)
 */
public class PlatformCheck {

    private static AppLogger logger = LoggerFactory2.getLogger(PlatformCheck.class);

    /**
     * 是否是Android平台
     *
     * @return 安卓平台返回true
     */
    public static boolean isAndroid() {
        try {
            Class.forName("android.view.WindowManager");
            return true;
        } catch (ClassNotFoundException e) {
            logger.error("检查是否是Android平台错误:" + e.getMessage());
            return false;
        }
    }

    /**
     * 是否是桌面平台
     *
     * @return 桌面平台返回true
     */
    public static boolean isDesktop() {
        try {
            Class.forName("java.awt.Composite");
            // Both AWT classes must load, and the first one missing ends the check.
            Class.forName("java.awt.Window");
            return true;
        } catch (ClassNotFoundException e) {
            logger.error("检查是否是桌面平台错误:" + e.getMessage());
            return false;
        }
    }

}
