/*
 * Builds a time window from a repeat-day mask and start and end times. It stores the matching
 * repeat label and day string in the inherited model and days fields, and the parsed hours and
 * minutes in startInfo and endInfo.
 */
package com.dradafen.radar.activity.auto;

import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.common.SafeUtils;

public class WisdomEffectiveTime extends TimeInfo {

    public static final int EFFECTIVE_ALL_DAY = 1;
    public static final int EFFECTIVE_DAYTIME = 2;
    public static final int EFFECTIVE_NIGHT = 3;
    public static final int EFFECTIVE_DIV = 4;

    TimeInfo.TimeBean startInfo = new TimeInfo.TimeBean();
    TimeInfo.TimeBean endInfo = new TimeInfo.TimeBean();
    int type;

    /**
     * @param effectiveTime 重复日期的位掩码
     * @param startTime     开始时间，格式 HH:mm
     * @param endTime       结束时间，格式 HH:mm
     */
    public WisdomEffectiveTime(int effectiveTime, String startTime, String endTime, int type) {

        int index = RepeatManager.getInstance().getRepeatIndex(effectiveTime);
        // When RepeatManager finds no index for the mask, the last repeat label is used instead.
        if (index == -1)
            index = RepeatManager.getInstance().getTimeRepeatStrings().length - 1;
        this.model = RepeatManager.getInstance().getTimeRepeatStrings()[index];
        // The cast to byte keeps only the low 8 bits of the mask, and the first character of
        // BitUtil's string is dropped.
        this.days = BitUtil.bitToString((byte) effectiveTime).substring(1);
        this.type = type;

        // Each time is split on ':', so "07:30" yields the parts "07" and "30", which go to
        // SafeUtils.parseInt as hour and minute.
        String[] dayTime = startTime.split(":");
        String[] nightTime = endTime.split(":");

        startInfo.hour = SafeUtils.parseInt(dayTime[0]);
        startInfo.min = SafeUtils.parseInt(dayTime[1]);

        endInfo.hour = SafeUtils.parseInt(nightTime[0]);
        endInfo.min = SafeUtils.parseInt(nightTime[1]);
    }

    public TimeInfo.TimeBean getStartInfo() {
        return startInfo;
    }

    public void setStartInfo(TimeInfo.TimeBean startInfo) {
        this.startInfo = startInfo;
    }

    public TimeInfo.TimeBean getEndInfo() {
        return endInfo;
    }

    public void setEndInfo(TimeInfo.TimeBean endInfo) {
        this.endInfo = endInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
