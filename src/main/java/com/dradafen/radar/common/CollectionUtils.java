/*
 * Replaces a list's contents with the given varargs, in argument order.
 */
package com.dradafen.radar.common;

import java.util.List;

public class CollectionUtils {

    public static <T> void addItemToList(List<T> list, T ... data){
        list.clear();
        for (T d: data) {
            list.add(d);
        }
    }
}
