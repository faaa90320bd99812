package com.dradafen.radar.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a custom scene: two integer settings, an update counter, and a nested
 * parameter bean with color, speed, color temperature and power delay values. Each nested type
 * also implements Serializable, which Java serialization requires for every object reachable from
 * the scene.
 */
public class CustomScene implements Serializable {

    private int save;
    private int scene;
    private SceneParmsBean scene_parms;
    private int updateNum;//更新次数比较

    public int getSave() {
        return save;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public SceneParmsBean getScene_parms() {
        return scene_parms;
    }

    public void setScene_parms(SceneParmsBean scene_parms) {
        this.scene_parms = scene_parms;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    /**
     * Leaves updateNum out, so two scenes that differ only in that counter print alike.
     */
    @Override
    public String toString() {
        return "CustomScene{" +
                "save=" + save +
                ", scene=" + scene +
                ", scene_parms=" + scene_parms +
                '}';
    }

    /**
     * Scene parameters; hsl holds one indexed value while hsls holds a list of strings, and the
     * two are set independently.
     */
    public static class SceneParmsBean implements Serializable {
        private int speed;
        private int saturation;//饱和度
        private int lightness;//明暗度
        /**
         * Single entry made of an index and a string value.
         */
        private HslBean hsl;
        /**
         * Null until set; the getter returns the stored list itself, so changes made through it
         * affect this bean.
         */
        private List<String> hsls;
        private int temp;
        /**
         * Delays are plain ints, with no unit or bound enforced here.
         */
        private int powerOnDelay;
        private int powerOffDelay;

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public int getSaturation() {
            return saturation;
        }

        public void setSaturation(int saturation) {
            this.saturation = saturation;
        }

        public int getLightness() {
            return lightness;
        }

        public void setLightness(int lightness) {
            this.lightness = lightness;
        }

        public HslBean getHsl() {
            return hsl;
        }

        public void setHsl(HslBean hsl) {
            this.hsl = hsl;
        }

        public List<String> getHsls() {
            return hsls;
        }

        public void setHsls(List<String> hsls) {
            this.hsls = hsls;
        }

        public int getTemp() {
            return temp;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public int getPowerOnDelay() {
            return powerOnDelay;
        }

        public void setPowerOnDelay(int powerOnDelay) {
            this.powerOnDelay = powerOnDelay;
        }

        public int getPowerOffDelay() {
            return powerOffDelay;
        }

        public void setPowerOffDelay(int powerOffDelay) {
            this.powerOffDelay = powerOffDelay;
        }

        /**
         * Prints speed, saturation, lightness, hsl and hsls only; temp and both delays are
         * omitted. hsl prints in Object's default class-and-hash form because HslBean has no
         * toString of its own.
         */
        @Override
        public String toString() {
            return "SceneParmsBean{" +
                    "speed=" + speed +
                    ", saturation=" + saturation +
                    ", lightness=" + lightness +
                    ", hsl=" + hsl +
                    ", hsls=" + hsls +
                    '}';
        }

        /**
         * Index paired with a string value; neither is checked here.
         */
        public static class HslBean implements Serializable {
            private int index;
            private String value;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
