/*
 * Static helpers that read the device's locale and time zone. They return the default language
 * code, tell whether the configured locale is Chinese, and format the current GMT offset either as
 * a decimal hour string (getTimeZone, which DeviceActivator hands to the password-set task) or as
 * "GMT" plus whole hours.
 */
package com.dradafen.radar.iot.config;

import android.content.Context;

import com.dradafen.radar.common.SafeUtils;
import com.telink.ble.mesh.util.LogUtil;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LanguageUtils {

    private static final String TAG = "LanguageUtils";

    /**
     * 获取当前系统语言
     */
    public static String getLanguage() {
        // Only the language part of the default locale, such as "en" or "zh", with no country.
        String language = Locale.getDefault().getLanguage();
        LogUtil.d(TAG, "getLanguage() called language=" + language);
        return language;
    }
    /**
     * @param context
     *            is lunar calender.
     * @return the value of the lunar setting.
     */
    public static boolean isLunarSetting(Context context) {
        String str = getLanguageEnv(context);
        boolean value = false;
        if (null != str) {
            // Only "zh", "zh-CN" and "zh-TW" count, so a Portuguese locale such as "pt-BR" gives
            // false.
            if ((str.trim().equalsIgnoreCase("zh")) || (str.trim().equalsIgnoreCase("zh-CN")) || (str.trim().equalsIgnoreCase("zh-TW"))) {
                value = true;
            }
        }
        return value;
    }
    /**
     * get string of the language setting.
     *
     * @param context
     * @return the string of the language setting.
     */
    private static String getLanguageEnv(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String languageMain = locale.getLanguage();
        // The country code is lowercased, though the comparisons below ignore case anyway.
        String languageCountry = locale.getCountry().toLowerCase();
        String language = languageMain;
        // Only Chinese and Portuguese get a region suffix, and only for the listed countries; zh
        // with country HK stays "zh".
        if ("zh".equalsIgnoreCase(languageMain)) {
            if ("cn".equalsIgnoreCase(languageCountry)) {
                language = "zh-CN";
            } else if ("tw".equalsIgnoreCase(languageCountry)) {
                language = "zh-TW";
            }
        } else if ("pt".equalsIgnoreCase(languageMain)) {
            if ("br".equalsIgnoreCase(languageCountry)) {
                language = "pt-BR";
            } else if ("pt".equalsIgnoreCase(languageCountry)) {
                language = "pt-PT";
            }
        }
        return language;
    }


    /**
     * 获取当前系统时区,返回GMT的偏移值
     */
    public static String getTimeZone() {
        try {
            boolean last;
            TimeZone tz = TimeZone.getDefault();
            // The current offset in the GMT form, e.g. "GMT+05:30", whatever the zone's short name
            // ("IST", "UTC") is.
            int offset = tz.getOffset(new Date().getTime()) / 60000;
            // Locale.US keeps the digits ASCII, and the sign is taken from the minute offset
            // before the absolute value is split into hours and minutes.
            String strTz = String.format(Locale.US, "GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60);

            LogUtil.d(TAG, "getTimeZone() called 系统的 strTz=" + strTz);
            // The sign is recorded before stripping, because "-" appears only as the sign. Then
            // "+" and the "GMT" letters are removed.
            last = strTz.contains("-");
            strTz = strTz.replace("+", "");
            strTz = strTz.replaceAll("[a-zA-Z]", "");
            LogUtil.d(TAG, "getTimeZone() called 替换后的strTz=" + strTz);
            // "GMT+05:30" becomes "05:30", giving 5 + 30/60 = "5.5", and "GMT-08:00" gives "-8.0".
            String strs[] = strTz.split(":");
            int hour = SafeUtils.parseInt(strs[0]);//小时
            int minutes = SafeUtils.parseInt(strs[1]);//分钟
            // Whole hours print with a trailing ".0" because a float is turned into a string.
            float tzs = Math.abs(hour) + Math.abs(minutes) / 60f;
            strTz = (last ? "-" : "") + tzs + "";
            LogUtil.d(TAG, "getTimeZone() called tzs=" + strTz);
            return strTz;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception returns the fixed string "08.00".
            return "08.00";
        }

    }

    public static String getTimeZoneOffset() {
        // 获得 TimeZone 对象
        try {
            TimeZone timeZone = TimeZone.getDefault();
            // 获得 GMT 时间
            int offset = timeZone.getOffset(System.currentTimeMillis()) / (1000 * 60 * 60); //自动计算出东八区时间offset=8;如果西八区，那么自动计算为offset=-8，所以这数字是变化的
            String timezone = "GMT" + String.valueOf(offset);
            LogUtil.d(TAG, "getTimeZoneOffset() called timezone=" + timezone);
            return timezone;
        } catch (Exception e) {
            e.printStackTrace();
            // Uses the same fixed fallback string as getTimeZone.
            return "08.00";
        }
    }

}
