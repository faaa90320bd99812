/*
 * Turns a one-byte repeat mask into display text: known masks map to fixed names, and any other
 * mask is spelled out as weekday names. The presets use the seven low bits for days and the top
 * bit as a separate custom marker, and repeats, repeatNames and getTimeRepeatStrings share one
 * index order. A lazily created singleton loads the localized names once, so they reflect the app
 * resources at first use.
 */
package com.dradafen.radar.activity.auto;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.BitUtil;

public class RepeatManager {
    public final static int REPEAT_ONCE = Integer.parseInt("00000000", 2);
    public final static int REPEAT_EVERYDAY = Integer.parseInt("01111111", 2);
    public final static int REPEAT_WORKDAY = Integer.parseInt("00011111", 2);
    public final static int REPEAT_WEEKEND = Integer.parseInt("01100000", 2);
    public final static int REPEAT_DIV = Integer.parseInt("10000000", 2);
    /**
     * Index order matters: the position getRepeatIndex finds here is used directly in repeatNames.
     */
    public static int[] repeats = new int[]{REPEAT_ONCE, REPEAT_EVERYDAY, REPEAT_WORKDAY, REPEAT_WEEKEND, REPEAT_DIV};
    private volatile static RepeatManager instance = null;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static RepeatManager getInstance() {
        if (instance == null) {
            synchronized (RepeatManager.class){
                if (instance == null) {
                    instance = new RepeatManager();
                }
            }
        }
        return instance;
    }

    private RepeatManager(){
        repeatNames=getRepeatStrings();
        weekNames=getWeekStrings();
    }

    private String[] repeatNames;
    private String[] weekNames;

    public String getRepeatString(byte repeat){
        // Masking with 0xFF reads the byte as unsigned, so a byte of -128 becomes 128 and matches
        // REPEAT_DIV at index 4.
        int index=getRepeatIndex(repeat & 0xFF);
        if (index != -1) {
            return repeatNames[index];
        }
        return getBytesString(BitUtil.getBitArray(repeat));
    }

    /**
     * Element 0 is never read; element 1 gives the first week name, then elements from the end
     * down to index 2 give names 1 onward. For an 8-element array, element 7 maps to weekNames[1]
     * and element 2 to weekNames[6]. Every name, including the last, is followed by a space.
     */
    private String getBytesString(byte[] bytes) {
        StringBuilder sb=new StringBuilder();
        if(bytes[1] == 1){
            sb.append(weekNames[0]);
            sb.append(" ");
        }
        for (int i = bytes.length - 1; i > 1; i--) {
            if(bytes[i] == 1){
                sb.append(weekNames[bytes.length-i]);
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    public int getRepeatIndex(int repeat) {
        for (int i = 0; i < repeats.length; i++) {
            if(repeat==repeats[i]){return i;}
        }
        return -1;
    }


    public String[] getRepeatStrings() {
        return new String[]{App.getApp().getString(R.string.key_1119),
                App.getApp().getString(R.string.key_1120),
                App.getApp().getString(R.string.key_1121),
                App.getApp().getString(R.string.key_1122),
                App.getApp().getString(R.string.key_1123)};
    }

    public String[] getWeekStrings() {
        return new String[]{App.getApp().getString(R.string.key_1124),
                App.getApp().getString(R.string.key_1125),
                App.getApp().getString(R.string.key_1126),
                App.getApp().getString(R.string.key_1127),
                App.getApp().getString(R.string.key_1128),
                App.getApp().getString(R.string.key_1129),
                App.getApp().getString(R.string.key_1130)};
    }

    public String[] getTimeRepeatStrings() {
        return new String[]{"once","every","week","rest","self"};
    }
}
