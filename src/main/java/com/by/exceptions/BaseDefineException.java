/*
 * Unchecked exception carrying a string error code and message, with getMessage built from both.
 * Each constructor fills whichever of code, message and cause it is given. The code stays "4001"
 * unless one is passed.
 */
package com.by.exceptions;

/**
 * 自定义异常基类
 */
public class BaseDefineException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * 错误代码
     */
    public String error_code = "4001";

    /**
     * 错误消息
     */
    public String error_msg;

    /**
     * 异常对象
     */
    public Exception e;

    public Throwable throwable;

    /**
     * 消息返回内容
     */
    @Override
    public String getMessage() {

        // For example, new BaseDefineException("bad input") reads "error_code: 4001, error_msg:
        // bad input"; with no message the text ends in "error_msg: null".
        return "error_code: " + this.error_code + ", error_msg: " + this.error_msg;
    }

    public BaseDefineException () {}

    public BaseDefineException (String error_msg) {

        this.error_msg = error_msg;

    }

    public BaseDefineException(String error_msg, String error_code) {

        this.error_msg = error_msg;
        this.error_code = error_code;

    }

    public BaseDefineException(String error_msg, String error_code, Exception cause) {

        this.error_msg = error_msg;
        this.error_code = error_code;
        // The cause goes only into field e and is not passed to the RuntimeException constructor,
        // so callers reach it through e.
        this.e = cause;

    }

    public BaseDefineException(String error_msg, Exception cause) {

        this.error_msg = error_msg;
        this.e = cause;

    }

    public BaseDefineException(Exception cause) {
        this.e = cause;
        // The message is read from the cause, so a null cause throws NullPointerException here.
        this.error_msg = cause.getMessage();
    }

}
