/*
 * Shows a scene control panel with three parts: a three-column grid of scenes, sliders for light
 * and CW, and rows for cycle, interval and find. Every control reports to the OnSceneListener
 * given at construction. onCreate inflates and binds the views, fills the grid from SceneHelper,
 * attaches listeners, then seeds the sliders and rows from values stored under DATA_ALL_* keys.
 * The cycle and interval rows open an AlertDelayForItemDialog picker, whose choice updates the row
 * and goes to the listener. The listener is called without null checks, so a non-null one is
 * required.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.radar.SceneAdapter;
import com.dradafen.radar.activity.device.radar.SceneModel;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.SceneHelper;
import com.dradafen.radar.ui.DeviceSettingItem;

import java.util.ArrayList;
import java.util.List;

public class AlertSceneCenterDialog extends BaseDialog {
    @BindView(R.id.rl_parent)
    RelativeLayout mRlParent;
    @BindView(R.id.item_title)
    TextView mItemTitle;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.rv_auto)
    RecyclerView mRvAuto;
    @BindView(R.id.alert_ok)
    TextView mAlertOk;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.sb_light)
    SeekBar sbLight;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.sb_cw)
    SeekBar sbCw;
    @BindView(R.id.ptv_cw)
    TextView ptvCw;
    @BindView(R.id.si_cycle)
    DeviceSettingItem siCycle;
    @BindView(R.id.si_interval)
    DeviceSettingItem siInterval;
    @BindView(R.id.si_find)
    DeviceSettingItem siFind;
    private static final String TAG = "AlertAutoCenterDialog";
    private Context mContext;
    OnSceneListener onSceneListener;
    SceneAdapter autoAdapter;
    /**
     * Tags passed to showSelectDialog. They choose which row, title, stored key and unit suffix
     * the picker uses.
     */
    int type_cycle = 1;
    int type_interval = 2;

    public AlertSceneCenterDialog(Context context, OnSceneListener onSceneListener) {
        super(context);
        this.mContext = context;
        this.onSceneListener = onSceneListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_scene_center);
        // Binding must come before the adapter and listener setup below, which use the injected
        // views.
        ButterKnife.bind(this);
        autoAdapter = new SceneAdapter(getItemBean());
        mRvAuto.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvAuto.setAdapter(autoAdapter);
        // initListener runs before setProgress below, so those calls fire onProgressChanged and
        // redraw the labels. onStopTrackingTouch fires only for touches, so the seeding does not
        // notify onSceneListener.
        initListener();
        // 100 is the fallback passed for DATA_ALL_LIGHT, and 65 the fallback for DATA_ALL_CW
        // below.
        int allLight = (int) SPUtil.get(App.getApp(), "DATA_ALL_LIGHT", 100);
        ptvLight.setText(String.format(mContext.getString(R.string.key_0433), allLight));
        sbLight.setProgress(allLight);
        int allCw = (int) SPUtil.get(App.getApp(), "DATA_ALL_CW", 65);
        // The label shows the CW progress times 100, while the seek bar holds the raw value. For
        // example, the fallback 65 is formatted as 6500.
        ptvCw.setText(String.format(mContext.getString(R.string.key_0441), allCw * 100));
        sbCw.setProgress(allCw);

        int allCycle = (int) SPUtil.get(App.getApp(), "DATA_ALL_CYCLE", 24);
        siCycle.setItemContent(allCycle + "小时");
        int allInterval = (int) SPUtil.get(App.getApp(), "DATA_ALL_INTERVAL", 15);
        siInterval.setItemContent(allInterval + "分钟");
    }

    private void initListener() {
        mAlertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Giving the content area a click listener makes it clickable, so taps on it are consumed
        // there.
        mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        autoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onSceneListener.onListener(adapter, view, position, AlertSceneCenterDialog.this);
            }
        });
        // The label updates on every progress change, but the listener gets the value only when
        // the touch ends. A single drag therefore produces one onLight call.
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ptvLight.setText(String.format(mContext.getString(R.string.key_0433), progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int light = seekBar.getProgress();
                onSceneListener.onLight(light);
            }
        });
        sbCw.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ptvCw.setText(String.format(mContext.getString(R.string.key_0441), progress * 100));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Stores the CW value under DATA_ALL_CW before notifying, so the next onCreate seeds
            // the bar from it. The light bar's stop handler only notifies the listener.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int cw = seekBar.getProgress();
                SPUtil.put(App.getApp(), "DATA_ALL_CW", cw);
                onSceneListener.onCw(cw);
            }
        });
        siInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(type_interval);
            }
        });
        siCycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(type_cycle);
            }
        });
        siFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSceneListener.onFind();
            }
        });
    }

    /**
     * Wraps each SceneModel from buildNormalList(-1, 1) in an ItemBean carrying its id, name, icon
     * and the model itself, keeping the list order.
     */
    private List<ItemBean> getItemBean() {
        List<ItemBean> itemBeans = new ArrayList<>();
        List<SceneModel> sceneModels = new ArrayList<>();
        sceneModels.addAll(SceneHelper.getInstance().buildNormalList(-1, 1));
        for (SceneModel s : sceneModels) {
            itemBeans.add(new ItemBean(s.getId(), s.getName(), s.getIcon(), s));
        }
        return itemBeans;
    }

    /**
     * Builds 255 choices labelled 1 to 255 and preselects the stored value minus one, because
     * position 0 holds label 1. With the fallback cycle of 24, the picker opens on position 23,
     * which is label 24. For a type that matches neither tag, the list stays empty, title and unit
     * stay null, and the position is 0.
     */
    public void showSelectDialog(int type) {
        List<ItemBean> mFragmentBeanList = new ArrayList<>();
        String title = null;
        String unit = null;
        int selectPosition = 0;
        if (type == type_cycle) {
            title = mContext.getString(R.string.key_0563);
            //循环
            selectPosition = (int) SPUtil.get(App.getApp(), "DATA_ALL_CYCLE", 24) - 1;
            for (int i = 1; i <= 255; i++) {
                mFragmentBeanList.add(new ItemBean(String.valueOf(i)));
            }
            unit = "小时";
        } else if (type == type_interval) {
            title = mContext.getString(R.string.key_0564);
            // 间距
            selectPosition = (int) SPUtil.get(App.getApp(), "DATA_ALL_INTERVAL", 15) - 1;
            for (int i = 1; i <= 255; i++) {
                mFragmentBeanList.add(new ItemBean(String.valueOf(i)));
            }
            unit = "分钟";
        }

        new AlertDelayForItemDialog(mContext, mFragmentBeanList, selectPosition, title, unit, new AlertDelayForItemDialog.NumDialogListener() {
            @Override
            public void onItemClick(ItemBean bean, int position) {
                // The chosen label is parsed back to an int, so item "24" yields 24. type is
                // captured from the enclosing call and routes the result to its row. The value is
                // shown and passed on, but this class does not write it to storage.
                int num = Integer.valueOf(bean.itemTitle);
                if (type == type_cycle) {
                    siCycle.setItemContent(num + "小时");
                    onSceneListener.onCycle(num);
                } else if (type == type_interval) {
                    siInterval.setItemContent(num + "分钟");
                    onSceneListener.onInterval(num);
                }
            }
        }).show();
    }


    /**
     * Callbacks for each control in the dialog. onListener receives the adapter, the clicked view,
     * its position and the dialog itself.
     */
    public interface OnSceneListener {
        void onListener(BaseQuickAdapter adapter, View view, int position, AlertSceneCenterDialog dialog);

        void onLight(int light);

        void onCw(int cw);

        void onCycle(int cycle);

        void onInterval(int interval);

        void onFind();

    }
}
