/*
 * Supplies loggers that write to the Android log under a class name or other tag, formatting
 * messages printf-style only when arguments are given. Each factory call builds a new
 * AndroidLogger; nothing is cached.
 */
package app.log;

import android.util.Log;

public class LoggerFactory2 {

    /**
     * 根据Class获取Logger
     * 
     * @param clazz
     * @return
     */
    public static Logger2 getLogger(Class<?> clazz) {
        String name = clazz.getName();
        return getLoggerByName(name);
    }

    /**
     * 根据name获取Logger
     * 
     * @param name
     * @return
     */
    public static Logger2 getLoggerByName(String name) {
        return new AndroidLogger(name);
    }

    /**
     * android日志记录器实现
     */
    public static class AndroidLogger implements Logger2 {

        private String tag = null;

        public AndroidLogger(String tag) {
            this.tag = tag;
        }

        private String format(String message, Object... args) {
            // With no arguments the message is logged unchanged, so a literal percent sign passes
            // through as is. With arguments, String.format applies: "loaded %d rows" with 5 gives
            // "loaded 5 rows", and a pattern that does not match its arguments throws.
            if (args == null || args.length < 1) { return message; }
            return String.format(message, args);
        }


        @Override
        public void warn(String msg, Object... args) {
            msg = format(msg, args);
            Log.w(tag, msg);
        }


        @Override
        public void error(String msg, Object... args) {
            msg = format(msg, args);
            Log.e(tag, msg);
        }



        @Override
        public void debug(String msg, Object... args) {
            msg = format(msg, args);
            Log.d(tag, msg);
        }



        @Override
        public void info(String msg, Object... args) {
            msg = format(msg, args);
            Log.i(tag, msg);
        }


        @Override
        public void verbose(String msg, Object... args) {
            msg = format(msg, args);
            Log.v(tag, msg);
        }

    }

}
