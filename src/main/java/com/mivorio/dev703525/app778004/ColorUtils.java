/*
 * Color helpers: state arrays for building selectors, a CIEDE2000 difference between two L*a*b*
 * colors, a darkening step in HSV, and a perceived-brightness test.
 */
package com.mivorio.dev703525.app778004;

import android.graphics.Color;

public final class ColorUtils {
    /**
     * A negated attribute id matches when that state is absent, so this matches disabled views;
     * EMPTY_STATE matches any state.
     */
    static final int[] STATE_DISABLED = new int[] {-android.R.attr.state_enabled};
    static final int[] STATE_FOCUSED = new int[] {android.R.attr.state_focused};
    static final int[] STATE_ACTIVATED = new int[] {android.R.attr.state_activated};
    static final int[] STATE_PRESSED = new int[] {android.R.attr.state_pressed};
    static final int[] STATE_CHECKED = new int[] {android.R.attr.state_checked};
    static final int[] STATE_SELECTED = new int[] {android.R.attr.state_selected};
    static final int[] STATE_NOT_PRESSED_NOT_FOCUSED = new int[] {-android.R.attr.state_pressed, -android.R.attr.state_focused};
    static final int[] EMPTY_STATE = new int[] {};
    static final int[] STATE_PRESSED_ENABLED = new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled};
    static final int[] STATE_FOCUSED_ENABLED = new int[] {android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] STATE_CHECKED_ENABLED = new int[] {android.R.attr.state_checked, android.R.attr.state_enabled};
    static final int[] STATE_SELECTED_ENABLED = new int[] {android.R.attr.state_selected, android.R.attr.state_enabled};

    /**
     * Each array holds L*, a*, b* at indices 0 to 2, and shorter arrays throw
     * ArrayIndexOutOfBoundsException. Identical colors give 0.
     */
    public static double deltaE2000(double[] color1, double[] color2) {
        double l1 = color1[0];
        double a1 = color1[1];
        double b1 = color1[2];

        double l2 = color2[0];
        double a2 = color2[1];
        double b2 = color2[2];

        double deltaL = (l2 - l1);
        double barL = (l1 + l2) / 2.0;

        double c1 = Math.sqrt(a1 * a1 + b1 * b1);
        double c2 = Math.sqrt(a2 * a2 + b2 * b2);

        double barC = (c1 + c2) / 2.0;

        // G scales a* up more for low-chroma pairs: at barC 0, G is 0.5 and a* is multiplied by
        // 1.5, and G tends to 0 as barC grows.
        double g = (1.0 - Math.sqrt(Math.pow(barC, 7.0) / (Math.pow(barC, 7.0) + Math.pow(25.0, 7.0)))) / 2.0;

        double a1Prime = a1 * (1.0 + g);
        double a2Prime = a2 * (1.0 + g);

        double c1Prime = Math.sqrt(a1Prime * a1Prime + b1 * b1);
        double c2Prime = Math.sqrt(a2Prime * a2Prime + b2 * b2);

        double barCPrime = (c1Prime + c2Prime) / 2.0;

        double deltaCPrime = c2Prime - c1Prime;

        // Hue angles in radians, moved from atan2's range (-pi, pi] into [0, 2pi).
        double s1H = Math.atan2(b1, a1Prime) + (Math.atan2(b1, a1Prime) < 0.0 ? 1.0 : 0.0) * (2.0 * Math.PI);

        double s2H = Math.atan2(b2, a2Prime) + (Math.atan2(b2, a2Prime) < 0.0 ? 1.0 : 0.0) * (2.0 * Math.PI);

        double deltahPrime;
        double barHPrime;

        // Hues more than pi apart take the shorter way round the circle; e.g. 0.1 and 6.2 give
        // deltah = 6.1 - 2pi ≈ -0.18, and 2pi is added before averaging.
        if (Math.abs(s1H - s2H) > Math.PI) {
            deltahPrime = s2H <= s1H ? s2H - s1H + 2.0 * Math.PI : s2H - s1H - 2.0 * Math.PI;
            barHPrime = (s1H + s2H + 2.0 * Math.PI) / 2.0;
        }
        else {
            deltahPrime = s2H - s1H;
            barHPrime = (s1H + s2H) / 2.0;
        }

        double deltaHPrime = 2.0 * Math.sqrt(c1Prime * c2Prime) * Math.sin(deltahPrime / 2.0);

        double t = 1.0 - 0.17 * Math.cos(barHPrime - 0.5235987755982988) + 0.24 * Math.cos(2.0 * barHPrime) + 0.32 * Math.cos(3.0 * barHPrime + 0.10471975511965977) - 0.2 * Math.cos(4.0 * barHPrime - 1.0995574287564276);
        double sL = 1.0 + 0.015 * (barL - 50.0) * (barL - 50.0) / Math.sqrt(20.0 + (barL - 50.0) * (barL - 50.0));
        double sC = 1.0 + 0.045 * barCPrime;
        double sH = 1.0 + 0.015 * barCPrime * t;
        // 57.29577951308232 is 180/pi, so the exponent uses the mean hue in degrees.
        double RT = Math.sin(2.0 * (Math.exp((57.29577951308232 * barHPrime - 275.0) / 25.0 * -((57.29577951308232 * barHPrime - 275.0) / 25.0)) * 0.5235987755982988)) * -(2.0 * Math.sqrt(Math.pow(barCPrime, 7.0) / (Math.pow(barCPrime, 7.0) + Math.pow(25.0, 7.0))));

        // Sum of the squared L, C and H terms, each divided by its weight, plus RT times the C and
        // H terms; every extra weighting factor is 1.
        return Math.sqrt(RT * (deltaCPrime / (1.0 * sC)) * (deltaHPrime / (1.0 * sH)) + (deltaL / (1.0 * sL) * (deltaL / (1.0 * sL)) + deltaCPrime / (1.0 * sC) * (deltaCPrime / (1.0 * sC)) + deltaHPrime / (1.0 * sH) * (deltaHPrime / (1.0 * sH))));
    }

    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Lowers the HSV value by 20% and keeps hue and saturation; e.g. a value of 1.0 becomes
        // 0.8. HSVToColor returns an opaque color, so any alpha is dropped.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    public static boolean isDarkColor(int color) {
        int red = Color.red(color);
        int blue = Color.blue(color);
        int green = Color.green(color);

        // The weights add up to 1, so 16900 (130 squared) sets the threshold: gray 129 gives 16641
        // and counts as dark, gray 130 does not. Pure blue gives about 4422 (dark), and pure green
        // about 44933 (not dark).
        return (int) (green * green * 0.691 + red * red * 0.241 + blue * blue * 0.068) < 16900;
    }
}
