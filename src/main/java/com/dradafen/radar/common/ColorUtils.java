package com.dradafen.radar.common;

import android.graphics.Color;

import java.util.Locale;

/**
 * The app keeps a colour as an HSL text of 12 hex digits: hue, saturation and lightness as 16-bit
 * values (the mesh Light HSL scale), e.g. "0000ffff7fff" is red at full saturation, half lightness.
 */
public class ColorUtils {

    /**
     * @return {hue, saturation, lightness}, each 0..65535
     */
    public static int[] parseHslToHslArray(String hsl) {
        return new int[]{
                Integer.parseInt(hsl.substring(0, 4), 16),
                Integer.parseInt(hsl.substring(4, 8), 16),
                Integer.parseInt(hsl.substring(8, 12), 16)
        };
    }

    /**
     * @return {hue 0..360, saturation 0..100, lightness 0..100}
     */
    public static int[] parseHsl(String hsl) {
        int[] hsl16 = parseHslToHslArray(hsl);
        return new int[]{
                Math.round(hsl16[0] * 360f / 65535f),
                Math.round(hsl16[1] * 100f / 65535f),
                Math.round(hsl16[2] * 100f / 65535f)
        };
    }

    /**
     * @return the RGB colour of the HSL text
     */
    public static int parseHslToColor(String hsl) {
        int[] hsl16 = parseHslToHslArray(hsl);
        float h = hsl16[0] * 360f / 65535f;
        float s = hsl16[1] / 65535f;
        float l = hsl16[2] / 65535f;
        float c = (1 - Math.abs(2 * l - 1)) * s;
        float hh = (h % 360f) / 60f;
        float x = c * (1 - Math.abs(hh % 2 - 1));
        float r = 0, g = 0, b = 0;
        if (hh < 1) {
            r = c; g = x;
        } else if (hh < 2) {
            r = x; g = c;
        } else if (hh < 3) {
            g = c; b = x;
        } else if (hh < 4) {
            g = x; b = c;
        } else if (hh < 5) {
            r = x; b = c;
        } else {
            r = c; b = x;
        }
        float m = l - c / 2;
        return Color.rgb(Math.round((r + m) * 255), Math.round((g + m) * 255), Math.round((b + m) * 255));
    }

    /**
     * @return the HSL text of an RGB colour
     */
    public static String packHsl(int color) {
        float r = Color.red(color) / 255f;
        float g = Color.green(color) / 255f;
        float b = Color.blue(color) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float l = (max + min) / 2;
        float d = max - min;
        float h = 0, s = 0;
        if (d != 0) {
            s = d / (1 - Math.abs(2 * l - 1));
            if (max == r) {
                h = 60 * (((g - b) / d) % 6);
            } else if (max == g) {
                h = 60 * ((b - r) / d + 2);
            } else {
                h = 60 * ((r - g) / d + 4);
            }
            if (h < 0) {
                h += 360;
            }
        }
        int h16 = Math.min(65535, Math.round(h / 360f * 65535f));
        int s16 = Math.min(65535, Math.round(s * 65535f));
        int l16 = Math.min(65535, Math.round(l * 65535f));
        return String.format(Locale.ENGLISH, "%04x%04x%04x", h16, s16, l16);
    }
}
