/*
 * Describes one row of the automation edit screen. itemType picks which of the numbered row kinds
 * it is, and the other public fields carry what that row shows (title, hints, icon, check state)
 * along with the effective time, condition, implement or model it edits. The delay helpers all
 * work on the trigger list of mWisdomImplement and treat a null implement, a null list and an
 * empty list alike as having no triggers. Reading uses the first trigger only, while writing can
 * reach every trigger or create the first one.
 */
package com.dradafen.radar.activity.auto;

import com.dradafen.radar.manager.auto.AutoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧实体控制类
 */
public class WisdomEditBean {
    /**
     * 自动化的名称
     **/
    public static final int WISDOM_NAME = 1;
    /**
     * 是否显示首页
     **/
    public static final int WISDOM_SHOW_HOME = 2;
    /**
     * 触发标题
     **/
    public static final int WISDOM_CONDITION_TITLE = 3;
    /**
     * 新增触发设备
     **/
    public static final int WISDOM_CONDITION_ADD = 4;
    /**
     * 触发查看
     **/
    public static final int WISDOM_CONDITION_CONTENT = 5;
    /**
     * 执行标题
     **/
    public static final int WISDOM_EXECUTE_TITLE = 6;
    /**
     * 新增执行设备
     **/
    public static final int WISDOM_EXECUTE_ADD = 7;
    /**
     * 执行查看
     **/
    public static final int WISDOM_EXECUTE_CONTENT = 8;
    /**
     * 自动时效
     **/
    public static final int WISDOM_EFECT_TIME = 9;
    /**
     * 删除自动化
     **/
    public static final int WISDOM_DELETE = 10;
    /**
     * 添加点击有效时间段
     **/
    public static final int WISDOM_CLICK_TIME_INFO = 11;
    /**
     * 选择图片
     **/
    public static final int WISDOM_IMAGE = 12;
    public static final int WISDOM_EXECUTE_TYPE = 13;
    public static final int WISDOM_EXECUTE_EMPTY = 14;
    public static final int WISDOM_ROOM = 15;
    public static final int WISDOM_UNIVERSE = 16;
    public int itemType;
    public String title;
    public String hint;
    public String hint2;
    public int icon;
    public WisdomEffectiveTime mWisdomEffectiveTime;
    public WisdomCondition mWisdomCondition;
    public WisdomImplement mWisdomImplement;
    public boolean isChecked;
    public int state;
    public int modelId;
    public int modelType;
    public AutoModel mAutoModel;//房间或通用
    //true => 通用，false => 房间
    public boolean isUniverse;

    /**
     * 获取第一个执行项的延时
     */
    public int getTriggersDelay() {
        // Returns 0 for a missing implement, a missing or empty trigger list, or a null first
        // entry, so callers cannot tell these cases apart from a real delay of 0.
        if (mWisdomImplement == null)
            return 0;
        if (mWisdomImplement.getTriggers() == null
                || mWisdomImplement.getTriggers().isEmpty())
            return 0;
        WisdomTrigger wisdomTrigger = mWisdomImplement.getTriggers().get(0);
        if (wisdomTrigger == null)
            return 0;
        return wisdomTrigger.getDelay();
    }

    /**
     * 根据delay更新所有执行项目的delay
     */
    public boolean putTriggersDelay(int notify) {
        // Writes the same delay into every trigger and returns true. When there is nothing to
        // write it returns false and changes nothing, so unlike putWisdomImplementTriggersDelay it
        // never creates a trigger.
        if (mWisdomImplement == null)
            return false;
        if (mWisdomImplement.getTriggers() == null
                || mWisdomImplement.getTriggers().isEmpty())
            return false;
        for (int i = 0; i < mWisdomImplement.getTriggers().size(); i++) {
            WisdomTrigger wisdomTrigger = mWisdomImplement.getTriggers().get(i);
            wisdomTrigger.setDelay(notify);
        }
        return true;
    }

    /**
     * 根据delay更新第一个执行项的delay，在没有的时候添加
     */
    public boolean putWisdomImplementTriggersDelay(int delay) {
        if (mWisdomImplement == null)
            return false;
        if (mWisdomImplement.getTriggers() == null
                || mWisdomImplement.getTriggers().isEmpty()) {

            // A null or empty list is replaced by a new list holding one trigger built from empty
            // strings, 0 and the given delay, so a later getTriggersDelay returns that delay; only
            // a null implement gives false.
            mWisdomImplement.setTriggers(new ArrayList<>());
            mWisdomImplement.getTriggers().add(
                    new WisdomTrigger("", "", 0, delay));
        } else {

            WisdomTrigger wisdomTrigger = mWisdomImplement.getTriggers().get(0);
            wisdomTrigger.setDelay(delay);

        }
        return true;
    }

    public boolean hasTriggers() {
        if (mWisdomImplement == null)
            return false;
        if (mWisdomImplement.getTriggers() == null
                || mWisdomImplement.getTriggers().isEmpty())
            return false;
        return true;
    }

    public List<WisdomTrigger> getWisdomImplementTriggers() {
        // Returns the implement's own list when it has entries, so edits to the returned list
        // change the implement. Otherwise it returns a new empty list, and items added to that
        // list never reach the implement.
        List<WisdomTrigger> triggers = new ArrayList<>();
        if (mWisdomImplement == null)
            return triggers;
        if (mWisdomImplement.getTriggers() == null
                || mWisdomImplement.getTriggers().isEmpty())
            return triggers;
        return mWisdomImplement.getTriggers();
    }

}
