/*
 * Logger that prints every level to standard output as the logger name, a colon and the message,
 * and reports every level as enabled; LoggerFactory2 uses it when slf4j cannot be loaded.
 */
package logging;

public class ConsoleLogger implements AppLogger
{

    private String prefix;

    /**
     * 使用className初始化日志器
     * 
     * @param clazz
     */
    public ConsoleLogger(Class<?> clazz){
        // The colon is part of the prefix, so a message appears as the class name, a colon, then
        // the text.
        this.prefix = clazz.getName() + ":";
    }

    /**
     * 使用name初始化日志器
     * 
     * @param name
     *            logger名
     */
    public ConsoleLogger(String name){
        this.prefix = name + ":";
    }

    @Override
    public void warn(String info, Object... args){
        System.out.println(prefix + info);
    }

    @Override
    public boolean isWarnEnabled(){
        // Level checks are constant, so callers guarding on an isXEnabled check always build their
        // messages.
        return true;
    }

    @Override
    public void error(String info, Object... args){
        System.out.println(prefix + info);
    }

    @Override
    public boolean isDebugEnabled(){
        return true;
    }

    @Override
    public void debug(String info, Object... args){
        System.out.println(prefix + info);
    }

    @Override
    public boolean isErrorEnabled(){
        return true;
    }

    @Override
    public void info(String info, Object... args){
        System.out.println(prefix + info);
    }

    @Override
    public void trace(String info, Object... args){
        System.out.println(prefix + info);
    }

    @Override
    public boolean isTraceEnabled(){
        return true;
    }

    @Override
    public boolean isInfoEnabled(){
        return true;
    }

}
