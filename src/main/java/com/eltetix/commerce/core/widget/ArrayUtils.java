package com.eltetix.commerce.core.widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtils {
    public static <T> List<T> toArrayList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}
