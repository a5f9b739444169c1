// Stand-in for the SwiftPass payment SDK (com.switfpass.pay): writes request parameters as the gateway's XML.
package com.switfpass.pay.utils;

import java.util.Map;

public class XmlUtils {
    public static String toXml(Map<String, String> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
        }
        return sb.append("</xml>").toString();
    }
}
