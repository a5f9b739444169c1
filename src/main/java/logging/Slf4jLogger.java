/*
 * AppLogger that forwards each call and level check to an slf4j Logger obtained once in the
 * constructor, either by class or by name.
 */
package logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * slf4j记录器
 */
public class Slf4jLogger implements AppLogger
{

    private Logger logger = null;

    /**
     * 使用className初始化日志器
     * 
     * @param clazz
     */
    public Slf4jLogger(Class<?> clazz){
        // Names the logger after the class; LoggerFactory2 uses the name constructor instead.
        this.logger = LoggerFactory.getLogger(clazz);
    }

    @Override
    public void warn(String info, Object... args){
        // Message and args go straight to slf4j, so {} placeholders in the message are filled from
        // args.
        this.logger.warn(info, args);
    }

    @Override
    public boolean isWarnEnabled(){
        // Level checks report slf4j's configured state, letting callers skip building messages
        // that would be dropped.
        return this.logger.isWarnEnabled();
    }

    @Override
    public void error(String info, Object... args){
        this.logger.error(info, args);
    }

    @Override
    public boolean isDebugEnabled(){
        return this.logger.isDebugEnabled();
    }

    @Override
    public void debug(String info, Object... args){
        this.logger.debug(info, args);
    }

    @Override
    public boolean isErrorEnabled(){
        return this.logger.isErrorEnabled();
    }

    @Override
    public void info(String info, Object... args){
        this.logger.info(info, args);
    }

    @Override
    public boolean isInfoEnabled(){
        return this.logger.isInfoEnabled();
    }

    @Override
    public boolean isTraceEnabled(){
        return this.logger.isTraceEnabled();
    }

    @Override
    public void trace(String info, Object... args){
        this.logger.trace(info, args);
    }

    /**
     * 使用name初始化日志器
     * 
     * @param name
     *            logger name
     */
    public Slf4jLogger(String name){
        logger = LoggerFactory.getLogger(name);
    }

}
