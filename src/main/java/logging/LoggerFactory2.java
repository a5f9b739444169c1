/*
 * Hands out one shared AppLogger per name, choosing an slf4j-backed logger when org.slf4j.Logger
 * loads and a console logger otherwise.
 */
package logging;

import java.util.HashMap;
import java.util.Map;

public class LoggerFactory2
{

    /**
     * 该对象启用本地日志，可避免在未安装slf4j的时候，直接输出到控制台了
     */
    private static Boolean slf4jPresent;
    private static Boolean log4jPresent;

    /**
     * Cache keyed by logger name; only touched inside the synchronized getLogger(String), which
     * keeps lookups and inserts consistent across threads.
     */
    private static Map<String, AppLogger> loggers = new HashMap<String, AppLogger>();

    public static AppLogger getLogger(Class<?> clazz){
        // Class loggers are cached under the fully qualified class name, so the class and string
        // overloads return the same instance for the same name.
        return getLogger(clazz.getName());
    }


    public static synchronized AppLogger getLogger(String name){
        AppLogger logger = loggers.get(name);
        if (logger == null) {
            if (isSlf4jPresent()) {
                logger = new Slf4jLogger(name);
            }
            else {
                logger = new ConsoleLogger(name);
            }
            loggers.put(name, logger);
        }
        return logger;

    }

    private static boolean isLog4jPresent(){
        if (log4jPresent == null) {
            try {
                Class.forName("org.apache.log4j.Logger");
                log4jPresent = Boolean.TRUE;
            }
            catch (ClassNotFoundException ex) {
                log4jPresent = Boolean.FALSE;
            }
        }
        return log4jPresent;
    }

    private static boolean isSlf4jPresent(){
        // null means not yet probed; the first call tries to load the class once and later calls
        // reuse the cached Boolean, so the choice stays fixed afterwards.
        if (slf4jPresent == null) {
            try {
                Class.forName("org.slf4j.Logger");
                slf4jPresent = Boolean.TRUE;
            }
            catch (ClassNotFoundException ex) {
                slf4jPresent = Boolean.FALSE;
            }
        }
        return slf4jPresent;
    }

}
