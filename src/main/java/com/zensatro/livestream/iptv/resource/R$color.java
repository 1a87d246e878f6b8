/*
 * Gives each colour name a fixed, distinct public int constant; the class holds no state or
 * methods, so other code looks a colour up by name and gets back a number. Because every field is
 * static final and set from a literal, Java copies the value into each class that reads it at
 * compile time. A changed number here reaches those classes only once they are recompiled too.
 */
package com.zensatro.livestream.iptv.resource;

public final class R$color {
    /**
     * Values rise in declaration order but are not evenly spaced. The run from black to black_90
     * is contiguous, then cccccc jumps from 2131034155 to 2131034168, so no value can be worked
     * out from a neighbour.
     */
    public static final int bg_dialog_bg = 2131034145;
    public static final int bg_gradient_end_color = 2131034146;
    public static final int bg_gradient_start_color = 2131034147;
    public static final int black = 2131034148;
    public static final int black_0 = 2131034149;
    public static final int black_100 = 2131034150;
    public static final int black_50 = 2131034151;
    public static final int black_60 = 2131034152;
    public static final int black_70 = 2131034153;
    public static final int black_80 = 2131034154;
    public static final int black_90 = 2131034155;
    public static final int cccccc = 2131034168;
    public static final int cccccc_60 = 2131034169;
    public static final int color_181818 = 2131034170;
    public static final int color_181A21 = 2131034171;
    public static final int color_181A21_0 = 2131034172;
    public static final int color_181A21_90 = 2131034173;
    public static final int color_181A21_95 = 2131034174;
    /**
     * Names are case-sensitive, so color_1A1A1A (2131034175) and color_1a1a1a (2131034176) are two
     * separate constants; the uppercase one comes first because 'A' sorts before 'a'.
     */
    public static final int color_1A1A1A = 2131034175;
    public static final int color_1a1a1a = 2131034176;
    public static final int color_21242C = 2131034177;
    public static final int color_23242E = 2131034178;
    public static final int color_2C2E3E = 2131034179;
    public static final int color_303138 = 2131034180;
    public static final int color_32353E = 2131034181;
    public static final int color_339CFF = 2131034182;
    public static final int color_339CFF_10 = 2131034183;
    public static final int color_434553 = 2131034184;
    public static final int color_47474D = 2131034185;
    public static final int color_7C3C19 = 2131034186;
    public static final int color_808080 = 2131034187;
    public static final int color_999999 = 2131034188;
    public static final int color_999999_20 = 2131034189;
    public static final int color_A2A3A6 = 2131034190;
    public static final int color_F15B31 = 2131034191;
    public static final int color_F97828 = 2131034192;
    public static final int color_FDFAFA = 2131034193;
    public static final int color_FF2F2F = 2131034194;
    public static final int color_FF8032 = 2131034195;
    public static final int color_FF8032_10 = 2131034196;
    public static final int color_FF9B66 = 2131034197;
    /**
     * main_bg jumps from 2131034197 to 2131034589, and transparent jumps again to 2131034824,
     * after which the white entries run on one by one to 2131034836.
     */
    public static final int main_bg = 2131034589;
    public static final int transparent = 2131034824;
    public static final int white = 2131034825;
    public static final int white_0 = 2131034826;
    public static final int white_10 = 2131034827;
    public static final int white_100 = 2131034828;
    /**
     * The names sort character by character, not by the digits they contain, so white_100 and
     * white_15 sit between white_10 and white_20, and white_3 comes after white_20.
     */
    public static final int white_15 = 2131034829;
    public static final int white_20 = 2131034830;
    public static final int white_3 = 2131034831;
    public static final int white_50 = 2131034832;
    public static final int white_60 = 2131034833;
    public static final int white_70 = 2131034834;
    public static final int white_80 = 2131034835;
    public static final int white_90 = 2131034836;
}
