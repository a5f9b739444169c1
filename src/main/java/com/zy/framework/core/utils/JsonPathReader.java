/*
 * Reads values out of fastjson trees using dotted paths such as result.b[2].c. The path is split
 * on dots and each segment is resolved in turn by resolveSegment. A segment can be a plain key on
 * a JSONObject, an optional key followed by one array index, or length/size. The walk stops at the
 * first null. Static getters take any root and instance getters use the stored root. The typed
 * getters turn a missing value into a default (false, -1, an empty string or null), while a type
 * mismatch along the path throws JSONException.
 */
package com.zy.framework.core.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import logging.AppLogger;
import logging.LoggerFactory2;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @Title: JSON对象包装类
 * @Description: JSON路径解析&JSON基本类型转换<br/>
 * 这里数组Index不允许为负数
 * 例如：{@code result:{ a:'1', b:['张三','李四',{c:'m'}]}}<br/>
 * 那么getString("result.b[2].c"),将解析到key为c的value("m");<br/>
 * 表达式调用 .length/.size 时<br/>
 * 1.表示对象将获取JsonObject.size();<br/>
 * 2.表示数组将获取JsonArray.size();<br/>
 * 3.表示string对象将获取String.length()
 */
public class JsonPathReader {

    private static AppLogger log = LoggerFactory2
            .getLogger(JsonPathReader.class);
    /**
     * 表达式JsonObject解析分组正则
     */
    private static Pattern dotPattern = Pattern.compile("\\.");
    /**
     * JsonObject对象
     */
    private Object root = null;

    /**
     * 初始化JSON包装类
     *
     * @param json JSON字符串
     */
    public JsonPathReader(String json) {
        // JSON.parse can also return a plain value such as a number or string, and it is kept as
        // the root.
        this.root = JsonPathReader.parse(json);
    }

    /**
     * 初始化JSON包装类
     *
     * @param json JSON对象
     */
    public JsonPathReader(Object json) {
        this.root = json;
        // The check runs after the assignment and rejects null as well as any value that is not a
        // fastjson JSON object.
        if (!(json instanceof JSON)) {
            throw new RuntimeException("Object is not JSON object");
        }
    }

    /**
     * No check is made, so a null root is allowed and every getter then returns its default.
     */
    public JsonPathReader(JSONObject json) {
        this.root = json;
    }

    public JsonPathReader(JSONArray json) {
        this.root = json;
    }

    private static Object resolveSegment(Object obj, String segment) {
        if (obj == null) {
            return null;
        }
        // length and size are tested before any key lookup, so a key with either name cannot be
        // read by path. For the class example, result.b.length gives 3.
        Object root = obj;
        /*
         * 对象的大小或长度,1.获取map或者list的size,2.string的长度(length)
         */
        if (segment.equals("length") || segment.equals("size")) {
            if (root instanceof JSONObject) {
                return ((JSONObject) root).size();
            } else if (root instanceof JSONArray) {
                return ((JSONArray) root).size();
            } else if (root instanceof String) {
                return ((String) root).length();
            } else {
                throw new JSONException(
                        "Can't get object length or size!");
            }
        }
        /*
         * 存在数组判断
         */
        if (segment.indexOf("[") > -1) {
            // Only the first bracket pair is read, so b[0][1] resolves as b[0]. A segment without
            // a closing bracket makes substring throw.
            int start = segment.indexOf("[");
            int end = segment.indexOf("]");
            String key = segment.substring(0, start);
            // A non-numeric index such as b[x] throws NumberFormatException.
            int index = Integer
                    .parseInt(segment.substring(start + 1, end));
            if (index < 0) {
                throw new JSONException("Index error,Expression is ("
                        + segment + ")!");
            }
            /*
             * 存在key判断
             */
            if (key.length() > 0) {
                root = resolveSegment(root, key);
                if (root == null) {
                    return null;
                }
            }
            // With an empty key, as in [1], root is still the current value, so a path can index a
            // root JSONArray directly.
            if (root instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) root;
                // An index past the end logs a warning and gives null. For the three-element b,
                // b[3] gives null.
                if (jsonArray.size() > index) {
                    return jsonArray.get(index);
                } else {
                    log.warn(
                            "Array index error,Expression is (" + segment
                                    + ").return null!");
                    return null;
                }
            } else {
                throw new JSONException(
                        "Object not JSONArray instance can get index "
                                + index + " value,Expression is ("
                                + segment + ")!");
            }
        } else {
            // A plain key applied to an array, string or number throws instead of giving null.
            if (root instanceof JSONObject) {
                return ((JSONObject) root).get(segment);
            } else {
                throw new JSONException(
                        "Object is not a JSONObject,Expression is ("
                                + segment + ")!");
            }
        }
    }

    public static JSONArray getJSONArray(Object object, String path) {
        // A value that exists but is not an array is logged and gives null, the same result as a
        // missing one.
        Object obj = JsonPathReader.getByPath(object, path);
        if (obj == null) {
            return null;
        }
        if (obj instanceof JSONArray) {
            return (JSONArray) obj;
        } else {
            log.warn("Object not a JsonObject,Expression is (" + path
                    + ")!");
        }
        return null;
    }

    public static JSONObject getJSONObject(Object object, String path) {
        Object obj = JsonPathReader.getByPath(object, path);
        if (obj == null) {
            return null;
        }
        if (obj instanceof JSONObject) {
            return (JSONObject) obj;
        } else {
            log.warn("Object not a JsonObject,Expression is (" + path
                    + ")!");
        }
        return null;
    }

    /**
     * 解析JsonObject.path表达式的正则分组
     *
     * @param object
     *            JSON/Map/List等JsonObject对象
     * @param path
     *            表达式
     */
    public static Object getByPath(Object object, String path) {
        // Unlike resolve, this walks any root passed in rather than the stored one.
        if (object == null) {
            return null;
        }
        Object root = object;
        // For example, result.b[2].c splits into result, b[2] and c.
        String[] paths = JsonPathReader.dotPattern.split(path);
        for (String segment : paths) {
            if ((root = JsonPathReader.resolveSegment(root,
                    segment)) == null) {
                break;
            }
        }
        return root;
    }

    public static boolean getBoolean(Object object, String path) {
        Object obj = JsonPathReader.getByPath(object, path);
        if (obj == null) {
            return false;
        }
        // A value that is present is converted with fastjson's TypeUtils. A null conversion result
        // gives false.
        Boolean value = TypeUtils.castToBoolean(obj);
        return value != null && value;
    }

    public static Date getDate(Object object, String path) {
        Object obj = JsonPathReader.getByPath(object, path);
        if (obj == null) {
            return null;
        }
        return TypeUtils.castToDate(obj);
    }

    /**
     * A missing or null value, or an empty string, gives -1, which cannot be told apart from a
     * stored -1.
     */
    public static int getInt(Object object, String path) {
        Object obj = JsonPathReader.getByPath(object, path);
        if (obj == null) {
            return -1;
        }
        Integer value = TypeUtils.castToInt(obj);
        return value == null ? -1 : value;
    }

    public static long getLong(Object object, String path) {
        Object obj = JsonPathReader.getByPath(object, path);
        if (obj == null) {
            return -1L;
        }
        Long value = TypeUtils.castToLong(obj);
        return value == null ? -1L : value;
    }

    public static String getString(Object object, String path) {
        Object obj = JsonPathReader.getByPath(object, path);
        if (obj == null) {
            // A missing value gives an empty string, so it cannot be told apart from a stored
            // empty string.
            return "";
        }
        return TypeUtils.castToString(obj);
    }

    /**
     * 解析JsonObject
     *
     * @param json JSON字符串
     */
    public static Object parse(String json) {
        return JSON.parse(json);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json,
                clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return JSON.parseArray(json,
                clazz);
    }

    public static String toJson(Object obj) {
        return JSON
                .toJSONString(obj);
    }

    public JsonPathReader child(String path) {
        // resolve returns Object, so the Object constructor runs. A missing path or a plain value
        // such as a string therefore throws RuntimeException.
        Object obj = resolve(path);
        return new JsonPathReader(obj);
    }

    /**
     * 根据表达式获取JsonArray
     *
     * @param path 表达式
     */
    public JSONArray getArray(String path) {
        // Same check as the static getJSONArray, applied to the stored root.
        Object obj = this.getByPath(root, path);
        if (obj == null) {
            return null;
        }
        if (obj instanceof JSONArray) {
            return (JSONArray) obj;
        } else {
            log.warn("Object not a JsonObject,Expression is (" + path
                    + ")!");
        }
        return null;
    }

    /**
     * 根据表达式获取JSONObject
     *
     * @param path 表达式
     */
    public JSONObject getObject(String path) {
        Object obj = this.getByPath(root, path);
        if (obj == null) {
            return null;
        }
        if (obj instanceof JSONObject) {
            return (JSONObject) obj;
        } else {
            log.warn("Object not a JsonObject,Expression is (" + path
                    + ")!");
        }
        return null;
    }

    public Object resolve(String path) {
        Object root = this.root;
        if (root == null) {
            return null;
        }
        String[] paths = JsonPathReader.dotPattern.split(path);
        for (String segment : paths) {
            if ((root = JsonPathReader.resolveSegment(root,
                    segment)) == null) {
                break;
            }
        }
        return root;
    }

    public boolean getBoolean(String path) {
        // Delegates to the static form with the stored root, so the defaults are the same.
        return JsonPathReader.getBoolean(root, path);
    }

    public Date getDate(String path) {
        Object obj = this.getByPath(root, path);
        if (obj == null) {
            return null;
        }
        return TypeUtils.castToDate(obj);
    }

    public int getInt(String path) {
        return JsonPathReader.getInt(root, path);
    }

    public long getLong(String path) {
        return JsonPathReader.getLong(root, path);
    }

    public String getString(String path) {
        Object obj = this.getByPath(root, path);
        if (obj == null) {
            return "";
        }
        return TypeUtils.castToString(obj);
    }

    public JsonPathReader subWrapper(String path) {
        // Same behaviour as child: it throws unless the path leads to a JSON object or array.
        return new JsonPathReader(resolve(path));
    }

    @Override
    public String toString() {
        // A root that is a plain parsed value, or null, gives null instead of text.
        if (this.root != null) {
            if (this.root instanceof JSON) {
                try {
                    return ((JSON) this.root).toJSONString();
                } catch (Exception e) {
                    log.error("Parse json object to T error: {}",
                            e.getMessage(), e);
                    return null;
                }
            }
            log.error(
                    "Parse json object to T error: Object is not a JSON object");
            return null;
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T toJavaObject(Class<T> clazz) {
        if (this.root != null) {
            if (this.root instanceof JSON) {
                try {
                    // A conversion failure is logged and gives null, so null does not mean the
                    // root was empty.
                    return JSON.toJavaObject(
                            (JSON) this.root, clazz);
                } catch (Exception e) {
                    log.error("Parse json object to T error: {}",
                            e.getMessage(), e);
                    return null;
                }
            }
            log.error(
                    "Parse json object to T error: Object is not a JSON object");
            return null;
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T[] toJavaArray(Class<T> clazz) {
        if (this.root != null) {
            if (this.root instanceof JSONArray) {
                try {
                    JSONArray array = (JSONArray) this.root;
                    // Needs a JSONArray root. Any element that fails to convert makes the whole
                    // result null rather than a partial array.
                    T[] arr = (T[]) Array.newInstance(clazz,
                            array.size());
                    for (int i = 0; i < array.size(); i++) {
                        Array.set(arr, i,
                                array.getObject(i, clazz));
                    }
                    return arr;
                } catch (Exception e) {
                    log.error("Parse json object to T[] error: {}",
                            e.getMessage(), e);
                    return null;
                }
            }
            log.error(
                    "Parse json object to T[] error: Object is not a JSON array");
            return null;
        } else {
            return null;
        }
    }
}
