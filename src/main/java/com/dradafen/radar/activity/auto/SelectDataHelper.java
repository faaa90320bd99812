/*
 * Holds one process-wide list of SelectData that every room page of the device picker reads and
 * toggles. The instance is created lazily on the first getInstance call, and init stores the
 * caller's list reference itself, so the caller and this holder share one list object afterward.
 */
package com.dradafen.radar.activity.auto;

import java.util.ArrayList;
import java.util.List;

public class SelectDataHelper {

    /**
     * Volatile is required for the double-checked locking in getInstance, so no thread can see a
     * partly constructed instance.
     */
    private static volatile SelectDataHelper instance;

    private List<SelectData> mSelectList = new ArrayList<>();

    private SelectDataHelper() {

    }
    public static SelectDataHelper getInstance() {
        if (null == instance) {
            synchronized (SelectDataHelper.class) {
                if (instance == null) {
                    instance = new SelectDataHelper();
                }
            }
        }
        return instance;
    }

    public List<SelectData> getSelectList() {
        // init may have stored null. Rebuilding an empty list here lets callers iterate the result
        // without a null check.
        if (mSelectList == null) {
            mSelectList = new ArrayList<>();
        }
        return mSelectList;
    }

    public void init(List<SelectData> selectList) {
        mSelectList = selectList;
    }

    public void check(SelectData item, boolean isCheck) {

    }
}
