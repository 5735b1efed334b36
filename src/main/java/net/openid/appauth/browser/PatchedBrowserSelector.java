/*
 * Lists installed apps that open both http and https links, then picks one for a BrowserMatcher.
 * getBrowsers queries view handlers for a sample http URL and keeps apps whose filter names both
 * schemes and no host. For a package offering a Custom Tabs service, a Custom Tabs entry goes in
 * before its plain entry. The default handler's entries go to the front. selectBrowser walks that
 * order and prefers Custom Tabs only when the package also has a matching plain entry.
 */
package net.openid.appauth.browser;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class to select a browser from the browsers installed on the device.
 */
public final class PatchedBrowserSelector {
    /**
     * Used here only to ask which apps handle web links; nothing is loaded from this URL.
     */
    static final Intent defaultBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));

    /**
     * Retrieves a list of browsers available on the device, with the entries of the device's
     * default browser first.
     */
    public static List getBrowsers(Context context) {
        PackageInfo packageInfo;
        PackageManager packageManager = context.getPackageManager();
        List arrayList = new ArrayList();
        // With no default set, this resolves to a chooser rather than a browser, so no candidate
        // below matches its package.
        ResolveInfo resolveActivity = packageManager.resolveActivity(defaultBrowserIntent, 0);
        // Counts the entries placed at the front for the default package and gives the next front
        // slot, so that package's Custom Tabs entry sits at 0 and its plain entry at 1.
        int i = 0;
        String defaultPackageName = resolveActivity == null ? null : resolveActivity.activityInfo.packageName;
        for (ResolveInfo candidateInfo : packageManager.queryIntentActivities(defaultBrowserIntent, 131136)) {
            if (isBrowserCandidate(candidateInfo)) {
                try {
                    packageInfo = packageManager.getPackageInfo(candidateInfo.activityInfo.packageName, 64);
                    if (hasCustomTabsService(packageManager, candidateInfo.activityInfo.packageName)) {
                        BrowserDescriptor customTabDescriptor = new BrowserDescriptor(packageInfo, true);
                        if (candidateInfo.activityInfo.packageName.equals(defaultPackageName)) {
                            arrayList.add(i, customTabDescriptor);
                            i++;
                        } else {
                            arrayList.add(customTabDescriptor);
                        }
                    }
                    BrowserDescriptor browserDescriptor = new BrowserDescriptor(packageInfo, false);
                    if (candidateInfo.activityInfo.packageName.equals(defaultPackageName)) {
                        arrayList.add(i, browserDescriptor);
                        i++;
                    } else {
                        arrayList.add(browserDescriptor);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // the package is skipped if it can't be resolved
                }
            }
        }
        // A default resolution exists, but none of its entries were added, e.g. because it is a
        // chooser. A NoDefaultBrowserDescriptor at index 0 marks that no browser is default.
        if (i == 0 && resolveActivity != null) {
            arrayList.add(0, new NoDefaultBrowserDescriptor());
        }
        return arrayList;
    }

    private static boolean hasCustomTabsService(PackageManager packageManager, String packageName) {
        Intent intent = new Intent();
        intent.setAction("android.support.customtabs.action.CustomTabsService");
        intent.setPackage(packageName);
        return packageManager.resolveService(intent, 0) != null;
    }

    private static boolean isBrowserCandidate(ResolveInfo resolveInfo) {
        if (resolveInfo.filter == null) {
            return false;
        }
        if (!resolveInfo.filter.hasAction("android.intent.action.VIEW")) {
            return false;
        }
        if (resolveInfo.filter.schemesIterator() == null) {
            return false;
        }
        // A filter that names hosts belongs to an app bound to certain sites, so it is excluded.
        if (resolveInfo.filter.authoritiesIterator() != null) {
            return false;
        }
        Iterator<String> schemesIterator = resolveInfo.filter.schemesIterator();
        boolean supportsHttp = false;
        boolean supportsHttps = false;
        while (schemesIterator.hasNext()) {
            String scheme = schemesIterator.next();
            // The flags stay set once seen, and the loop returns as soon as both are true; schemes
            // [https, http] return true on the second.
            supportsHttp |= "http".equals(scheme);
            supportsHttps |= "https".equals(scheme);
            if (supportsHttp && supportsHttps) {
                return true;
            }
        }
        return false;
    }

    public static BrowserDescriptor getPreferredBrowser(Context context, BrowserMatcher browserMatcher) {
        return selectBrowser(getBrowsers(context), browserMatcher);
    }

    static BrowserDescriptor selectBrowser(List list, BrowserMatcher browserMatcher) {
        BrowserDescriptor otherBrowser = null;
        BrowserDescriptor customTabBrowser = null;
        // The cast is unchecked, so an element that is not a BrowserDescriptor throws
        // ClassCastException here.
        for (BrowserDescriptor browser : (List<BrowserDescriptor>) list) {
            if (browserMatcher.matches(browser)) {
                // customTabBrowser keeps only the first matching Custom Tabs entry. Later Custom
                // Tabs matches and all plain matches compete for otherBrowser, which keeps the
                // first.
                if (!browser.useCustomTab || customTabBrowser != null) {
                    if (otherBrowser == null) {
                        otherBrowser = browser;
                    }
                } else {
                    customTabBrowser = browser;
                }
            }
        }
        // Custom Tabs wins only when both exist and share the package name, compared by reference.
        // With [A custom, A plain, B plain] all matching, A custom is returned. With [A custom, B
        // plain], B plain is returned. With no match, the result is null.
        return (customTabBrowser == null || otherBrowser == null || otherBrowser.packageName != customTabBrowser.packageName) ? otherBrowser != null ? otherBrowser : customTabBrowser : customTabBrowser;
    }
}
