/*
 * Null-safe emptiness checks: each method returns true for null and for zero length or size, with
 * one overload per string, buffer, collection, map and array type. isBlank also counts
 * whitespace-only text as empty, and isNull handles a Long.
 */
package com.by.utils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * 空检测
 */

public class EmptyCheck {

    // 字符串判空
    public static boolean isBlank(String text){
        // Null is tested first so length and trim never run on null; trim drops every char up to
        // U+0020, so " \t\n" counts as blank.
        if(text == null || text.length() == 0 || text.trim().length() == 0){
            return true;
        }
        return false;
    }

    public static boolean isEmpty(StringBuffer text){
        // No trimming here, so a buffer holding one space is not empty.
        if(text == null || text.length() == 0){
            return true;
        }
        return false;
    }

    // 集合类型

    public static boolean isEmpty(LinkedList<?> list){
        // LinkedList is both a List and a Queue, so without this overload a LinkedList argument
        // would match both and fail to compile as ambiguous.
        if(list == null || list.size() == 0){
            return true;
        }
        return false;
    }

    public static boolean isEmpty(List<?> list){
        if(list == null || list.size() == 0){
            return true;
        }
        return false;
    }

    public static boolean isEmpty(Map<?, ?> map){
        if(map == null || map.size() == 0){
            return true;
        }
        return false;
    }

    public static boolean isEmpty(Queue<?> queue){
        if(queue == null || queue.size() == 0){
            return true;
        }
        return false;
    }

    public static boolean isEmpty(Set<?> set){
        if(set == null || set.size() == 0){
            return true;
        }
        return false;
    }


    // 数组
    public static boolean isEmpty(boolean[] array){
        if(array == null || array.length == 0){
            return true;
        }
        return false;
    }

    public static boolean isEmpty(byte[] array){
        if(array == null || array.length == 0){
            return true;
        }
        return false;
    }

    public static boolean isEmpty(char[] array){
        if(array == null || array.length == 0){
            return true;
        }
        return false;
    }

    public static boolean isEmpty(double[] array){
        if(array == null || array.length == 0){
            return true;
        }
        return false;
    }

    public static boolean isEmpty(float[] array){
        if(array == null || array.length == 0){
            return true;
        }
        return false;
    }

    public static boolean isEmpty(int[] array){
        if(array == null || array.length == 0){
            return true;
        }
        return false;
    }

    public static boolean isEmpty(long[] array){
        if(array == null || array.length == 0){
            return true;
        }
        return false;
    }

    public static boolean isEmpty(Object[] array){
        // Any reference array such as String[] lands here; primitive arrays are not Object[] and
        // need their own overloads.
        if(array == null || array.length == 0){
            return true;
        }
        return false;
    }

    public static boolean isEmpty(short[] array){
        if(array == null || array.length == 0){
            return true;
        }
        return false;
    }

    // 基本数据类型  对象最好通过==null判断

    public static boolean isNull(Long data){
        // Only null counts here; a Long of 0 is not treated as empty.
        return data == null;
    }

}
