package app.log;

/**
 * Logging facade. Each method takes a String.format pattern and its arguments; AndroidLogger logs
 * the pattern unformatted when no arguments are given.
 */
public interface Logger2 {

    /**
     * 记录异常日志
     * 
     * @param msg
     * @param args
     */
    public void warn(String msg, Object... args);

    /**
     * 记录错误日志
     * 
     * @param msg
     * @param args
     */
    public void error(String msg, Object... args);

    /**
     * 记录调试日志
     * 
     * @param msg
     * @param args
     */
    public void debug(String msg, Object... args);

    /**
     * 记录信息日志
     * 
     * @param msg
     * @param args
     */
    public void info(String msg, Object... args);

    /**
     * 记录跟踪日志
     * 
     * @param msg
     * @param args
     */
    public void verbose(String msg, Object... args);
}
