package com.talrinor.jpush;

/**
 * 推送相关的小工具
 */
public class ExampleUtil {

    private ExampleUtil() {
    }

    /**
     * True for null or a string of only whitespace.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

}
