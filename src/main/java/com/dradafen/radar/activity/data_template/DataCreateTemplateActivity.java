/*
 * Builds a data template for the current home by pulling configuration bytes from each listed
 * device, one device at a time, and collecting them into a Backup. initVariables creates the
 * Backup and the adapter rows. Tapping a row's button starts a download whose callbacks update
 * that row's state and progress and, on success, store the data in the Backup under the row's id.
 * The shared isDownloading flag blocks a second download while one runs. Saving needs every row to
 * have succeeded, except when ManifestManager.DEBUG is set, and the download manager is started in
 * initView and released in onDestroy.
 */
package com.dradafen.radar.activity.data_template;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.utils.HexUtil;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.Base64ByteUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.TemplateManager;
import com.dradafen.radar.iot.device.DeviceDataDownloadManager;
import com.dradafen.radar.iot.device.OnDataDownloadListener;
import com.dradafen.radar.iot.http.bean.Backup;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.ui.dialog.AlertEditDialog;

import org.greenrobot.eventbus.EventBus;

public class DataCreateTemplateActivity extends BaseActionActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rv_data_template)
    RecyclerView rv;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;

    Backup backup;
    DataCreateTemplateAdapter adapter;

    /**
     * Set when a download starts and cleared by the success or failure callback; while it is set,
     * further button taps only show a toast, so only one device transfer runs at a time.
     */
    volatile boolean isDownloading = false;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_data_create_template,null));
        ButterKnife.bind(this);

        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.key_1134), getString(R.string.key_0145));

        // Paired with onDestroy below, which calls the manager's onDestroy when this screen goes
        // away.
        DeviceDataDownloadManager.getInstance().onStart();
    }

    @Override
    protected void initVariables() {
        adapter = new DataCreateTemplateAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(rv.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        rv.addItemDecoration(divider);

        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);//避免闪烁

        // The label is filled with the current home's name first, because the next two lines
        // create the Backup and copy this label text into it as the default template name.
        tvName.setText(String.format(getString(R.string.key_1135), HomeDataManager.getInstance().getHomeCurrent().getHomeName()));
        backup = TemplateManager.getInstance().generateTemplateData();
        backup.setTemplateName(tvName.getText().toString());
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's list by position, and the callbacks below
                // keep using this same itemBean and position for the whole download.
                ItemBean itemBean = (ItemBean)adapter.getData().get(position);
                if (view.getId() == R.id.btn_get_config) {
                    if (isDownloading) {
                        ToastUtils.show(getString(R.string.key_1136));
                        return;
                    }
                    // Set before the call, not only in onStarted, so a second tap that arrives
                    // before the device answers is already rejected.
                    isDownloading = true;
                    DeviceDataDownloadManager.getInstance().startDownloadFromDevice((DeviceModel)itemBean.obj, new OnDataDownloadListener() {
                        @Override
                        public void onStarted() {
                            Log.d(TAG, "onStarted() called");
                            isDownloading = true;
                            // sortNum also serves as the progress percent the adapter draws: 1 on
                            // start, the reported value while running, 100 on success and -1 on
                            // failure.
                            itemBean.sortNum = 1;
                            itemBean.state = DataCreateTemplateAdapter.STATE_DOWNLOADING;
                            adapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onProgress(int progress) {
                            Log.d(TAG, "onProgress() called with: progress = [" + progress + "]");
                            itemBean.sortNum = progress;
                            itemBean.state = DataCreateTemplateAdapter.STATE_DOWNLOADING;
                            adapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onDownloadSuccess(byte[] data) {
                            // The value kept in the Backup is the Base64 text of the received
                            // bytes; the hex form is only logged.
                            String hexStr = Base64ByteUtils.bytesToBase64String(data);
                            Log.d(TAG, "从设备获取数据成功 called with: data = [" + HexUtil.formatHexString(data, true) + "]");
                            Log.d(TAG, "从设备获取数据成功 called with: base64 = ["+ hexStr + "]");
                            isDownloading = false;
                            itemBean.sortNum = 100;
                            itemBean.state = DataCreateTemplateAdapter.STATE_DOWNLOAD_SUCCESS;
                            adapter.notifyItemChanged(position);

                            // Keyed by the row id, which the adapter sets to the device id.
                            backup.setDeviceDataMap(itemBean.id, hexStr);
                        }

                        @Override
                        public void onDownloadFailed(String message) {
                            Log.d(TAG, "onDownloadFailed() called with: error = [" + message + "]");
                            // Clearing the flag here lets the user retry this device or start
                            // another one.
                            isDownloading = false;
                            itemBean.sortNum = -1;
                            itemBean.state = DataCreateTemplateAdapter.STATE_DOWNLOAD_ERROR;
                            adapter.notifyItemChanged(position);

                            ToastUtils.show(message);
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.tb_menu, R.id.iv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_menu: //保存
                save();
                break;
            case R.id.iv_edit:
                showEditTemplateNameDialog();
                break;
            default:
                break;
        }
    }

    private void save(){
        //前提条件 必须所有都配置成功
        for (ItemBean itemBean: adapter.getData()) {
            // A row in any state other than success blocks saving unless ManifestManager.DEBUG is
            // set; with no rows at all the loop passes straight on to saving.
            if (itemBean.state != DataCreateTemplateAdapter.STATE_DOWNLOAD_SUCCESS && !ManifestManager.DEBUG) {
                ToastUtils.show(getString(R.string.key_1137));
                return;
            }
        }

        // After saving, this screen closes, event 10007 is posted on the default EventBus and the
        // current-template screen is opened.
        TemplateManager.getInstance().saveTemplateData(backup);
        ToastUtils.show(getString(R.string.key_1138));
        finish();
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10007));

        startActivity(DataCurrentTemplateActivity.class);
    }

    private void showEditTemplateNameDialog() {
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, getString(R.string.dialog_change_name_title), backup.getTemplateName());
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(newName -> {
            // Blank or whitespace-only names, and names over the length limit checked under the
            // "common" key, leave the dialog open with a toast. Only a valid name dismisses it and
            // updates both the Backup and the on-screen title.
            if (newName == null || newName.trim().equals("")) {
                ToastUtils.show(R.string.global_enter_name_tip);
                return;
            }
            if (AppHelper.checkIfExceedMaxLength(newName, "common")) {
                ToastUtils.show(R.string.global_exceed_max_len_tips);
                return;
            }
            alertEditDialog.dismiss();
            backup.setTemplateName(newName);
            tvName.setText(newName);
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the download manager that initView started, after the superclass teardown has
        // run.
        DeviceDataDownloadManager.getInstance().onDestroy();
    }
}
