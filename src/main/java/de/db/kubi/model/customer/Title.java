package de.db.kubi.model.customer;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * an enum representing a customer's title.
 *
 */
@Keep
public enum Title {
    @SerializedName("") Empty(""),
    /**
     * Each display string must stay unique, since fromValue returns the first match.
     */
    @SerializedName("Dr.") Dr("Dr."),
    @SerializedName("Dr. Dr.") DrDr("Dr. Dr."),
    @SerializedName("Prof.") Prof("Prof."),
    @SerializedName("Prof. Dr.") ProfDr("Prof. Dr."),
    @SerializedName("Prof. Dr. Dr.") ProfDrDr("Prof. Dr. Dr.");

    private final String title;

    Title(String title) {
        this.title = title;
    }

    /**
     * parses a String into Enum value, so we can get the Enum from its saved value
     *
     * @param value the value as String
     * @return the matching {@link Title}, or null if none matches.
     */
    public static Title fromValue(final String value) {
        // Matching is case-sensitive against toString. Null or unknown input returns null.
        for (Title title : Title.values()) {
            if (title.toString().equals(value)) {
                return title;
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

    @Override
    public String toString() {
        return title;
    }
}
