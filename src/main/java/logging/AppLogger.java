/*
 * A logging contract with five levels. Each level has a message-with-arguments method and an
 * enabled check that callers can test first.
 */
package logging;

public interface AppLogger
{
    void warn(String info, Object... args);

    boolean isWarnEnabled();

    void error(String info, Object... args);

    boolean isDebugEnabled();

    void debug(String info, Object... args);

    boolean isErrorEnabled();

    void info(String info, Object... args);

    void trace(String info, Object... args);

    boolean isTraceEnabled();

    boolean isInfoEnabled();
}
