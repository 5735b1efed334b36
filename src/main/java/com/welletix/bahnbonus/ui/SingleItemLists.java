/*
 * Wraps one object in an unmodifiable one-element list; a null element throws.
 */
package com.welletix.bahnbonus.ui;

import java.util.List;

public abstract class SingleItemLists {
    public static List of(Object element) {
        return NonNullLists.of(new Object[]{element});
    }
}
