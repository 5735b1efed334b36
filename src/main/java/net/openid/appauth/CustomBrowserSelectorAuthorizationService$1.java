/*
 * Opens an HttpURLConnection for the URI's string form with no https check, after two
 * Preconditions calls, and applies the stored timeouts.
 */
package net.openid.appauth;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import net.openid.appauth.connectivity.ConnectionBuilder;

/** A {@link ConnectionBuilder} that will explicitly allow non-https connections (DESTROYS SECURITY). */
class CustomBrowserSelectorAuthorizationService$1 implements ConnectionBuilder {
    private int connectTimeout;
    private int readTimeout;

    @Override
    public HttpURLConnection a(Uri uri) throws IOException {
        Preconditions.e(uri, "url must not be null");
        Preconditions.a(false, "only allowed for debug purposes");
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        // Redirects are not followed, so a 3xx response reaches the caller as it is.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }
}
