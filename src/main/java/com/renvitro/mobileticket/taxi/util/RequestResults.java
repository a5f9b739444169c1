/*
 * String tokens naming request outcomes and order-query results.
 */
package com.renvitro.mobileticket.taxi.util;

/**
 * @Describe <包装一些请求结果相关的字符串常量>
 */

public class RequestResults {

    public static final String REQUEST_SUCCESS = "request_Success" ;
    public static final String REQUEST_FAILURE = "request_Failure" ;

    public static final String ORDER_QUERY = "Order_Query" ;
    public static final String ORDER_QUERY_NO = "Order_Query_No" ;


}
