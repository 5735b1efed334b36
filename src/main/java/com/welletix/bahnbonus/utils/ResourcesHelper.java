/*
 * Declares only a private enum naming two resource kinds: string and drawable.
 */
package com.welletix.bahnbonus.utils;

public abstract class ResourcesHelper {

    private enum ResourceType {
        String,
        Drawable;
    }


}
