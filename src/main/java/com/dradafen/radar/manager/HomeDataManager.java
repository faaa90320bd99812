/*
 * Holds an in-memory list of the user's homes from the database, with indexMap mapping each homeId
 * to its list position, and keeps SpData's current home id in step with the home flagged
 * homeCurrent == 1. initDBHome loads the list, first generating and storing a user id when the
 * stored one is 1, then removes duplicate homeIds, rebuilds the index and picks the current home.
 * Adds append to the list and index, deletes rebuild the index, and updates replace the cached
 * entry in place, each also writing the database. One lazily created instance holds this state
 * until clear() resets it.
 */
package com.dradafen.radar.manager;

import android.util.Log;

import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.HomeModel;
import com.telink.ble.mesh.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class HomeDataManager {
    private final static String TAG = "HomeDataManager";

    private static volatile HomeDataManager instance;

    private List<HomeModel> mHomeModelsList = null;

    /**
     * Maps homeId to its position in mHomeModelsList; homes are not sorted, so positions follow
     * load and append order.
     */
    private Map<Integer, Integer> indexMap = null;

    private HomeDataManager() {
        initDBHome();
    }

    public static HomeDataManager getInstance() {
        if (instance == null) {
            synchronized (HomeDataManager.class) {
                if (instance == null) {
                    instance = new HomeDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent reloads do not interleave their writes to the list and the
     * index.
     */
    public synchronized void initDBHome() {
        Log.d(TAG, "initDBHome() called");
        //获取数据库的家庭配置
        int userId = SpData.getInstance().getUserId();
        if (userId == 1) {//未登录
            // nextInt(8999) + 1000 yields 1000..9998, padded to four digits. The yyMMdd date minus
            // its first character adds five digits in front, giving a nine-digit string that
            // always fits in an int; the result is stored with setUid and used for this load.
            userId = new Random().nextInt(9999 - 1000) + 1000;
            String random = String.format("%04d", userId);
            Date dNow = new Date();
            SimpleDateFormat ft =
                    new SimpleDateFormat("yyMMdd", Locale.CHINA);
            String format1 = ft.format(dNow);
            //移除第一位
            String substring = format1.substring(1) + random;
            Log.d(TAG, "initDBHome() called uidStr" + substring);
            int i1 = SafeUtils.parseInt(substring);
            Log.d(TAG, "initDBHome() called uidGen" + i1);
            SpData.getInstance().setUid(i1);
            userId = i1;
        }
        try {
            // A failed query leaves an empty list, so later calls do not see null and reload
            // again.
            mHomeModelsList = DB.getInstance().getHomeList(userId);
        } catch (Exception e) {
            e.printStackTrace();
            mHomeModelsList = new ArrayList<>();
        }
        // deleteDuplicateData always rebuilds indexMap, so it must run before any lookup by
        // homeId.
        deleteDuplicateData();
        initCurrent();
        Log.d(TAG, "initDBHome() end called");
    }

    /**
     * 添加家庭配置
     *
     * @param homeModel 家庭配置
     */
    public void addHome(HomeModel homeModel) {
        // A known homeId becomes an update that keeps the cached database id. New homes are
        // appended unsorted, so recording size() before the add gives the new element's position
        // without a full re-index.
        if (homeIsExist(homeModel.getHomeId())) {
            updateHome(homeModel);
        } else {
            homeModel.setUserId(SpData.getInstance().getUserId());
            //保存到数据库
            homeModel.save();
            LogUtil.d(TAG, "addHome() called with: model.save(); = [" + homeModel + "]"
                    + " homeId=[" + homeModel.getHomeId() + "]" + "userId=" + homeModel.getUserId() + " 数据库id=" + homeModel.getId());
            //在缓存里录入id
            indexMap.put((homeModel.getHomeId()), getHomeList().size());
            //缓存到内存
            getHomeList().add(homeModel);
        }
    }


    /**
     * 删除一个家庭配置
     *
     * @param homeId 家庭配置id
     */
    public void deleteHome(int homeId) {
        // Removing shifts later homes down, so the index is rebuilt; the database row is removed
        // even when the home is not cached.
        int room_remove_position = getRoomRemovePosition(homeId);
        if (room_remove_position != -1) {
            getHomeList().remove(room_remove_position);
            //重置家庭缓存的下标缓存
            initIndexMap();
        }
        DB.getInstance().removeHome(homeId);
    }

    public void deleteHomeById(HomeModel model) {
        LogUtil.e(TAG, "deleteHomeById() called with: model = [" + model + "]");
        // HomeModel.equals compares userId and hid only, so the given object itself is removed,
        // not the first home with its hid.
        for (int i = getHomeList().size() - 1; i >= 0; i--) {
            // Scanning from the end reaches later duplicates first; the database row is removed by
            // its database id.
            if (getHomeList().get(i) == model) {
                getHomeList().remove(i);
                break;
            }
        }
        DB.getInstance().removeHomeById(model.getId());
    }

    /**
     * 更新家庭配置
     *
     * @param homeModel 家庭配置
     */
    public void updateHome(HomeModel homeModel) {
        if (homeModel != null) {
            //在缓存里找到下标
            int result_index = getHomeIndex(homeModel.getHomeId());
            // The cached entry's database id is copied onto homeModel, so the database update
            // targets the existing row.
            int id = getHomeList().get(result_index).getId();
            homeModel.setId(id);
            //缓存修改
            getHomeList().set(result_index, homeModel);
            //刷新到数据库
            DB.getInstance().updateHome(id, homeModel);
        }
    }

    /**
     * 获取家庭配置
     *
     * @param homeId 家庭配置id
     * @return 家庭配置
     */
    public HomeModel getHomeForId(int homeId) {
        //在缓存里找到下标
        if (homeIsExist(homeId)) {
            int result_index = getHomeIndex(homeId);
            return getHomeList().get(result_index);
        }
        return null;
    }

    /**
     * If several homes carry homeCurrent == 1, the last in list order sets SpData's home id; with
     * none, the stored id is left unchanged.
     */
    public void initCurrent() {
        for (HomeModel homeModel : getHomeList()) {
            if (homeModel.getHomeCurrent() == 1) {
                SpData.getInstance().setHomeId(homeModel.getHomeId());
            }
        }
    }

    /**
     * Looks up the home whose id AppHelper reports as current; null if that home is not cached.
     */
    public HomeModel getHomeCurrent() {
        return getHomeForId(AppHelper.getCurrentHomeId());
    }

    /**
     * 更新家庭配置
     */
    public void updateHomeList(List<HomeModel> models) {
        for (HomeModel dataBean : models) {
            // Each incoming home flagged as current updates SpData's home id before it is added or
            // updated.
            if (dataBean.getHomeCurrent() == 1) {
                SpData.getInstance().setHomeId(dataBean.getHomeId());
            }
            //多的保存
            addHome(dataBean);
        }
        List<Integer> homeIds = new ArrayList<>();
        //少的删除
        for (HomeModel homeModel : getHomeList()) {
            if (!models.contains(homeModel)) {
                homeIds.add(homeModel.getHomeId());
            }
        }
        for (Integer homeId : homeIds) {
            deleteHome(homeId);
        }
        deleteDuplicateData();
    }

    /**
     * Set.add returns false for a homeId already seen, so the first occurrence is kept and later
     * ones are deleted. Example: homeIds [7, 9, 7] delete the second 7, and the index becomes
     * {7:0, 9:1}.
     */
    private void deleteDuplicateData() {
        try {
            List<HomeModel> tempHomeData = new ArrayList<>();
            boolean isExist;
            Set<Integer> set = new HashSet<>();
            for (HomeModel model : getHomeList()) {
                isExist = !set.add(model.getHomeId());
                if (isExist) {
                    tempHomeData.add(model);
                }
            }
            for (HomeModel deviceModel : tempHomeData) {
                deleteHomeById(deviceModel);
            }
            // The index is rebuilt even when nothing was removed, which makes this the initial
            // index build during initDBHome.
            initIndexMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switchHome(HomeModel homeModel) {
        for (HomeModel model : getHomeList()) {
            // Each cached home is unflagged and saved before the chosen one is flagged; SpData's
            // home id is updated last.
            model.setHomeCurrent(0);
            updateHome(model);
        }
        homeModel.setHomeCurrent(1);
        updateHome(homeModel);
        //修改当前选择的家庭
        SpData.getInstance().setHomeId(homeModel.getHomeId());
    }

    /**
     * 在缓存里面找到家庭数据的下标
     *
     * @param homeId 家庭配置
     * @return 家庭配置对应缓存下标
     */
    private int getHomeIndex(int homeId) {
        int result_index = -1;
        try {
            if (homeIsExist(homeId)) {
                result_index = indexMap.get(homeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result_index;
    }

    /**
     * 获取缓存的家庭数据
     *
     * @return 缓存的家庭数据
     */
    public List<HomeModel> getHomeList() {
        // Reloads lazily before the first load and after clear().
        if (null == mHomeModelsList) {
            initDBHome();
        }
        return mHomeModelsList;
    }

    /**
     * 记录家庭配置缓存的下标的缓存
     *
     * @param homeId 家庭id
     * @return 家庭配置缓存的下标
     */
    private int getRoomRemovePosition(int homeId) {
        if (indexMap.containsKey(homeId)) {
            // -1 means the home is not cached; deleteHome then only removes the database row.
            return indexMap.get(homeId);
        } else {
            return -1;
        }
    }

    private void initIndexMap() {
        indexMap = new HashMap<>();
        // If two homes share a homeId, the later position overwrites the earlier one.
        for (int i = 0; i < mHomeModelsList.size(); i++) {
            HomeModel model = mHomeModelsList.get(i);
            indexMap.put(model.getHomeId(), i);
        }
    }


    /**
     * 检查家庭配置是否存在
     *
     * @param homeId 家庭配置id
     * @return 家庭配置是否存在
     */
    public boolean homeIsExist(int homeId) {
        if (null != indexMap) {
            return indexMap.containsKey(homeId);
        }
        return false;
    }

    /**
     * 清除缓存(用户登出时使用)
     */
    public void clear() {
        // Resetting instance makes the next getInstance() build a fresh manager that reloads from
        // the database; nothing happens if the list was never loaded.
        if (mHomeModelsList != null) {
            mHomeModelsList.clear();
            indexMap.clear();
            mHomeModelsList = null;
            instance = null;
        }
    }


    public void clearDB() {
        // Empties the cache, the index and all home rows but keeps the instance, so getHomeList
        // returns the empty list instead of reloading.
        mHomeModelsList.clear();
        indexMap.clear();
        DB.getInstance().removeHome();
    }

    public List<HomeModel> getHomeListCurrentHome() {
        // Builds a new list of every cached home flagged homeCurrent == 1.
        List<HomeModel> models = new ArrayList<>();
        for (HomeModel model : getHomeList()) {
            if (model.getHomeCurrent() == 1) {
                models.add(model);
            }
        }
        return models;
    }

    public void appendHomeList(List<HomeModel> homeModelList) {
        // Each entry goes through addHome, so known homeIds are updated; unlike updateHomeList,
        // nothing is deleted and SpData's home id is not changed.
        for (HomeModel devicesBean : homeModelList) {
            addHome(devicesBean);
        }
    }
}
