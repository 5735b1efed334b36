package net.openid.appauth.browser;

import java.util.HashSet;

/**
 * Special {@link BrowserDescriptor} child to be used as a flag when no browser should be
 * selected as default.
 */
public class NoDefaultBrowserDescriptor extends BrowserDescriptor {
    /**
     * Standard constructor for the {@code NoDefaultBrowserDescriptor}.
     */
    public NoDefaultBrowserDescriptor() {
        // The public constructor always passes false for useCustomTab.
        this(false);
    }

    NoDefaultBrowserDescriptor(boolean useCustomTab) {
        super(null, new HashSet(), "", useCustomTab);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equal when both are of this type and their d values match. All other descriptor fields
        // are ignored.
        if (other instanceof NoDefaultBrowserDescriptor) {
            return ((NoDefaultBrowserDescriptor) other).useCustomTab == useCustomTab ? true : false;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
