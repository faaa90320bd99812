/*
 * Lists the homes that a device is linked to. initVariables looks the device up by the id from
 * getStartType. It builds ItemBean rows either from the current home alone or from the device's
 * comma-separated network key list, matched against the names of the user's homes. The rows and
 * the current network key go to RcAreaAdapter in a vertical list. The screen closes if the device
 * is unknown or authorisation is lost.
 */
package com.dradafen.radar.activity.device;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.HomeDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RcAreaActivity extends BaseActionActivity {

	@BindView(R.id.rv)
	RecyclerView rvRoom;

	RcAreaAdapter mAdapter;

	protected Object model;
	protected int modelType;
	protected int modelId;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_list);
		ButterKnife.bind(this);
		initBlackStatusBar();
		setTitleBar(getString(R.string.key_0373));

	}

	@Override
	protected void initVariables() {
		// The start extra serves as the device id for the DeviceDataManager lookup.
		modelId = getStartType();
		DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(modelId);
		// An unknown id finishes the screen and returns before any list is built.
		if (deviceModel == null) {
			finish();
			return;
		}
		try {
			int currentKey = AppHelper.getNetKey();
			Map<String, String> map;
			List<ItemBean> list = new ArrayList<>();
			// With no key list, the device gets a single row titled with the current home name,
			// whose id is the current network key.
			if (TextUtils.isEmpty(deviceModel.getNetKeyList())) {
				ItemBean item = new ItemBean();
				item.itemTitle = AppHelper.getCurrentHomeName();
				item.id = currentKey;
				list.add(item);
			} else {
				// Home names are keyed by the network key as a string, so they match the split
				// tokens directly; if two homes share a key, the later one's name wins.
				map = new HashMap<>();
				List<HomeModel> homeModels = HomeDataManager.getInstance().getHomeList();
				for (HomeModel homeModel : homeModels) {
					map.put(homeModel.getNetworkKey() + "", homeModel.getHomeName());
				}
				// For example, "12,34" gives two rows, titled with the names of the homes whose
				// keys are 12 and 34, or with the fallback title when no home has that key.
				String[] split = deviceModel.getNetKeyList().split(",");
				for (int i = 0; i < split.length; i++) {
					String netKey = split[i];
					// parseLong throws on a non-numeric token or one with spaces around it; the
					// catch below then skips setting the adapter, so nothing is listed.
					long netKeyLong = Long.parseLong(netKey);
					ItemBean item = new ItemBean();
					item.itemTitle = map.containsKey(netKey) ? (map.get(netKey)) : "UNKOWN";
					// Narrowed to int, so a key beyond the int range wraps; for example,
					// 4294967297 becomes 1.
					item.id = (int) netKeyLong;
					list.add(item);
				}
			}

			// The adapter receives the current network key together with the rows, whose ids hold
			// each key.
			mAdapter = new RcAreaAdapter(currentKey, list);
			rvRoom.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
			rvRoom.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onAuthChanged(boolean authStatus) {
		super.onAuthChanged(authStatus);
		if (!authStatus) {
			finish();
		}
	}

}
