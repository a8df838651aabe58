package com.valdaria.dada.driver.utils;

import java.util.List;

public class ListUtils {

    /**
     * true when the list is null or has no items.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
