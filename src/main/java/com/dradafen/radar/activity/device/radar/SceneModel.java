/*
 * Holds one lighting scene's settings as a Serializable bean: identity values (id, name, icon,
 * modelId, modelType, hid), sensor thresholds and percentages, sleep brightness and time, open and
 * close speeds, and on/off flags, each reached through a getter and setter. The five-argument
 * constructor fills a preset of defaults and marks the scene unsaved, while the other two
 * constructors leave isSave true. Callers can read isSave to tell a freshly built preset from one
 * that setSave has confirmed. Nothing in the class checks ranges, so any int is accepted for every
 * setting.
 */
package com.dradafen.radar.activity.device.radar;

import java.io.Serializable;

public class SceneModel implements Serializable {

    int id;//唯一标记
    String name;
    int icon;
    int constantLumOnOff;

    int sensorMode;//传感 模式
    int sensorLum;//传感 亮度

    /**
     * These sensor defaults come from field initializers, so all three constructors start with
     * them, not only the preset constructor.
     */
    int sensorDayThreshold = 4;//传感 日间最大亮度阙值;
    int sensorDayPercent = 10;//传感 百分比;
    int sensorDayCnt = 2;//传感 延迟;
    int sensorConstantThreshold = 40;//传感 恒亮 亮度阙值;
    int sensorConstantPercent = 20;  //传感 恒亮 百分比;
    int sensorConstantStep = 10;  //传感 恒亮 步数;
    int sensorConstantInterval = 1; //传感 恒亮 间隔


    /**
     * No constructor gives sleepLum2 or sleepTime2 a value, so they stay 0 until their setters are
     * called.
     */
    int sleepLum2;
    int sleepTime2;

    int sleepLum;
    int sleepTime;
    int openSpeed;
    int closeSpeed;
    int reactionLum;  //日间阈值
    int cw;//开灯亮度
    /**
     * 用于标记模式类型
     */
    int modelType;
    int modelId;

    int senseOnOff;         //感应开关： 0 关闭， 1： 开启，
    /**
     * The preset constructor sets this to 0, so new presets start in constant-brightness mode.
     */
    int sleepOnOff;         //睡眠开关、恒亮开关 ：0 ： 恒亮，1：睡眠；
    int delayOnoffTime;     //延时开关时间


    /**
     * hid is kept apart from id; isFixed and isSpecial test only id.
     */
    int hid;   //hid 唯一标记

    /**
     * Starts true for the no-argument and two-argument constructors; only the five-argument
     * constructor clears it, and setSave is the only way back to true.
     */
    boolean isSave=true;

    public SceneModel() {
    }

    public SceneModel(int modelId, int modelType) {
        this.modelId = modelId;
        this.modelType = modelType;
    }

    /**
     * Preset values: reactionLum 85, cw 45, sleepTime 2, sleepLum 20, closeSpeed 1, senseOnOff 1,
     * delayOnoffTime 2, sleepOnOff 0; openSpeed, sleepLum2 and sleepTime2 stay 0.
     */
    public SceneModel(int id, int icon, String name, int modelId, int modelType) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.modelId = modelId;
        this.modelType = modelType;
        this.reactionLum = 85;
        this.cw = 45;
        this.sleepTime = 2;
        this.sleepLum = 20;
        this.closeSpeed = 1;
        this.senseOnOff = 1;
        this.delayOnoffTime = 2;
        this.sleepOnOff = 0;
        isSave=false;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getSleepLum() {
        return sleepLum;
    }

    public void setSleepLum(int sleepLum) {
        this.sleepLum = sleepLum;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getSleepLum2() {
        return sleepLum2;
    }

    public void setSleepLum2(int sleepLum2) {
        this.sleepLum2 = sleepLum2;
    }

    public int getSleepTime2() {
        return sleepTime2;
    }

    public void setSleepTime2(int sleepTime2) {
        this.sleepTime2 = sleepTime2;
    }

    public int getOpenSpeed() {
        return openSpeed;
    }

    public void setOpenSpeed(int openSpeed) {
        this.openSpeed = openSpeed;
    }

    public int getCloseSpeed() {
        return closeSpeed;
    }

    public void setCloseSpeed(int closeSpeed) {
        this.closeSpeed = closeSpeed;
    }

    public int getCw() {
        return cw;
    }

    public void setCw(int cw) {
        this.cw = cw;
    }

    public int getReactionLum() {
        return reactionLum;
    }

    public void setReactionLum(int reactionLum) {
        this.reactionLum = reactionLum;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    /**
     * True for every id below 6, negatives included: id 5 gives true, id 6 gives false.
     */
    public boolean isFixed() {
        return id < 6;
    }

    /**
     * Uses the same test as isFixed, but the two are separate, so changing one does not change the
     * other.
     */
    public boolean isSpecial() {
        return id < 6;
    }

    public int getSenseOnOff() {
        return senseOnOff;
    }

    public void setSenseOnOff(int senseOnOff) {
        this.senseOnOff = senseOnOff;
    }

    public int getSleepOnOff() {
        return sleepOnOff;
    }

    public void setSleepOnOff(int sleepOnOff) {
        this.sleepOnOff = sleepOnOff;
    }

    public int getDelayOnoffTime() {
        return delayOnoffTime;
    }

    public void setDelayOnoffTime(int delayOnoffTime) {
        this.delayOnoffTime = delayOnoffTime;
    }

    public int getConstantLumOnOff() {
        return constantLumOnOff;
    }

    public void setConstantLumOnOff(int constantLumOnOff) {
        this.constantLumOnOff = constantLumOnOff;
    }

    public int getSensorMode() {
        return sensorMode;
    }

    public void setSensorMode(int sensorMode) {
        this.sensorMode = sensorMode;
    }

    public int getSensorDayThreshold() {
        return sensorDayThreshold;
    }

    public void setSensorDayThreshold(int sensorDayThreshold) {
        this.sensorDayThreshold = sensorDayThreshold;
    }

    public int getSensorDayPercent() {
        return sensorDayPercent;
    }

    public void setSensorDayPercent(int sensorDayPercent) {
        this.sensorDayPercent = sensorDayPercent;
    }

    public int getSensorDayCnt() {
        return sensorDayCnt;
    }

    public void setSensorDayCnt(int sensorDayCnt) {
        this.sensorDayCnt = sensorDayCnt;
    }

    public int getSensorConstantThreshold() {
        return sensorConstantThreshold;
    }

    public void setSensorConstantThreshold(int sensorConstantThreshold) {
        this.sensorConstantThreshold = sensorConstantThreshold;
    }

    public int getSensorConstantPercent() {
        return sensorConstantPercent;
    }

    public void setSensorConstantPercent(int sensorConstantPercent) {
        this.sensorConstantPercent = sensorConstantPercent;
    }

    public int getSensorConstantStep() {
        return sensorConstantStep;
    }

    public void setSensorConstantStep(int sensorConstantStep) {
        this.sensorConstantStep = sensorConstantStep;
    }

    public int getSensorConstantInterval() {
        return sensorConstantInterval;
    }

    public void setSensorConstantInterval(int sensorConstantInterval) {
        this.sensorConstantInterval = sensorConstantInterval;
    }

    public int getSensorLum() {
        return sensorLum;
    }

    public void setSensorLum(int sensorLum) {
        this.sensorLum = sensorLum;
    }

    public boolean isSave() {
        return isSave;
    }

    /**
     * Takes no argument and can only set the flag to true.
     */
    public void setSave() {
        isSave = true;
    }
}
