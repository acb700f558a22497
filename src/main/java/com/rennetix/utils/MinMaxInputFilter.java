package com.rennetix.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only if the whole text after it is an integer from min to max, both included.
 * Clearing the field and deleting are always allowed. For example, with 0 to 11, typing "1" after "1" gives "11"
 * and is kept, while a further "2" ("112") is dropped.
 */
public class MinMaxInputFilter implements InputFilter {

    private final int min;
    private final int max;

    public MinMaxInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());

        if (result.isEmpty()) {
            return null;
        }

        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                // null keeps the edit as typed
                return null;
            }
        } catch (NumberFormatException ignored) {
        }

        // Drops the new characters. A deletion is never blocked, since it already replaces the
        // removed text with nothing.
        return "";
    }
}
