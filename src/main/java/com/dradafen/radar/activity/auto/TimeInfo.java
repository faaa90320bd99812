package com.dradafen.radar.activity.auto;

/**
 * Time settings of a timer condition or an effective time: the repeat key (one of
 * RepeatManager.getTimeRepeatStrings(), e.g. "every") and the repeat days as a bit string.
 */
public class TimeInfo {

    /**
     * Repeat mask for every day of the week.
     */
    public static final int REPEAT_EVERYDAY = RepeatManager.REPEAT_EVERYDAY;

    protected String model;
    protected String days;

    /**
     * A time of day.
     */
    public static class TimeBean {
        public int hour;
        public int min;
    }
}
