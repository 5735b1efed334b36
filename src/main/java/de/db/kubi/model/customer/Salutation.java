package de.db.kubi.model.customer;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * an enum representing a customer's salutation.
 *
 */
@Keep
public enum Salutation {
    /**
     * The first argument is what toString, fromValue and getNamesArray use, so it must stay unique
     * across constants.
     */
    @SerializedName("Herr") Herr("Herr", "m", "Lieber"),
    @SerializedName("Frau") Frau("Frau", "f", "Liebe");

    private final String name;
    private final String shortcut;
    private final String dashboardSalutation;

    Salutation(String name, String shortcut, String dashboardSalutation) {
        this.name = name;
        this.shortcut = shortcut;
        this.dashboardSalutation = dashboardSalutation;
    }

    /**
     * parses a String into Enum value, so we can get the Enum from its saved value
     *
     * @param value the value as String
     * @return the matching {@link Salutation}, or null if none matches.
     */
    public static Salutation fromValue(final String value) {
        // Matching is case-sensitive against toString, not the constant name. Null or unknown
        // input returns null.
        for (Salutation salutation : Salutation.values()) {
            if (salutation.toString().equals(value)) {
                return salutation;
            }
        }
        return null;
    }

    /**
     * Names come in declaration order, so an index into this array matches values().
     */
    public static String[] getNamesArray() {
        String[] names = new String[values().length];
        for (int i = 0; i < values().length; i++) {
            names[i] = values()[i].toString();
        }
        return names;
    }

    public String getDashboardSalutation() {
        return dashboardSalutation;
    }

    public String getShortcut() {
        return shortcut;
    }

    @Override
    public String toString() {
        return name;
    }
}
