/*
 * Holds one automation as a WisdomBean with its own settings, plus its lists of conditions and
 * implements. getWisdomImplementsHasErrorItem scans the implements for fault statuses. Screens in
 * this package read and write the nested WisdomBean: WisdomImageActivity stores the chosen picture
 * in its icon, and WisdomManagerAdapter groups and orders rows by its type and wid.
 */
package com.dradafen.radar.activity.auto;

import java.util.List;

public class WisdomModel {
    private boolean flag;
    private int sort;
    // 一键自动化本身信息
    private WisdomBean wisdom;
    // 条件集合
    private List<WisdomCondition> wisdomConditions;
    // 执行集合
    private List<WisdomImplement> wisdomImplements;

    public boolean isFlag() {

        return flag;
    }

    public void setFlag(boolean flag) {

        this.flag = flag;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Keeps the given bean and lists as they are, without copying, so later changes made through
     * the caller's references show through the getters. A null implements list is accepted and
     * counts as having no faults.
     */
    public WisdomModel(WisdomBean wisdom, List<WisdomCondition> wisdomConditions, List<WisdomImplement> wisdomImplements) {
        this.wisdom = wisdom;
        this.wisdomConditions = wisdomConditions;
        this.wisdomImplements = wisdomImplements;
    }

    public WisdomBean getWisdom() {
        return wisdom;
    }

    public void setWisdom(WisdomBean wisdom) {
        this.wisdom = wisdom;
    }

    public List<WisdomCondition> getWisdomConditions() {
        return wisdomConditions;
    }

    public void setWisdomConditions(List<WisdomCondition> wisdomConditions) {
        this.wisdomConditions = wisdomConditions;
    }

    public List<WisdomImplement> getWisdomImplements() {
        return wisdomImplements;
    }

    public void setWisdomImplements(List<WisdomImplement> wisdomImplements) {
        this.wisdomImplements = wisdomImplements;
    }

    public boolean getWisdomImplementsHasErrorItem() {

        if (wisdomImplements == null || wisdomImplements.isEmpty())
            return false;

        // Returns true on the first implement whose status is 3, 9 or 10. It returns false
        // otherwise, including for a null or empty list.
        for (int i = 0; i < wisdomImplements.size(); i++) {
            if (wisdomImplements.get(i).getImplementStatus() == 3 || wisdomImplements.get(i).getImplementStatus() == 9 || wisdomImplements.get(i).getImplementStatus() == 10) {//自动化执行项出现故障
                return true;
            }
        }
        return false;
    }

    /**
     * Plain holder of one automation's settings; its fields are only read and written through the
     * getters and setters below.
     */
    public static class WisdomBean {
        /**
         * Automation id; WisdomManagerAdapter matches it against the per-home cached id array to
         * order rows.
         */
        private long wid;
        private int userId;
        private int hid;
        private String wisdomName;
        private long createTime;
        private int andOr;
        private int wisdomStatus;
        /**
         * WisdomManagerAdapter puts value 1 in the first group and every other value in the
         * second.
         */
        private int wisdomType;
        /**
         * Picture position as a number string starting at "1"; WisdomImageActivity parses it with
         * SafeUtils.parseInt and writes position + 1 after a tap.
         */
        private String wisdomIcon;
        private int onoff;
        private String relationWids;
        private String bindWids;
        private int supportLocal;
        private int supportHomePage;
        /**
         * WisdomImageActivity sets this from the recommendType extra when it creates a new bean
         * while the wisdomTopType extra is 1.
         */
        private int wisdomSuggestType;
        /**
         * WisdomImageActivity shows the suggestion picture set when this is 1 and the general set
         * otherwise.
         */
        private int wisdomTopType;
        private int timingStatus;
        /**
         * Effective time window with repeat days and start and end times, as built by
         * WisdomEffectiveTime.
         */
        private WisdomEffectiveTime effectiveTime;

        private boolean display;
        private int displaySort;

        public int getWisdomTopType() {
            return wisdomTopType;
        }

        public void setWisdomTopType(int wisdomTopType) {
            this.wisdomTopType = wisdomTopType;
        }

        public int getWisdomSuggestType() {
            return wisdomSuggestType;
        }

        public void setWisdomSuggestType(int wisdomSuggestType) {
            this.wisdomSuggestType = wisdomSuggestType;
        }

        public int getSupportHomePage() {
            return supportHomePage;
        }

        public void setSupportHomePage(int supportHomePage) {
            this.supportHomePage = supportHomePage;
        }

        public long getWid() {
            return wid;
        }

        public void setWid(long wid) {
            this.wid = wid;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getHid() {
            return hid;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public String getWisdomName() {
            return wisdomName;
        }

        public void setWisdomName(String wisdomName) {
            this.wisdomName = wisdomName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getAndOr() {
            return andOr;
        }

        public void setAndOr(int andOr) {
            this.andOr = andOr;
        }

        public int getWisdomStatus() {
            return wisdomStatus;
        }

        public void setWisdomStatus(int wisdomStatus) {
            this.wisdomStatus = wisdomStatus;
        }

        public int getWisdomType() {
            return wisdomType;
        }

        public void setWisdomType(int wisdomType) {
            this.wisdomType = wisdomType;
        }

        public String getWisdomIcon() {
            return wisdomIcon;
        }

        public void setWisdomIcon(String wisdomIcon) {
            this.wisdomIcon = wisdomIcon;
        }

        public int getOnoff() {
            return onoff;
        }

        public void setOnoff(int onoff) {
            this.onoff = onoff;
        }

        public String getRelationWids() {
            return relationWids;
        }

        public void setRelationWids(String relationWids) {
            this.relationWids = relationWids;
        }

        public WisdomEffectiveTime getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(WisdomEffectiveTime effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public String getBindWids() {
            return bindWids;
        }

        public void setBindWids(String bindWids) {
            this.bindWids = bindWids;
        }

        public int getSupportLocal() {
            return supportLocal;
        }

        public void setSupportLocal(int supportLocal) {
            this.supportLocal = supportLocal;
        }

        public int getTimingStatus() {
            return timingStatus;
        }

        public void setTimingStatus(int timingStatus) {
            this.timingStatus = timingStatus;
        }

        public boolean isDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public int getDisplaySort() {
            return displaySort;
        }

        public void setDisplaySort(int displaySort) {
            this.displaySort = displaySort;
        }

    }


}
