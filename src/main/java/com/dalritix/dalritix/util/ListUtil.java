package com.dalritix.dalritix.util;

import java.util.Collection;

public class ListUtil {

    // 0 for a null list
    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
