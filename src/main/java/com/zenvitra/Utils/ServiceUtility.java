/*
 * Small static helpers: a bounded random int, null replaced by an empty value, and one key=value&
 * fragment of a hand-built form body.
 */
package com.zenvitra.Utils;

import java.util.Random;

public class ServiceUtility {
    /** A random number from min to max, both included. */
    public static int randInt(int min, int max) {
        // nextInt's bound is exclusive, hence the +1. For example, min 3 and max 5 give nextInt(3)
        // in 0..2, which is shifted to 3..5.
        return new Random().nextInt((max - min) + 1) + min;
    }

    /** The value, or "" for null. */
    public static Object chkNull(Object value) {
        return value == null ? "" : value;
    }

    /** "key=value&amp;", with null taken as "". */
    public static String addToPostParams(String paramKey, String paramValue) {
        return paramKey + "=" + chkNull(paramValue) + "&";
    }
}
