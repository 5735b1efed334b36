package com.welletix.bahnbonus.utils.validators;

/**
 * A {@code Validatable} instance can be checked for validity and emptiness.
 * Also this interface allows attaching a {@link OnValidationEventListener} instance to an instance.
 */

public interface Validatable {

    /**
     * Determines whether this validatable field is currently valid or not.
     * @return true, if this field makes sense to the user; false otherwise.
     */
    boolean isValid();

    /**
     * Determines whether this validatable field is empty or not.
     * @return true, if this field is empty; false otherwise.
     */
    boolean isEmpty();

    /**
     * Sets a new {@link OnValidationEventListener} instance to a {@code Validatable} instance,
     * @param onValidationEventListener
     */
    void setOnValidationEventListener(OnValidationEventListener onValidationEventListener);

    /**
     * Simple event listeners for validation events.
     */
    @Deprecated
    public static interface OnValidationEventListener {
        /**
         * Called each time an attached {@code Validatable} instance changes it's valid state.
         * @param validatable The changed {@link Validatable} instance.
         */
        void onValidationChanged(Validatable validatable);
    }
}
