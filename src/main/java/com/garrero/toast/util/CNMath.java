/*
 * Static numeric helpers: lenient string parsing that yields 0 instead of throwing, range
 * interpolation with clamping, negation, and a modulo that stays non-negative for a positive
 * modulus.
 */
package com.garrero.toast.util;

public class CNMath {

    /**
     * Cuts, without rounding, to at most two digits after the first dot: "12.3456" has its dot at
     * 2 and length 7, so it becomes "12.34", while "1.5" is left as is. Empty or unparsable text
     * gives 0.
     */
    public static float toFloatTruncateString(String input) {
        int length = input.length();
        int dPos = input.indexOf(".");
        if (length > 0 && dPos != -1) {
            if (dPos < length - 3) {
                input = input.substring(0, dPos + 3);
            }
        }

        float result = 0;

        // if it's zero length, return 0
        if (!input.equals("")) {
            try {
                result = Float.parseFloat(input);
            } catch (NumberFormatException e) {
            }
        }

        return result;
    }

    public static int toInt(String s) {
        int result = 0;

        try {
            result = Integer.parseInt(s);
        } catch (NumberFormatException e) {
        }

        return result;
    }

    public static double toDouble(String s) {
        double result = 0;

        try {
            result = Double.parseDouble(s);
        } catch (NumberFormatException e) {
        }

        return result;
    }

    public static float toFloat(String s) {
        float result = 0;

        try {
            result = Float.parseFloat(s);
        } catch (NumberFormatException e) {
        }

        return result;
    }

    /**
     * Moves currentValue by a percentage of the span and clamps it to the range, whichever end is
     * larger: current 9 with range 0 to 10 and 0.3 gives 12, clamped to 10.
     */
    public static float addPerecentageOfRange(float currentValue, float start, float end, float percentage) {
        float target = currentValue + (percentage * (end - start));

        if(start > end) {
            if(target > start) {
                return start;
            } else if(target < end) {
                return end;
            } else {
                return target;
            }
        } else {
            if(target < start) {
                return start;
            } else if(target > end) {
                return end;
            } else {
                return target;
            }
        }
    }

    /**
     * Unclamped interpolation: 0 gives start, 1 gives end and 0.5 the midpoint.
     */
    public static float getTarget(float start, float end, float percentage) {
        return start + (percentage * (end - start));
    }

    public static double inverse(double d) {
        return d * -1.0;
    }

    public static float inverse(float f) {
        return f * -1.0f;
    }

	/**
	 * Java's % keeps the dividend's sign, so -1 % 360 is -1, and adding the modulus gives 359.
	 */
	public static float modulo(float fNum, float fMod) {
		float fResult = fNum % fMod;
		return fResult < 0 && fMod > 0 ? fResult + fMod : fResult;
	}
}
