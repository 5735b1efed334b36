package net.openid.appauth;

import android.content.Context;

import com.welletix.bahnbonus.controller.customtabs.CustomTabsHelper;

import net.openid.appauth.browser.DbRedCustomTabManager;

/**
 * AuthorizationService that uses the browser resolved by {@link CustomTabsHelper} and a
 * {@link DbRedCustomTabManager}.
 */
public class CustomBrowserSelectorAuthorizationService extends AuthorizationService {
    /**
     * Creates an AuthorizationService instance for the specified context,
     * using the default configuration.
     *
     * @param context to use when interacting with authorization service.
     */
    public CustomBrowserSelectorAuthorizationService(Context context) {
        this(context, AppAuthConfiguration.DEFAULT);
    }

    /**
     * Creates an AuthorizationService instance for the specified context usind the specified
     * configuration.
     *
     * @param context to use when interacting with authorization service.
     * @param configuration the configuration to use.
     */
    public CustomBrowserSelectorAuthorizationService(Context context,
                                                     AppAuthConfiguration configuration) {
        // The browser is resolved once, when the service is constructed. A browser installed
        // afterwards is not seen by this instance.
        super(context, configuration, CustomTabsHelper.resolveBrowser(context),
                new DbRedCustomTabManager(context));
    }

}
