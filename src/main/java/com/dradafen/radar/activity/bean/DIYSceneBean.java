/*
 * Models one user-defined lighting scene for a group. The outer bean keeps the ids and the mode. A
 * nested parameter bean keeps the icon, style, animation, brightness, speed, segment count,
 * directions and colour lists. Both can be copied field by field from a GroupDIYScene or left
 * empty and filled with defaults on first read. Several getters repair their own value when read,
 * and the outer bean turns the stored 1-based numbers into drawables and localized labels by
 * indexing its tables.
 */
package com.dradafen.radar.activity.bean;

import android.text.TextUtils;

import com.dradafen.radar.App;
import com.dradafen.radar.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DIYSceneBean implements Serializable  {

    private static final String TAG = "DIYSceneBean";


    /**
     * Sixteen icons addressed by the 1-based icon number, so icon n uses index n - 1.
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
            R.drawable.ic_dazzling_light_picture_16,
    };

    private int gyId;
    private int groupId;
    private int mode;
    private ModeParmsBean mode_parms;

    public DIYSceneBean() {
    }

    /**
     * A null scene leaves every field at its zero default, and mode_parms stays null until
     * getMode_parms creates a default one.
     */
    public DIYSceneBean(GroupDIYScene groupDIYScene) {
        if (groupDIYScene == null) return;
        mode = groupDIYScene.getMode();
        gyId = groupDIYScene.getGyId();
        groupId = groupDIYScene.getGroupId();
        mode_parms = new ModeParmsBean(groupDIYScene);
    }

    /**
     * Builds a fresh array of nine localized labels from the application's resources on each call;
     * position k - 1 is the label for style number k.
     */
    public static String[] getStyleStrings() {
        return new String[]{
                App.getApp().getString(R.string.colorful_light_strip_0005),
                App.getApp().getString(R.string.colorful_light_strip_0006),
                App.getApp().getString(R.string.colorful_light_strip_0007),
                App.getApp().getString(R.string.colorful_light_strip_0009),
                App.getApp().getString(R.string.colorful_light_strip_0010),
                App.getApp().getString(R.string.colorful_light_strip_0011),
                App.getApp().getString(R.string.colorful_light_strip_0012),
                App.getApp().getString(R.string.x0596),
                App.getApp().getString(R.string.x0597),
        };
    }

    /**
     * Three labels, one for each animation number from 1 to 3.
     */
    public static String[] getAnimationStrings() {
        return new String[]{
                App.getApp().getString(R.string.x0565),
                App.getApp().getString(R.string.x0568),
                App.getApp().getString(R.string.x0569),
        };
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Lazily creates a default parameter bean and keeps it, so every caller below can chain on the
     * result without a null check, and later edits to it stick.
     */
    public ModeParmsBean getMode_parms() {
        if (mode_parms == null) {
            mode_parms = new ModeParmsBean();
        }
        return mode_parms;
    }

    public void setMode_parms(ModeParmsBean mode_parms) {
        this.mode_parms = mode_parms;
    }

    /**
     * Numbers outside 1..16 fall back to the first icon: icon 0 or 17 yields diy_icons[0], while
     * icon 5 yields diy_icons[4].
     */
    public int getIconDrawable() {
        if (getMode_parms().getIcon() < 1 || getMode_parms().getIcon() > 16) {
            return diy_icons[0];
        }
        return diy_icons[getMode_parms().getIcon() - 1];
    }

    public String getStyleString() {
        String[] styles = getStyleStrings();
        // getSingle_mode clamps to 1..10, but only nine labels exist, so Math.min caps the number
        // at 9 before the 1-based shift: mode 10 gives index 8, mode 1 gives index 0.
        return styles[Math.min(getMode_parms().getSingle_mode(), styles.length) - 1];
    }

    public String getAnimationString() {
        // getAnimation clamps to 1..3, which matches the three labels, so the index stays within
        // 0..2.
        return getAnimationStrings()[getMode_parms().getAnimation() - 1];
    }

    public String getDisplayWayString() {
        // Display way 1 picks the first label; any other value, including 0, picks the second.
        return getMode_parms().getDisplay_way() == 1 ? App.getApp().getString(R.string.x0604)
                : App.getApp().getString(R.string.x0605);
    }

    public String getPartString() {
        return String.valueOf(getMode_parms().getPart());
    }

    /**
     * The type argument is not read, so the name is returned for any type; setStringByType
     * likewise writes only the name.
     */
    public String getStringByType(int type) {
        return getMode_parms().getName();
    }

    public void setStringByType(int type, String string) {
        getMode_parms().setName(string);
    }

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



    public static class ModeParmsBean implements Serializable {

        private String name;
        private int icon;
        private int single_mode;
        private int animation;
        private int lightness;
        private int speed;
        private int part;
        private int dot;
        private int[] directions;
        private int display_way;
        private List<String> rgbs;
        private List<String> bg_rgbs;

        /**
         * The defaults describe a one-segment scene: icon, style and animation set to 1, lightness
         * and speed set to 50, and a single direction. The colour lists stay null here and are
         * filled by their getters.
         */
        public ModeParmsBean() {
            icon = 1;
            single_mode = 1;
            animation = 1;
            lightness = 50;
            speed = 50;
            part = 1;
            dot = 5;
            directions = new int[]{1};
            name = "";
            display_way = 1;
        }

        public ModeParmsBean(GroupDIYScene groupDIYScene) {
            icon = groupDIYScene.getDiyIcon();
            single_mode = groupDIYScene.getSingleMode();
            animation = groupDIYScene.getAnimation();
            lightness = groupDIYScene.getLightness();
            speed = groupDIYScene.getSpeed();
            part = groupDIYScene.getPart();
            dot = groupDIYScene.getDot();
            directions = groupDIYScene.getDirections();
            name = groupDIYScene.getDiyName();
            // Arrays.asList gives fixed-size lists backed by the scene's arrays, so set writes
            // through to GroupDIYScene, while add or remove throws UnsupportedOperationException.
            rgbs = Arrays.asList(groupDIYScene.getRgbs());
            bg_rgbs = Arrays.asList(groupDIYScene.getBgRgbs());

        }

        private List<String> getArrayList(String list) {
            if (TextUtils.isEmpty(list)) {
                return new ArrayList<>();
            }
            String[] strings = list.split(",");
            return new ArrayList<>(Arrays.asList(strings));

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

        /**
         * Out-of-range values are clamped and written back to the field, so a read also changes
         * stored state: 0 becomes 1 and 12 becomes 10.
         */
        public int getSingle_mode() {
            if (single_mode < 1)
                single_mode = 1;
            if (single_mode > 10)
                single_mode = 10;
            return single_mode;
        }

        public void setSingle_mode(int single_mode) {
            this.single_mode = single_mode;
        }

        /**
         * Same clamp-and-store rule, with the range 1..3.
         */
        public int getAnimation() {
            if (animation < 1)
                animation = 1;
            if (animation > 3)
                animation = 3;
            return animation;
        }

        public void setAnimation(int animation) {
            this.animation = animation;
        }

        public int getLightness() {
            // Only zero is treated as unset and replaced by 50; negative or large values pass
            // through unchanged.
            if (lightness == 0)
                lightness = 50;
            return lightness;
        }

        public void setLightness(int lightness) {
            this.lightness = lightness;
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

        public int[] getDirections() {
            // A null or empty array is replaced by one entry per segment, each set to 1: part 3
            // gives {1, 1, 1}, while part 0 gives an empty array that is rebuilt on the next call.
            if (directions == null || directions.length == 0) {
                directions = new int[getPart()];
                Arrays.fill(directions, 1);
            }
            return directions;
        }

        public void setDirections(int[] directions) {
            this.directions = directions;
        }

        public int getDisplay_way() {
            return display_way;
        }

        public void setDisplay_way(int display_way) {
            this.display_way = display_way;
        }

        public List<String> getRgbs() {
            // A null list becomes a mutable list holding one FF0000 entry, so a bean built with no
            // colours reports one foreground colour.
            if (rgbs == null) {
                rgbs = new ArrayList<>();
                rgbs.add("FF0000");
            }

            return rgbs;
        }

        public void setRgbs(List<String> rgbs) {
            this.rgbs = rgbs;
        }

        public List<String> getBg_rgbs() {
            // Background colours default to an empty mutable list rather than null.
            if (bg_rgbs == null) {
                bg_rgbs = new ArrayList<>();
            }
            return bg_rgbs;
        }

        public void setBg_rgbs(List<String> bg_rgbs) {
            this.bg_rgbs = bg_rgbs;
        }
    }

}
