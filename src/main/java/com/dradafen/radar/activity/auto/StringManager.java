/*
 * Supplies fixed sets of labels and icon names as string arrays and lists, plus state hints for
 * devices and cameras. Its only state is a lazily created single instance. Each getter builds a
 * fresh array on every call and reads labels from the App resources at that moment, so results
 * follow the current locale and callers may change the returned arrays freely. Several arrays are
 * sized to match a partner array: socket icons and socket hints, and repeat keys and repeat
 * labels. The helper methods turn arrays into lists, find indexes, and resolve lists of resource
 * ids.
 */
package com.dradafen.radar.activity.auto;

import android.content.Context;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;

import java.util.ArrayList;
import java.util.List;

public class StringManager {

    /**
     * The shared instance, which is created on the first getInstance call.
     */
    private static StringManager instance;

    /**
     * Private, so getInstance is the only way to get an object.
     */
    private StringManager() {
    }

    /**
     * Double-checked locking: the first null check skips the lock once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static StringManager getInstance() {
        if (instance == null) {
            synchronized (StringManager.class) {
                if (instance == null) {
                    instance = new StringManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns two picker labels: index 0 is the phone entry and index 1 is the gallery entry.
     */
    public String[] getIconSelectStrings() {
        String[] iconSelectStrings = new String[]{
                App.getApp().getString(R.string.userinfo_page_icon_phone),
                App.getApp().getString(R.string.userinfo_page_icon_gallery)};
        return iconSelectStrings;
    }

    /**
     * Returns 24 room name labels, with index n holding room_manager_name_(n+1).
     */
    public String[] getRoomAddStrings() {
        String[] roomAddStrings = new String[24];
        roomAddStrings[0] = App.getApp().getString(R.string.room_manager_name_1);
        roomAddStrings[1] = App.getApp().getString(R.string.room_manager_name_2);
        roomAddStrings[2] = App.getApp().getString(R.string.room_manager_name_3);
        roomAddStrings[3] = App.getApp().getString(R.string.room_manager_name_4);
        roomAddStrings[4] = App.getApp().getString(R.string.room_manager_name_5);
        roomAddStrings[5] = App.getApp().getString(R.string.room_manager_name_6);
        roomAddStrings[6] = App.getApp().getString(R.string.room_manager_name_7);
        roomAddStrings[7] = App.getApp().getString(R.string.room_manager_name_8);
        roomAddStrings[8] = App.getApp().getString(R.string.room_manager_name_9);
        roomAddStrings[9] = App.getApp().getString(R.string.room_manager_name_10);
        roomAddStrings[10] = App.getApp().getString(R.string.room_manager_name_11);
        roomAddStrings[11] = App.getApp().getString(R.string.room_manager_name_12);
        roomAddStrings[12] = App.getApp().getString(R.string.room_manager_name_13);
        roomAddStrings[13] = App.getApp().getString(R.string.room_manager_name_14);
        roomAddStrings[14] = App.getApp().getString(R.string.room_manager_name_15);
        roomAddStrings[15] = App.getApp().getString(R.string.room_manager_name_16);
        roomAddStrings[16] = App.getApp().getString(R.string.room_manager_name_17);
        roomAddStrings[17] = App.getApp().getString(R.string.room_manager_name_18);
        roomAddStrings[18] = App.getApp().getString(R.string.room_manager_name_19);
        roomAddStrings[19] = App.getApp().getString(R.string.room_manager_name_20);
        roomAddStrings[20] = App.getApp().getString(R.string.room_manager_name_21);
        roomAddStrings[21] = App.getApp().getString(R.string.room_manager_name_22);
        roomAddStrings[22] = App.getApp().getString(R.string.room_manager_name_23);
        roomAddStrings[23] = App.getApp().getString(R.string.room_manager_name_24);
        return roomAddStrings;
    }

    /**
     * Returns 32 drawable names as plain strings rather than resource ids. Callers have to resolve
     * them by name, so renaming a drawable breaks the lookup without any compile error.
     */
    public String[] getRoomIconStrings() {
        String[] roomIconStrings = new String[32];
        roomIconStrings[0] = "ic_drawing";
        roomIconStrings[1] = "ic_master";
        roomIconStrings[2] = "ic_secondarybed";
        roomIconStrings[3] = "ic_guest";
        roomIconStrings[4] = "ic_childrens";
        roomIconStrings[5] = "ic_babys";
        roomIconStrings[6] = "ic_cloak";
        roomIconStrings[7] = "ic_school";
        roomIconStrings[8] = "ic_kitchen";
        roomIconStrings[9] = "ic_dining";
        roomIconStrings[10] = "ic_shower";
        roomIconStrings[11] = "ic_toilet";
        roomIconStrings[12] = "ic_work";
        roomIconStrings[13] = "ic_fitness";
        roomIconStrings[14] = "ic_dancing";
        roomIconStrings[15] = "ic_piano";
        roomIconStrings[16] = "ic_lounge";
        roomIconStrings[17] = "ic_toy";
        roomIconStrings[18] = "ic_video";
        roomIconStrings[19] = "ic_kboxday";
        roomIconStrings[20] = "ic_pethouse";
        roomIconStrings[21] = "ic_laundry";
        roomIconStrings[22] = "ic_balcony";
        roomIconStrings[23] = "ic_light";
        roomIconStrings[24] = "ic_television";
        roomIconStrings[25] = "ic_computer";
        roomIconStrings[26] = "ic_whitelight";
        roomIconStrings[27] = "ic_tablelamp";
        roomIconStrings[28] = "ic_refrigerator";
        roomIconStrings[29] = "ic_appliance";
        roomIconStrings[30] = "ic_cabinet";
        roomIconStrings[31] = "ic_cabinetdesklamp";
        return roomIconStrings;
    }

    /**
     * Returns six drawable names for mode icons, held as strings in the same way as the room
     * icons.
     */
    public String[] getAutoIconStrings() {
        String[] autoIconStrings = new String[]{"ic_mode_ordinary","ic_mode_hightemp","ic_mode_getup","ic_mode_sleep","ic_mode_gohome","ic_mode_leavehome"};
        return autoIconStrings;
    }

    /**
     * Returns 12 socket icon names, in the same order and count as getSocketIconHints. An index
     * chosen from one array is therefore in range for the other.
     */
    public String[] getSocketIconStrings() {
        String[] wifiSocketIconStrings = new String[]{"ic_desklamp","ic_changetv","ic_waterdispenser","ic_changeheater","ic_washingmachine","ic_changerefrige","ic_airconditioner","ic_changefanner","ic_humidifier","ic_microwave","ic_ricecooker","ic_changesocket"};
        return wifiSocketIconStrings;
    }

    /**
     * Returns the 12 labels that match getSocketIconStrings by position, so device_image_page_1
     * goes with ic_desklamp.
     */
    public String[] getSocketIconHints() {
        String[] wifiSocketIconHints = new String[]{App.getApp().getString(R.string.device_image_page_1),App.getApp().getString(R.string.device_image_page_2),App.getApp().getString(R.string.device_image_page_3),App.getApp().getString(R.string.device_image_page_4),App.getApp().getString(R.string.device_image_page_5),App.getApp().getString(R.string.device_image_page_6),App.getApp().getString(R.string.device_image_page_7),App.getApp().getString(R.string.device_image_page_8),App.getApp().getString(R.string.device_image_page_9),App.getApp().getString(R.string.device_image_page_10),App.getApp().getString(R.string.device_image_page_11),App.getApp().getString(R.string.device_image_page_12)};
        return wifiSocketIconHints;
    }

    /**
     * Returns five fixed keys that are not translated, in the same order as the five labels from
     * getRepeatStrings.
     */
    public String[] getTimeRepeatStrings() {
        String[] timeRepeatStrings = new String[5];
        timeRepeatStrings[0] = "once";
        timeRepeatStrings[1] = "every";
        timeRepeatStrings[2] = "week";
        timeRepeatStrings[3] = "rest";
        timeRepeatStrings[4] = "self";
        return timeRepeatStrings;
    }

    /**
     * Returns five translated repeat labels that match getTimeRepeatStrings by index; for example,
     * index 4 is the label paired with "self".
     */
    public String[] getRepeatStrings() {
        String[] repeatStrings = new String[5];
        repeatStrings[0] = App.getApp().getString(R.string.common_clock_page_execute_once);
        repeatStrings[1] = App.getApp().getString(R.string.device_timer_page_repeat_1);
        repeatStrings[2] = App.getApp().getString(R.string.device_timer_page_repeat_2);
        repeatStrings[3] = App.getApp().getString(R.string.device_timer_page_repeat_3);
        repeatStrings[4] = App.getApp().getString(R.string.device_countdown_page_date_6);
        return repeatStrings;
    }

    /**
     * Returns seven day labels, one for each device_timer_page_date resource in order.
     */
    public String[] getWeekStrings() {
        String[] weekStrings = new String[7];
        weekStrings[0] = App.getApp().getString(R.string.device_timer_page_date_1);
        weekStrings[1] = App.getApp().getString(R.string.device_timer_page_date_2);
        weekStrings[2] = App.getApp().getString(R.string.device_timer_page_date_3);
        weekStrings[3] = App.getApp().getString(R.string.device_timer_page_date_4);
        weekStrings[4] = App.getApp().getString(R.string.device_timer_page_date_5);
        weekStrings[5] = App.getApp().getString(R.string.device_timer_page_date_6);
        weekStrings[6] = App.getApp().getString(R.string.device_timer_page_date_7);
        return weekStrings;
    }

    /**
     * Returns the seven day labels in their "every" form, in the same order as getWeekStrings.
     */
    public String[] getWeekStringsEvery() {
        String[] weekStringsEvery = new String[7];
        weekStringsEvery[0] = App.getApp().getString(R.string.device_timer_page_every_date_1);
        weekStringsEvery[1] = App.getApp().getString(R.string.device_timer_page_every_date_2);
        weekStringsEvery[2] = App.getApp().getString(R.string.device_timer_page_every_date_3);
        weekStringsEvery[3] = App.getApp().getString(R.string.device_timer_page_every_date_4);
        weekStringsEvery[4] = App.getApp().getString(R.string.device_timer_page_every_date_5);
        weekStringsEvery[5] = App.getApp().getString(R.string.device_timer_page_every_date_6);
        weekStringsEvery[6] = App.getApp().getString(R.string.device_timer_page_every_date_7);
        return weekStringsEvery;
    }

    /**
     * Returns three labels: open at index 0, close at index 1 and cancel at index 2.
     * getCmdSelectList wraps them as a list.
     */
    public String[] getFanlmpTimerStrings() {
        String[] fanlmpTimerStrings = new String[3];
        fanlmpTimerStrings[0] = App.getApp().getString(R.string.common_clock_page_open);
        fanlmpTimerStrings[1] = App.getApp().getString(R.string.common_clock_page_close);
        fanlmpTimerStrings[2] = App.getApp().getString(R.string.common_btn_cancel);
        return fanlmpTimerStrings;
    }

    /**
     * Returns two labels: online at index 0 and offline at index 1. getCameraStateHint relies on
     * this order.
     */
    public String[] getCameraStates() {
        String[] cameraStates = new String[2];
        cameraStates[0] = App.getApp().getString(R.string.device_power_online);
        cameraStates[1] = App.getApp().getString(R.string.device_power_offline);
        return cameraStates;
    }

    public List<String> getIconSelectList() {
        return getStringList(getIconSelectStrings());
    }

    public List<String> getCmdSelectList() {
        return getStringList(getFanlmpTimerStrings());
    }

    /**
     * Chooses a hint through four branches. An offline device gets the offline label. An online
     * device with no manifest, or with no on/off support, or with more than one switch, gets the
     * online label. Only a single-switch device with on/off support gets its own open or close
     * hint, taken from ManifestHelper.
     */
    public String getDeviceStateHint(String pid, boolean isOn, boolean isOnline) {
        if (isOnline) {
            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(pid);
            if (deviceManifest == null) {
                return App.getApp().getString(R.string.device_power_online);
            }else {
                if (deviceManifest.getDeviceConfig().isHaveOnOff()) {
                    if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 1) {
                        if (isOn) {
                            int openHintResId = ManifestHelper.getDeviceOpenHint(pid);
                            // A resource id of 0 means the manifest has no hint, so an empty
                            // string is returned instead of calling getString with 0.
                            return openHintResId==0?"":App.getApp().getString(openHintResId);
                        } else{
                            int closeHintResId = ManifestHelper.getDeviceCloseHint(pid);
                            return closeHintResId==0?"":App.getApp().getString(closeHintResId);
                        }
                    }else {
                        return App.getApp().getString(R.string.device_power_online);
                    }
                } else {
                    return App.getApp().getString(R.string.device_power_online);
                }
            }
        }else {
            return  App.getApp().getString(R.string.device_power_offline);
        }
    }
    /**
     * Only the value 2 maps to offline; any other value, such as 0 or 1, gives the online label.
     */
    public String getCameraStateHint(int onOff) {
        if (onOff == 2) {
            return getCameraStates()[1];
        } else {
            return getCameraStates()[0];
        }
    }

    /**
     * Copies the array into a new ArrayList, so later changes to the list do not touch the array.
     * A null array throws on its length.
     */
    public List<String> getStringList(String[] strings){
        List<String> list = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            list.add(strings[i]);
        }
        return list;

    }
    /**
     * Returns the index of the first element equal to the given string, or -1 when nothing
     * matches. A null element in the array throws, but a null argument simply never matches.
     */
    public int getStringIndex(String[] strings, String string){
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(string)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resolves each resource id through the given context rather than App. A null or empty list
     * returns null, not an empty array, so callers must check for null.
     */
    public String[] getResListToStrings(List<Integer> resList, Context context) {
        String[] cmdSelectStrings = null;
        if (resList != null && resList.size()>0) {
            cmdSelectStrings = new String[resList.size()];
            for (int i = 0; i < resList.size(); i++) {
                cmdSelectStrings[i] = context.getString(resList.get(i));
            }
        }
        return cmdSelectStrings;
    }
}
