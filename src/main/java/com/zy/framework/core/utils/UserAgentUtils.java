/*
 * Classifies a request's User-Agent header as mobile or WeChat by case-sensitive substring
 * matches. A missing header counts as neither.
 */
package com.zy.framework.core.utils;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * @Title: UserAgent工具类
 */
public class UserAgentUtils {

    private static final String USER_AGENT_HEADER = "User-Agent";
    private static String[] MOBILE_KEYWORDS = {"Android", "iPhone", "iPod",
            "iPad", "Windows Phone", "MQQBrowser"};// 手机关键字
    private static final String WECHAT_AGENT = "MicroMessenger";

    public static boolean isMobileUserAgent(String userAgent) {
        boolean isMobile = false;
        if (userAgent == null) {
            return false;
        }

        // Taken together, the two tests count an agent as mobile only when it contains neither
        // Windows NT nor Macintosh and does contain a keyword. A Windows NT agent with MSIE 9.0
        // passes the outer test but fails the inner one. For example, a Mozilla/5.0 (iPhone; CPU
        // iPhone OS like Mac OS X) agent counts as mobile.
        if ((userAgent.indexOf("Windows NT") == -1)
                || (userAgent.indexOf("Windows NT") > -1 && userAgent
                .indexOf("compatible; MSIE 9.0;") > -1)) {
            if ((userAgent.indexOf("Windows NT") == -1)
                    && (userAgent.indexOf("Macintosh") == -1)) {
                for (String keyword : MOBILE_KEYWORDS) {
                    if (userAgent.indexOf(keyword) > -1) {
                        isMobile = true;
                        break;
                    }
                }
            }
        }
        return isMobile;
    }

    /**
     * 判断是否为移动客户端
     *
     * @param request 请求对象
     */
    public static boolean isMobile(ServletRequest request) {
        // Expects an HttpServletRequest, and the cast fails for any other request type.
        return isMobile((HttpServletRequest) request);
    }

    /**
     * 判断是否为移动客户端
     *
     * @param httpServletRequest 请求对象
     */
    public static boolean isMobile(HttpServletRequest httpServletRequest) {
        String userAgent = httpServletRequest.getHeader(USER_AGENT_HEADER);
        return isMobileUserAgent(userAgent);
    }

    /**
     * 判断是否为微信客户端
     *
     * @param request 请求对象
     */
    public static boolean isWeChat(ServletRequest request) {
        String userAgent = ((HttpServletRequest) request).getHeader(USER_AGENT_HEADER);
        // Finding the marker anywhere in the agent is enough, and the match is case-sensitive.
        return NumberUtils.isNotEmpty(userAgent)
                && userAgent.lastIndexOf(WECHAT_AGENT) > -1;
    }
}
