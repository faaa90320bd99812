/*
 * Maps stored icon names, product keys and weather codes to Android mipmap and drawable resource
 * IDs. Room icons are found by position: getRoomIconIndex looks the name up in the room icon
 * strings from StringManager, and that index selects from the parallel room_icons or
 * room_iconChecks arrays. Device icon lookups first check that a manifest exists for the product
 * key, then pick a single-device or group variant through ManifestHelper. Lookups that find
 * nothing return a generic fallback resource or 0.
 */
package com.dradafen.radar.activity.auto;

import android.text.TextUtils;

import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;

public class IconManager {
    private static final String TAG = "IconManager";


    /**
     * Holds the selected variant of each room icon. Position i must match room_icons[i] and the
     * i-th name in StringManager's room icon strings, because getRoomIconCheck indexes this array
     * with that position. Both arrays hold 32 entries.
     */
    public static int[] room_iconChecks = new int[]{
            R.mipmap.ic_room_drawing_per,
            R.mipmap.ic_room_master_per,
            R.mipmap.ic_room_secondary_per,
            R.mipmap.ic_room_guest_per,
            R.mipmap.ic_room_children_per,
            R.mipmap.ic_room_baby_per,
            R.mipmap.ic_room_cloak_per,
            R.mipmap.ic_room_school_per,
            R.mipmap.ic_room_kitchen_per,
            R.mipmap.ic_room_dining_per,
            R.mipmap.ic_room_shower_per,
            R.mipmap.ic_room_toilet_per,
            R.mipmap.ic_room_work_per,
            R.mipmap.ic_room_fitness_per,
            R.mipmap.ic_room_dancing_per,
            R.mipmap.ic_room_piano_per,
            R.mipmap.ic_room_lounge_per,
            R.mipmap.ic_room_toy_per,
            R.mipmap.ic_room_video_per,
            R.mipmap.ic_room_ktv_per,
            R.mipmap.ic_room_pethouse_per,
            R.mipmap.ic_room_laundry_per,
            R.mipmap.ic_room_balcony_per,
            R.mipmap.ic_room_light_per,
            R.mipmap.ic_room_television2_per,
            R.mipmap.ic_room_television_per,
            R.mipmap.ic_room_white_light_per,
            R.mipmap.ic_room_tablelamp_per,
            R.mipmap.ic_room_refrigerator_per,
            R.mipmap.ic_room_appliance_per,
            R.mipmap.ic_room_cabinet_per,
            R.mipmap.ic_room_cabinetdesklamp_per,
    };

    /**
     * Unselected counterpart of room_iconChecks, read by getRoomIcon with the same index. Adding a
     * room icon means appending to both arrays and to the name list, in the same order.
     */
    public static int[] room_icons = new int[]{
            R.mipmap.ic_room_drawing,
            R.mipmap.ic_room_master,
            R.mipmap.ic_room_secondary,
            R.mipmap.ic_room_guest,
            R.mipmap.ic_room_children,
            R.mipmap.ic_room_baby,
            R.mipmap.ic_room_cloak,
            R.mipmap.ic_room_school,
            R.mipmap.ic_room_kitchen,
            R.mipmap.ic_room_dining,
            R.mipmap.ic_room_shower,
            R.mipmap.ic_room_toilet,
            R.mipmap.ic_room_work,
            R.mipmap.ic_room_fitness,
            R.mipmap.ic_room_dancing,
            R.mipmap.ic_room_piano,
            R.mipmap.ic_room_lounge,
            R.mipmap.ic_room_toy,
            R.mipmap.ic_room_video,
            R.mipmap.ic_room_ktv,
            R.mipmap.ic_room_pethouse,
            R.mipmap.ic_room_laundry,
            R.mipmap.ic_room_balcony,
            R.mipmap.ic_room_light,
            R.mipmap.ic_room_television2,
            R.mipmap.ic_room_television,
            R.mipmap.ic_room_white_light,
            R.mipmap.ic_room_tablelamp,
            R.mipmap.ic_room_refrigerator,
            R.mipmap.ic_room_appliance,
            R.mipmap.ic_room_cabinet,
            R.mipmap.ic_room_cabinetdesklamp,
    };

    /**
     * A shorter list of 24 entries: the first 23 match room_icons in order and the last is
     * ic_room_div. The selected variants sit at the same positions in room_add_iconChecks.
     */
    public static int[] room_add_icons = new int[]{
            R.mipmap.ic_room_drawing,
            R.mipmap.ic_room_master,
            R.mipmap.ic_room_secondary,
            R.mipmap.ic_room_guest,
            R.mipmap.ic_room_children,
            R.mipmap.ic_room_baby,
            R.mipmap.ic_room_cloak,
            R.mipmap.ic_room_school,
            R.mipmap.ic_room_kitchen,
            R.mipmap.ic_room_dining,
            R.mipmap.ic_room_shower,
            R.mipmap.ic_room_toilet,
            R.mipmap.ic_room_work,
            R.mipmap.ic_room_fitness,
            R.mipmap.ic_room_dancing,
            R.mipmap.ic_room_piano,
            R.mipmap.ic_room_lounge,
            R.mipmap.ic_room_toy,
            R.mipmap.ic_room_video,
            R.mipmap.ic_room_ktv,
            R.mipmap.ic_room_pethouse,
            R.mipmap.ic_room_laundry,
            R.mipmap.ic_room_balcony,
            R.mipmap.ic_room_div,
    };

    public static int[] room_add_iconChecks = new int[]{
            R.mipmap.ic_room_drawing_per,
            R.mipmap.ic_room_master_per,
            R.mipmap.ic_room_secondary_per,
            R.mipmap.ic_room_guest_per,
            R.mipmap.ic_room_children_per,
            R.mipmap.ic_room_baby_per,
            R.mipmap.ic_room_cloak_per,
            R.mipmap.ic_room_school_per,
            R.mipmap.ic_room_kitchen_per,
            R.mipmap.ic_room_dining_per,
            R.mipmap.ic_room_shower_per,
            R.mipmap.ic_room_toilet_per,
            R.mipmap.ic_room_work_per,
            R.mipmap.ic_room_fitness_per,
            R.mipmap.ic_room_dancing_per,
            R.mipmap.ic_room_piano_per,
            R.mipmap.ic_room_lounge_per,
            R.mipmap.ic_room_toy_per,
            R.mipmap.ic_room_video_per,
            R.mipmap.ic_room_ktv_per,
            R.mipmap.ic_room_pethouse_per,
            R.mipmap.ic_room_laundry_per,
            R.mipmap.ic_room_balcony_per,
            R.mipmap.ic_room_div_per
    };

    /**
     * Twelve small appliance icons. socket_BigIcons and socket_BigIconChecks list the same twelve
     * appliances in the same order, as close and plain variants, so one index addresses the same
     * appliance in all three arrays.
     */
    public static int[] socket_icons = new int[]{
            R.mipmap.ic_socket_icon_lamp,
            R.mipmap.ic_socket_icon_tv,
            R.mipmap.ic_socket_icon_dispenser,
            R.mipmap.ic_socket_icon_calorifier,
            R.mipmap.ic_socket_icon_washer,
            R.mipmap.ic_socket_icon_fridge,
            R.mipmap.ic_socket_icon_conditioner,
            R.mipmap.ic_socket_icon_fan,
            R.mipmap.ic_socket_icon_humidifier,
            R.mipmap.ic_socket_icon_pansonic,
            R.mipmap.ic_socket_icon_cooker,
            R.mipmap.ic_socket_icon_other
    };

    public static int[] socket_BigIcons = new int[]{
            R.mipmap.ic_socket_lamp_close,
            R.mipmap.ic_socket_tv_close,
            R.mipmap.ic_socket_dispenser_close,
            R.mipmap.ic_socket_calorifier_close,
            R.mipmap.ic_socket_washer_close,
            R.mipmap.ic_socket_fridge_close,
            R.mipmap.ic_socket_conditioner_close,
            R.mipmap.ic_socket_fan_close,
            R.mipmap.ic_socket_humidifier_close,
            R.mipmap.ic_socket_pansonic_close,
            R.mipmap.ic_socket_rice_cooker_close,
            R.mipmap.ic_socket_other_close,
    };

    public static int[] socket_BigIconChecks = new int[]{
            R.mipmap.ic_socket_lamp,
            R.mipmap.ic_socket_tv,
            R.mipmap.ic_socket_dispenser,
            R.mipmap.ic_socket_calorifier,
            R.mipmap.ic_socket_washer,
            R.mipmap.ic_socket_fridge,
            R.mipmap.ic_socket_conditioner,
            R.mipmap.ic_socket_fan,
            R.mipmap.ic_socket_humidifier,
            R.mipmap.ic_socket_pansonic,
            R.mipmap.ic_socket_rice_cooker,
            R.mipmap.ic_socket_other,
    };

    public static int[] device_icons = new int[]{
            R.mipmap.ic_socket,
            R.mipmap.ic_light,
    };

    /**
     * Position i holds pattern i+1, so indexes 0 to 15 are valid, and 16 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] show_icons = new int[]{
            R.mipmap.ic_cwdownlight_pattern_1,
            R.mipmap.ic_cwdownlight_pattern_2,
            R.mipmap.ic_cwdownlight_pattern_3,
            R.mipmap.ic_cwdownlight_pattern_4,
            R.mipmap.ic_cwdownlight_pattern_5,
            R.mipmap.ic_cwdownlight_pattern_6,
            R.mipmap.ic_cwdownlight_pattern_7,
            R.mipmap.ic_cwdownlight_pattern_8,
            R.mipmap.ic_cwdownlight_pattern_9,
            R.mipmap.ic_cwdownlight_pattern_10,
            R.mipmap.ic_cwdownlight_pattern_11,
            R.mipmap.ic_cwdownlight_pattern_12,
            R.mipmap.ic_cwdownlight_pattern_13,
            R.mipmap.ic_cwdownlight_pattern_14,
            R.mipmap.ic_cwdownlight_pattern_15,
            R.mipmap.ic_cwdownlight_pattern_16};


    /**
     * Reads from R.drawable rather than R.mipmap. As with show_icons, index i holds picture i+1 of
     * 16.
     */
    public static int[] diy_icons = new int[]{
            R.drawable.ic_dazzling_light_picture_01,
            R.drawable.ic_dazzling_light_picture_02,
            R.drawable.ic_dazzling_light_picture_03,
            R.drawable.ic_dazzling_light_picture_04,
            R.drawable.ic_dazzling_light_picture_05,
            R.drawable.ic_dazzling_light_picture_06,
            R.drawable.ic_dazzling_light_picture_07,
            R.drawable.ic_dazzling_light_picture_08,
            R.drawable.ic_dazzling_light_picture_09,
            R.drawable.ic_dazzling_light_picture_10,
            R.drawable.ic_dazzling_light_picture_11,
            R.drawable.ic_dazzling_light_picture_12,
            R.drawable.ic_dazzling_light_picture_13,
            R.drawable.ic_dazzling_light_picture_14,
            R.drawable.ic_dazzling_light_picture_15,
            R.drawable.ic_dazzling_light_picture_16};

    /**
     * Linear search that returns the position of the first string equal to icon, or -1 when none
     * matches. A null icon also yields -1 as long as the list holds no null entry, since
     * String.equals(null) is false. The result indexes the room icon arrays, so the string list
     * must not be longer than those arrays.
     */
    public static int getRoomIconIndex(String icon) {
        String[] iconCacheStrings = StringManager.getInstance().getRoomIconStrings();
        for (int i = 0; i < iconCacheStrings.length; i++) {
            String cache = iconCacheStrings[i];
            if (cache.equals(icon)) {
                return i;
            }
        }
        return -1;
    }

    public static int getRoomIcon(String icon) {
        int index = getRoomIconIndex(icon);
        // -1 means the name is not in the list, so the generic room icon is returned. For example,
        // a name third in the list gives index 2 and picks room_icons[2].
        return index != -1 ? room_icons[index] : R.mipmap.ic_room;
    }

    public static int getRoomIconCheck(String icon) {
        int index = getRoomIconIndex(icon);
        // Same lookup as getRoomIcon, but it picks the selected variant and falls back to the
        // generic selected room icon.
        return index != -1 ? room_iconChecks[index] : R.mipmap.ic_room_per;
    }

    //获取设备图标
    public static int getDeviceCardIcon(String productKey, boolean isOnLine, int type) {
        // An empty or null product key returns 0 rather than a resource ID.
        if (TextUtils.isEmpty(productKey))
            return 0;
        // Online devices get the open variant and offline ones the close variant. Both helpers
        // then check the manifest and branch on type as getDeviceIcon does.
        return isOnLine ? getDeviceOpenIcon(productKey, type) : getDeviceCloseIcon(productKey, type);
    }

    //获取设备状态图标
    public static int getDeviceCardStateIcon(String productKey, boolean isOnLine) {
        if (TextUtils.isEmpty(productKey))
            return 0;
        // Apart from the empty check, the product key does not affect the result: any non-empty
        // key gets the same on or off state icon.
        return isOnLine ? R.mipmap.ic_device_state_on : R.mipmap.ic_device_state_off;
    }

    // type 2 is a single device, anything else is a group
    public static int getDeviceIcon(String productKey, int type) {
        if (TextUtils.isEmpty(productKey))
            return 0;
        // A product key with no manifest gets the common device icon before type is looked at, so
        // ManifestHelper is only asked about keys that have a manifest.
        if (AppHelper.getDeviceManifest(productKey) == null)
            return R.mipmap.ic_common_device;
        if (type == 2) {
            return ManifestHelper.getDeviceIcon(productKey);
        } else {
            return ManifestHelper.getGroupIcon(productKey);
        }
    }

    /**
     * Performs no empty-key check of its own; getDeviceCardIcon makes that check before calling
     * here. The same holds for getDeviceCloseIcon.
     */
    public static int getDeviceOpenIcon(String productKey, int type) {
        if (AppHelper.getDeviceManifest(productKey) == null)
            return R.mipmap.ic_common_device;
        if (type == 2) {
            return ManifestHelper.getDeviceOpenIcon(productKey);
        } else {
            return ManifestHelper.getGroupOpenIcon(productKey);
        }
    }

    public static int getDeviceCloseIcon(String productKey, int type) {
        if (AppHelper.getDeviceManifest(productKey) == null)
            return R.mipmap.ic_common_device;

        if (type == 2) {
            return ManifestHelper.getDeviceCloseIcon(productKey);
        } else {
            return ManifestHelper.getGroupCloseIcon(productKey);
        }
    }

    /**
     * Auto variant, following the same manifest check and the same type == 2 split as the other
     * device icon methods.
     */
    public static int getDeviceAutoIcon(String productKey, int type) {
        if (AppHelper.getDeviceManifest(productKey) == null)
            return R.mipmap.ic_common_device;
        if (type == 2) {
            return ManifestHelper.getDeviceAutoIcon(productKey);
        } else {
            return ManifestHelper.getGroupAutoIcon(productKey);
        }
    }

    /**
     * 天气图标
     */
    public static int getWeatherRes(String code) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, so code must
        // be an integer string.
        int anInt = Integer.parseInt(code);
        // Ranges are tested in order, and codes outside them, such as 105 to 299 or above 515,
        // fall to the default icon. For example, "102" gives the cloudy icon, "305" the rain icon
        // and "200" the default.
        if (anInt == 100) {
            return R.mipmap.ic_weather_sunny;
        } else if (anInt >= 101 && anInt <= 104) {
            return R.mipmap.ic_weather_cloudy;
        } else if (anInt >= 300 && anInt <= 399) {
            return R.mipmap.ic_weather_rain;
        } else if (anInt >= 400 && anInt <= 499) {
            return R.mipmap.ic_weather_snow;
        } else if (anInt >= 500 && anInt <= 515) {
            return R.mipmap.ic_weather_fog;
        } else {
            return R.mipmap.ic_weather;
        }
    }

    public static int getAutoIcon(String icon) {
        // A null name, or any string other than the six listed, returns 0 instead of a resource
        // ID. Matching is exact and case-sensitive.
        if (icon != null) {
            if (icon.equals("ic_mode_ordinary")) {
                return R.mipmap.ic_auto_mode1_nromal;
            } else if (icon.equals("ic_mode_hightemp")) {
                return R.mipmap.ic_auto_mode1_high;
            } else if (icon.equals("ic_mode_getup")) {
                return R.mipmap.ic_auto_mode1_up;
            } else if (icon.equals("ic_mode_sleep")) {
                return R.mipmap.ic_auto_mode1_sleep;
            } else if (icon.equals("ic_mode_leavehome")) {
                return R.mipmap.ic_auto_mode1_back;
            } else if (icon.equals("ic_mode_gohome")) {
                return R.mipmap.ic_auto_mode1_go;
            }
        }
        return 0;
    }
}
