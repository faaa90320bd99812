package com.dradafen.radar.iot;

import android.text.TextUtils;

import com.dradafen.radar.activity.bean.MeshParam;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.manager.SpData;

/**
 * Keeps the mesh parameters (gateway, timings, retries, group response) per mesh network, stored
 * as JSON in SpData under the network key id of the home.
 */
public class MeshParamHelper {

    private static volatile MeshParamHelper instance;

    private MeshParamHelper() {
    }

    public static MeshParamHelper getInstance() {
        if (instance == null) {
            synchronized (MeshParamHelper.class) {
                if (instance == null)
                    instance = new MeshParamHelper();
            }
        }
        return instance;
    }

    /**
     * The stored parameters of this network, or new default ones when none are stored.
     */
    public MeshParam get(int netKey) {
        String json = SpData.getInstance().getMeshParam(netKey);
        MeshParam param = null;
        if (!TextUtils.isEmpty(json)) {
            param = GsonUtils.getGson().fromJson(json, MeshParam.class);
        }
        if (param == null) {
            param = new MeshParam();
        }
        return param;
    }

    /**
     * Stores the parameters for the network of the current home.
     */
    public void save(MeshParam param) {
        SpData.getInstance().setMeshParam(AppHelper.getNetKey(), GsonUtils.getGson().toJson(param));
    }
}
