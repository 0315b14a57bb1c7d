/*
 * Checks whether any Collection is empty, treating null as empty.
 */
package com.cq.zfcxjw.ss.common.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class ArraysUtil {

    /**
     * The private constructor means the class only holds static helpers.
     */
    private ArraysUtil() {
    }

    /**
     * null或没有元素时返回true
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
