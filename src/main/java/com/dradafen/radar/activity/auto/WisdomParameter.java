/*
 * Defines integer codes for automation kinds, action target kinds, and/or joining and condition
 * kinds, plus a chained Builder that turns them into a WisdomModel. Callers set scalar fields and
 * append conditions and implements through Builder methods, and each of these methods returns the
 * same Builder so the calls can chain. create() copies the scalar fields into a new
 * WisdomModel.WisdomBean and passes that bean, with the two accumulated lists, to the WisdomModel
 * constructor. Conditions and implements are appended in call order and never deduplicated. The
 * effective-time window is replaced, not merged, by whichever of setAllDayEffective,
 * setOtherEffective or setEffectiveTime ran last.
 */
package com.dradafen.radar.activity.auto;

import com.dradafen.radar.manager.SpData;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧参数
 */
public class WisdomParameter {
    // 智能类型
    public static final int WISDOM_TYPE_CLICK = 1; //一键执行
    public static final int WISDOM_TYPE_DEVICE = 2; //设备智能
    public static final int WISDOM_TYPE_TIMER = 3; //定时智能
    public static final int WISDOM_TYPE_WIRELESS = 4; //无线智能
    public static final int WISDOM_TYPE_MORE = 5; //多种条件
    // 执行设备类型
    public static final int IMPLEMENT_TYPE_GROUP = 1; //执行分组
    public static final int IMPLEMENT_TYPE_DEVICE = 2; //执行设备
    public static final int IMPLEMENT_TYPE_WISDOM = 3; //执行智能
    // and or run
    public static final int WISDOM_CONDITION_AND = 1; //and 条件
    public static final int WISDOM_CONDITION_OR = 2; //or 条件
    // 条件类型
    public static final int CONDITION_TYPE_CLICK = 1;// 一键执行
    public static final int CONDITION_TYPE_DEVICE = 2;// 设备执行
    public static final int CONDITION_TYPE_TIMER = 3;// 定时执行

    /**
     * Fields that are never set keep Java defaults (0 for ints, null for strings and
     * effectiveTime) and reach the bean that way, because create() copies every field without
     * checking it.
     */
    public static class Builder {
        private int wisdomType;
        private int hid;
        private int supportHomePage;
        private String wisdomName;
        private String wisdomIcon;
        private String bindWids;
        private String relationWids;
        private int wisdomSuggestType; //推荐类型
        private int wisdomTopType; //顶部类型
        private WisdomEffectiveTime effectiveTime;
        private List<WisdomCondition> conditionList = new ArrayList<>();
        private List<WisdomImplement> implementList = new ArrayList<>();
        /**
         * create() copies this into the bean's andOr field; nothing here checks it against the
         * WISDOM_CONDITION_ codes.
         */
        private int andOrRun;


        public Builder setWisdomTopType(int i) {
            this.wisdomTopType = i;
            return this;
        }

        public Builder setWisdomSuggestType(int i) {
            this.wisdomSuggestType = i;
            return this;
        }

        public Builder setHid(int hid) {
            this.hid = hid;
            return this;
        }

        public Builder setWisdomType(int wisdomType) {
            this.wisdomType = wisdomType;
            return this;
        }

        public Builder setWisdomName(String wisdomName) {
            this.wisdomName = wisdomName;
            return this;
        }

        public Builder setWisdomIcon(String wisdomIcon) {
            this.wisdomIcon = wisdomIcon;
            return this;
        }

        public Builder setAndOrRun(int andOrRun) {
            this.andOrRun = andOrRun;
            return this;
        }

        public Builder setSupportHomePage(int supportHomePage) {
            this.supportHomePage = supportHomePage;
            return this;
        }

        public WisdomEffectiveTime getEffectiveTime() {
            return effectiveTime;
        }

        /**
         * Unlike the other setters this returns void, so it cannot sit inside a call chain.
         */
        public void setEffectiveTime(WisdomEffectiveTime effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        /**
         * 一键执行条件
         */
        public Builder putWisdomConditionClick() {
            // Reads the current user id from the SpData singleton and places it in the second
            // constructor slot, the same slot that putWisdomCondition fills with a node id. The
            // three trailing values are null because a one-tap condition carries no device
            // property.
            int userId = SpData.getInstance().getUserId();
            WisdomCondition condition = new WisdomCondition(WisdomParameter.CONDITION_TYPE_CLICK, userId, null, null, null);
            conditionList.add(condition);
            return this;
        }

        /**
         * 定时执行条件
         */
        public Builder putWisdomConditionTimer(TimeInfo timeInfo) {
            // Uses the three-argument WisdomCondition constructor, with 0 in the id slot and the
            // TimeInfo as the schedule.
            WisdomCondition condition = new WisdomCondition(WisdomParameter.CONDITION_TYPE_TIMER, 0, timeInfo);
            conditionList.add(condition);
            return this;
        }

        /**
         * 设备执行条件
         */
        public Builder putWisdomCondition(int nodeId, String showV, String itemId, String proValue) {
            // The argument order differs from the method's own: proValue is passed before showV
            // and itemId.
            WisdomCondition condition = new WisdomCondition(WisdomParameter.CONDITION_TYPE_DEVICE, nodeId, proValue, showV, itemId);
            conditionList.add(condition);
            return this;
        }

        /**
         * 执行设备
         */
        @Deprecated
        public Builder putWisdomImplement(int modelId, String manifestId, String itemId) {
            // Older form that passes manifestId and itemId directly. The overload that takes a
            // WisdomTrigger list builds the same device implement from triggers instead.
            WisdomImplement wisdomImplement = new WisdomImplement(WisdomParameter.IMPLEMENT_TYPE_DEVICE, modelId, manifestId, itemId);
            implementList.add(wisdomImplement);
            return this;
        }

        /**
         * 执行分组
         */
        @Deprecated
        public Builder putWisdomGroupImplement(int modelId, String manifestId, String itemId) {
            WisdomImplement wisdomImplement = new WisdomImplement(WisdomParameter.IMPLEMENT_TYPE_GROUP, modelId, manifestId, itemId);
            implementList.add(wisdomImplement);
            return this;
        }

        /**
         * 执行设备
         */
        public Builder putWisdomImplement(int modelId, List<WisdomTrigger> triggerLists) {
            // Every trigger in the list goes into a single implement entry for this model id, so
            // adding two devices takes two calls.
            WisdomImplement wisdomImplement = new WisdomImplement(WisdomParameter.IMPLEMENT_TYPE_DEVICE, modelId, triggerLists);
            implementList.add(wisdomImplement);
            return this;
        }


        /**
         * 执行分组
         */
        public Builder putWisdomGroupImplement(int modelId, List<WisdomTrigger> triggerLists) {
            WisdomImplement wisdomImplement = new WisdomImplement(WisdomParameter.IMPLEMENT_TYPE_GROUP, modelId, triggerLists);
            implementList.add(wisdomImplement);
            return this;
        }

        /**
         * 关联一键执行智能 OnlyBindWisdom
         */
        public Builder relationWisdomClickImplement(int hid, WisdomTrigger triggerLists) {
            // Wraps the single trigger in a new one-element list because the WisdomImplement
            // constructor takes a list. hid goes in the slot that device implements use for
            // modelId. This method and bindWisdomClickImplement differ only in the bind type
            // passed to setBindWisdomType: 1 here, 2 there.
            List<WisdomTrigger> triggerLis = new ArrayList<>();
            triggerLis.add(triggerLists);
            WisdomImplement wisdomImplement = new WisdomImplement(WisdomParameter.IMPLEMENT_TYPE_WISDOM, hid, triggerLis);
            wisdomImplement.setBindWisdomType(1);
            implementList.add(wisdomImplement);
            return this;
        }

        /**
         * 绑定智能 BinomialWisdom
         */
        public Builder bindWisdomClickImplement(int hid, WisdomTrigger triggerLists) {
            List<WisdomTrigger> triggerLis = new ArrayList<>();
            triggerLis.add(triggerLists);
            WisdomImplement wisdomImplement = new WisdomImplement(WisdomParameter.IMPLEMENT_TYPE_WISDOM, hid, triggerLis);
            wisdomImplement.setBindWisdomType(2);
            implementList.add(wisdomImplement);
            return this;
        }

        /**
         * 全天生效
         */
        public Builder setAllDayEffective() {
            // An everyday repeat whose start and end are both "00:00", with enable set to 1, is
            // the whole-day window named in the method's comment.
            effectiveTime = new WisdomEffectiveTime(TimeInfo.REPEAT_EVERYDAY, "00:00", "00:00", 1);
            return this;
        }

        /**
         * 其他生效
         */
        public Builder setOtherEffective(int effectiveType, String startTime, String endTime, int enable) {
            // The values are stored unchecked, so the caller must give an effectiveType and time
            // strings in the form WisdomEffectiveTime expects.
            effectiveTime = new WisdomEffectiveTime(effectiveType, startTime, endTime, enable);
            return this;
        }

        /**
         * Builds a new bean on each call, but keeps the Builder's own state, so later put calls
         * still append to the same list objects.
         */
        public WisdomModel create() {
            WisdomModel.WisdomBean wisdomBean = new WisdomModel.WisdomBean();
            wisdomBean.setHid(hid);
            wisdomBean.setAndOr(andOrRun);
            wisdomBean.setWisdomName(wisdomName);
            wisdomBean.setWisdomIcon(wisdomIcon);
            wisdomBean.setWisdomType(wisdomType);
            wisdomBean.setSupportHomePage(supportHomePage);
            wisdomBean.setEffectiveTime(effectiveTime);
            wisdomBean.setRelationWids(relationWids);
            wisdomBean.setBindWids(bindWids);
            wisdomBean.setWisdomSuggestType(wisdomSuggestType);
            wisdomBean.setWisdomTopType(wisdomTopType);
            WisdomModel wisdomModel = new WisdomModel(wisdomBean, conditionList, implementList);
            return wisdomModel;
        }
    }
}
