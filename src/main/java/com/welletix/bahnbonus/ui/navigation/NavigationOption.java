package com.welletix.bahnbonus.ui.navigation;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.net.URI;

public enum NavigationOption {
    Account("bahnbonus://account"),
    Products("bahnbonus://products"),
    Partners("bahnbonus://partners"),
    DigitalCard("bahnbonus://digital-card");

    private final URI uri;

    NavigationOption(final String uri) {
        this.uri = URI.create(uri);
    }

    public URI getUri() {
        return uri;
    }

    public Uri getDeepLink() {
        return Uri.parse(uri.toString());
    }

    @Nullable
    public static NavigationOption fromUri(final URI uri) {
        for (NavigationOption option : values()) {
            if (option.uri.getAuthority().equalsIgnoreCase(uri.getAuthority())) {
                return option;
            }
        }
        return null;
    }
}
