/*
 * Packed ARGB color ints whose high bytes make them partly transparent.
 */
package com.garrero.toast.config;

public class TactileColors {
    public static final int HIT_LIGHT = 0x44FFFFFF;
    public static final int HIT_LIGHT3 = 0x88FFFFEB;
    public static final int HIT_LIGHT_RED = 0x88D0493E;
}
