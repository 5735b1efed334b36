/*
 * Turns an ISO three-letter country code into its German country name, using a static lookup to
 * two-letter codes that is built on first use; unknown codes are returned unchanged.
 */
package com.welletix.bahnbonus.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Provides helper functions for handling locale specific problems.
 */

public class LocaleHelper {
    private static Map<String, String> countryNamesByIso3;

    public static String getCountryName(String countryIso) {
        if (countryNamesByIso3 == null) {
            initCountryNames();
        }

        // Values are two-letter codes, e.g. "DEU" maps to "DE", whose German display name is
        // "Deutschland".
        String countryIso2 = countryNamesByIso3.get(countryIso);
        if (countryIso2 != null) {
            Locale locale = new Locale("", countryIso2);
            return locale.getDisplayCountry(Locale.GERMANY);
        } else {
            return countryIso;
        }
    }

    private static void initCountryNames() {
        countryNamesByIso3 = new HashMap<>();
        for (String iso2Country : Locale.getISOCountries()) {
            Locale locale = new Locale("", iso2Country);
            countryNamesByIso3.put(locale.getISO3Country(), iso2Country);
        }
    }
}
