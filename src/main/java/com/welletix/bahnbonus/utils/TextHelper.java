/*
 * Shortens text until its width, as measured with the given Paint, fits the target width, ending
 * it with "...".
 */
package com.welletix.bahnbonus.utils;

import android.graphics.Paint;

public abstract class TextHelper {

    public static String ellipsize(CharSequence sequence, Paint paint, float desiredTextWidth) {
        float textWidth = paint.measureText(sequence, 0, sequence.length());
        if ( textWidth <= desiredTextWidth) {
            return sequence.toString();
        }
        if (sequence.length() < 4) {
            return sequence.length() == 0 ? "" : ellipsize(sequence.subSequence(0, sequence.length() - 1), paint, desiredTextWidth);
        }

        // Each pass cuts four characters and appends "...", which replaces an earlier ellipsis:
        // "abcdefgh" becomes "abcd...", then "abc...".
        return ellipsize(sequence.toString().substring(0, sequence.length() - 4 ) + "...", paint, desiredTextWidth);
    }
}
