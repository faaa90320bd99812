/*
 * Carries one group's DIY scene as flat fields with plain getters and setters, and DIYSceneBean
 * and its parameter bean copy from it field by field. Nothing is validated or defaulted here.
 * Unset numbers read as 0, and unset arrays and the name read as null. The parameter bean's
 * getters apply the ranges later.
 */
package com.dradafen.radar.activity.bean;

import java.io.Serializable;

public class GroupDIYScene implements Serializable  {

    private int mode;
    /**
     * A 1-based icon number; DIYSceneBean draws icons 1 to 16 and uses the first icon for any
     * other value.
     */
    private int diyIcon;
    /**
     * A 1-based style number, later clamped to 1..10 by the parameter bean.
     */
    private int singleMode;
    /**
     * An animation number, later clamped to 1..3.
     */
    private int animation;
    private int speed;
    private int part;
    private int dot;
    private int displayWay;
    private int lightness;

    private String diyName;

    /**
     * Stored and returned by reference. The parameter bean wraps rgbs and bgRgbs with
     * Arrays.asList, so edits through those lists change these arrays.
     */
    private int[] directions;
    private String[] rgbs;
    private String[] bgRgbs;

    private int gyId;
    private int groupId;

    public int getGyId() {
        return gyId;
    }

    public void setGyId(int gyId) {
        this.gyId = gyId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getDiyIcon() {
        return diyIcon;
    }

    public void setDiyIcon(int diyIcon) {
        this.diyIcon = diyIcon;
    }

    public int getSingleMode() {
        return singleMode;
    }

    public void setSingleMode(int singleMode) {
        this.singleMode = singleMode;
    }

    public int getAnimation() {
        return animation;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public int getDot() {
        return dot;
    }

    public void setDot(int dot) {
        this.dot = dot;
    }

    public int getDisplayWay() {
        return displayWay;
    }

    public void setDisplayWay(int displayWay) {
        this.displayWay = displayWay;
    }

    public String getDiyName() {
        return diyName;
    }

    public void setDiyName(String diyName) {
        this.diyName = diyName;
    }

    public int getLightness() {
        return lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public int[] getDirections() {
        return directions;
    }

    public void setDirections(int[] directions) {
        this.directions = directions;
    }

    public String[] getRgbs() {
        return rgbs;
    }

    public void setRgbs(String[] rgbs) {
        this.rgbs = rgbs;
    }

    public String[] getBgRgbs() {
        return bgRgbs;
    }

    public void setBgRgbs(String[] bgRgbs) {
        this.bgRgbs = bgRgbs;
    }

}
