package com.rennetix.models.wrappers;

/**
 * Returned by viewChallengeProgress. The server sends total and progress as text, for example
 * "500" and "123.5"; the getters turn them into numbers.
 */
public class ChallengeProgressWrapper {
    private String total;
    private String progress;

    /**
     * 0 when total is missing or not a number.
     */
    public float getTotalAsFloat() {
        return parseFloat(total);
    }

    /**
     * 0 when progress is missing or not a number.
     */
    public float getProgressAsFloat() {
        return parseFloat(progress);
    }

    private static float parseFloat(String value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
