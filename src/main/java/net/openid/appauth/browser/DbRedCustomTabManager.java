package net.openid.appauth.browser;

import android.content.Context;

/**
 * {@link CustomTabManager} used by the app's authorization service.
 */
public class DbRedCustomTabManager extends CustomTabManager {
    public DbRedCustomTabManager(Context context) {
        super(context);
    }
}
