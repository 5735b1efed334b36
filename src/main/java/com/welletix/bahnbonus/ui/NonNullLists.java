/*
 * Copies an array into a new unmodifiable list, failing with NullPointerException on the first
 * null element, or at once if the array itself is null.
 */
package com.welletix.bahnbonus.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class NonNullLists {
    public static List of(Object[] elements) {
        ArrayList<Object> list = new ArrayList<>(elements.length);
        for (Object element : elements) {
            list.add(Objects.requireNonNull(element));
        }
        return Collections.unmodifiableList(list);
    }
}
