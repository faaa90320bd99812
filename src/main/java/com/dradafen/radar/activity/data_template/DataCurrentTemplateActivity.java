/*
 * Shows one device-data template as a list of its devices and sends a chosen device's stored data
 * to that device, one device at a time. The template is either a Backup passed in for import or
 * the current home template. The isEdit flag switches between send mode and edit mode, is mirrored
 * into the adapter, and decides what the toolbar menu, back button and row presses do. Edits
 * change the Backup in memory and are stored only when the menu is pressed as Save. After a send
 * succeeds, processSuccess moves the device's records, groups, auto-mesh entries and stored state
 * from the old device id to the new one.
 */
package com.dradafen.radar.activity.data_template;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.TemplateManager;
import com.dradafen.radar.iot.device.DeviceDataSendManager;
import com.dradafen.radar.iot.device.OnDataSendListener;
import com.dradafen.radar.iot.http.bean.Backup;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.dradafen.radar.ui.dialog.AlertBottomActionDialog;
import com.dradafen.radar.ui.dialog.AlertEditDialog;
import com.dradafen.radar.ui.dialog.AlertMsgCenterDialog;

import java.util.ArrayList;
import java.util.List;

public class DataCurrentTemplateActivity extends BaseActionActivity {

    /**
     * Filled by the view binding in initView. initVariables reads several of these, so binding
     * must happen before it runs.
     */
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_tip) TextView tvTip;
    @BindView(R.id.iv_edit) ImageView ivEdit;
    @BindView(R.id.btn_delete) Button btnDelete;
    @BindView(R.id.btn_back_home) Button btnBackHome;
    @BindView(R.id.rv_data_template) RecyclerView rv;

    /**
     * Built in initVariables from backup. initListener sets listeners on it, so it must exist by
     * then.
     */
    DataCurrentTemplateAdapter adapter;


    /**
     * True while in edit mode. Sends are refused and long-press editing is allowed only while it
     * is set.
     */
    volatile boolean isEdit = false;
    /**
     * Read from the intent. In import mode the template-name edit icon starts hidden.
     */
    volatile boolean isImport = false;
    /**
     * Allows one transfer at a time. It is set before a send starts and cleared on success or
     * failure.
     */
    volatile boolean isSending = false;

    /**
     * Template being shown. Rows, the device data map and the model list all come from it and are
     * changed in place.
     */
    Backup backup;


    @Override
    protected void initVariables() {
        // Chooses the template source: an imported Backup carried in the intent, or the current
        // home template.
        isImport = getIntent().getBooleanExtra("isImport",false);
        if(isImport){
            backup = (Backup) getIntent().getSerializableExtra("backup");
            setTitleAndMenu(getString(R.string.key_1140),getString(R.string.common_btn_edit));
            ivEdit.setVisibility(View.GONE);
        }else {
            backup = TemplateManager.getInstance().getCurrentHomeTemplate();
            setTitleAndMenu(getString(R.string.key_1067), getString(R.string.common_btn_edit));
        }

        // Without a template there is nothing to show, so the screen closes before the list is
        // built.
        if(backup == null){
            ToastUtils.show(getString(R.string.key_1148));
            finish();
            return;
        }

        tvName.setText(backup.getTemplateName());

        // Rows are built once from the backup's device models. Later deletions update both the
        // adapter and the backup.
        adapter = new DataCurrentTemplateAdapter(backup);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(rv.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this,R.drawable.divider_grey));
        rv.addItemDecoration(divider);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_data_template_current, null));
        // Inflating and binding happen here because initVariables touches the bound views.
        ButterKnife.bind(this);
        initBlackStatusBar();
        // Paired with the onDestroy call on the same manager, which stops it when the screen goes
        // away.
        DeviceDataSendManager.getInstance().onStart();

    }



    @Override
    protected void initListener() {
        // Handles row button taps. Only the distribute button is handled, and it sends that row's
        // stored data unless edit mode is on or another send is running.
        adapter.setOnItemChildClickListener((adapter,view,position) -> {
            ItemBean item = (ItemBean)adapter.getData().get(position);
            switch (view.getId()){
                case R.id.item_distribute:
                    if(isEdit){
                        ToastUtils.show(getString(R.string.key_1142));
                    }else{
                        if(isSending){
                            ToastUtils.show(getString(R.string.key_1143));
                            return;
                        }
                        // Marked busy before the asynchronous call, so a second tap that arrives
                        // before onStarted is refused. The row's data is looked up in the device
                        // data map by modelId, which the adapter set to the device id.
                        isSending = true;
                        DeviceDataSendManager.getInstance().startSendDataToDevice((DeviceModel) item.obj, backup.getDeviceDataMap().get(item.modelId), MeshManager.getInstance().getMeshId(), new OnDataSendListener() {

                            @Override
                            public void onStarted() {
                                // State 1 makes the adapter show the progress button. sortNum
                                // carries the percentage the adapter prints, starting at 1.
                                Log.d(TAG, "onStarted() called");
                                isSending = true;
                                item.sortNum = 1;
                                item.state = 1;
                                adapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onProgress(int progress) {
                                Log.d(TAG, "onProgress() called with: progress = [" + progress + "]");
                                // For example, progress 45 makes the row show 45% with its
                                // distribute button disabled.
                                item.sortNum = progress;
                                item.state = 1;
                                adapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onSendSuccess(int newDid,String newMac,int newMeshId) {
                                Log.d(TAG, "onSendSuccess() called with: ");
                                // On success the row shows 100 and the device's ids are moved
                                // over. isSending is cleared so another row can be sent.
                                isSending = false;
                                item.sortNum = 100;
                                item.state = 2;
                                adapter.notifyItemChanged(position);
                                processSuccess(newDid,newMac,newMeshId,(DeviceModel)item.obj);



                            }

                            @Override
                            public void onSendFailed(String error) {
                                Log.d(TAG, "onSendFailed() called with: error = [" + error + "]");
                                // On failure, sortNum -1 with state 3 makes the adapter set
                                // progress -1 and enable the distribute button again, so the send
                                // can be retried.
                                isSending = false;
                                item.sortNum = -1;
                                item.state = 3;
                                adapter.notifyItemChanged(position);
                                ToastUtils.show(error);
                            }
                        });
                    }
                    break;
            }
        });

        // A long press on a row title offers rename and delete, but only in edit mode. The event
        // is always consumed by returning true.
        adapter.setOnItemChildLongClickListener((adapter,view,position) -> {

            if(isEdit){
                ItemBean item = (ItemBean) adapter.getData().get(position);
                                    List<ItemBean> itemList = new ArrayList<>();
                                    itemList.add(new ItemBean(getString(R.string.key_1144)));
                                    itemList.add(new ItemBean(getString(R.string.key_1145)));

                                    final AlertBottomActionDialog dialog = new AlertBottomActionDialog(mContext,
                                            itemList, new AlertBottomActionDialog.ListDialogListener() {

                                        @Override
                                        public void onItemClick(final AlertBottomActionDialog dialog, ItemBean actionItem, int actionPosition) {

                                            // Action 0 renames the row and action 1 deletes it
                                            // after a confirmation.
                                            if (actionPosition == 0) {
                                                final AlertEditDialog edit = new AlertEditDialog(mContext,
                                                        getString(R.string.dialog_change_name_title),
                                                        item.itemTitle);
                                                edit.setClickOkCancel(false);
                                                edit.setEditListener(new AlertEditDialog.EditDialogListener(){
                                                    @Override
                                                    public void onClickOk(String itemTitle){
                                                        // A blank or whitespace-only name shows a tip and
                                                        // keeps the dialog open. A name over the length
                                                        // limit also keeps it open.
                                                        if (itemTitle != null && !itemTitle.trim().equals("")) {
                                                            if (AppHelper.checkIfExceedMaxLength(itemTitle, "common")) {
                                                                ToastUtils.show(R.string.global_exceed_max_len_tips);
                                                                return;
                                                            }
                                                            edit.dismiss();
                                                                item.itemTitle = itemTitle;
                                                            // adapter positions skip filtered gateway devices, so rename the item's own model
                                                            ((DeviceModel) item.obj).setDeviceName(itemTitle);
                                                            adapter.notifyItemChanged(position);
                                                        }else{
                                                            ToastUtils.show(R.string.global_enter_name_tip);
                                                        }
                                                    }
                                                });
                                                edit.setView(new EditText(mContext));
                                                edit.show();
                                            } else if (actionPosition == 1) {
                                                new AlertMsgCenterDialog(mContext,
                                                        getString(R.string.key_1146),
                                                        Color.RED,
                                                        new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(View v) {
                                                                // Removes the device from the list and from both
                                                                // backup collections, so a later save leaves it out.
                                                                // Nothing is stored until Save is pressed.
                                                                adapter.remove(position);
                                                                backup.getDeviceDataMap().remove(item.modelId);
                                                                backup.getDeviceModelList().remove((DeviceModel)item.obj);
                                                                dialog.dismiss();
                                                            }
                                                        }).show();


                                            }

                                        }
                                    });
                                    dialog.show();
            }else{
                ToastUtils.show(getString(R.string.key_1147));

            }
            return true;
        });
    }
    /**
     * Rewrites the sent device model with the identity returned by the send and keeps the old
     * device id as its share info id. It then passes each old id, together with the new id, to the
     * device, group and auto-mesh updates. deleteShareId returns an id, and 0 is treated as none;
     * a non-zero id is remapped as well. For example, old id 12, share id 7 and new id 40 send
     * both 12 and 7, each paired with 40, to the group and auto-mesh updates.
     */
    final void processSuccess(int newDid, String newMac, int newMeshId, DeviceModel m){
        // A row without a model has nothing to update.
        if(m==null) return;
        // The old values are read before the setters overwrite them, because the deletes and
        // remaps below need the old id.
        int oldDeviceId = m.getDeviceId();
        String oldDeviceMac = m.getDeviceMac();
        int oldLocalDid = m.getLocalDid();

        Log.d(TAG, "processSuccess() called with: newDid = [" + newDid + "], newMac = [" + newMac + "], newMeshId = ["
                + newMeshId + "] oldDid = [" + oldDeviceId + "], oldMac = [" + oldDeviceMac + "], oldMeshId = [" +
                oldLocalDid + "]");

         m.setDeviceId(newDid);
         m.setDeviceMac(newMac);
         m.setLocalDid(newMeshId);
         m.setShareInfoId(oldDeviceId);

        DeviceDataManager.getInstance().deleteDevice(oldDeviceId);
        int shareInfoId = DeviceDataManager.getInstance().deleteShareId(oldDeviceId);
        DeviceDataManager.getInstance().updateDeviceReplace(oldDeviceId, m);


                        GroupDataManager.getInstance().updateGroupList(oldDeviceId,newDid);
                        AutoMeshHelper.getInstance().updateAutoMeshList(oldDeviceId,newDid);
                        if(shareInfoId!=0){
                            GroupDataManager.getInstance().updateGroupList(shareInfoId,newDid);
                            AutoMeshHelper.getInstance().updateAutoMeshList(shareInfoId, newDid);
                        }


        // Re-keys the stored device state map for the current home from the old id to the new one,
        // using the backup's state map, and then posts an event.
        SPUtil.putDeviceStateMap(SpData.getInstance().getHomeId(),oldDeviceId, newDid, backup.getDeviceStateMap());
         postEvent(EventMsgObjFactory.createEventMsgObj(22220));
    }

    @OnClick({R.id.tb_menu,R.id.iv_edit,R.id.btn_delete,R.id.btn_back_home})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tb_back:
                if(isEdit){
                    showExitHintDialog();
                }else {
                    finish();
                }
                break;
            case R.id.tb_menu:
                // In edit mode the menu acts as Save.
                if (isEdit) {
                    tvTip.setVisibility(View.INVISIBLE);
                    ivEdit.setVisibility(View.INVISIBLE);
                    // With no rows left there is nothing to save, so the template is deleted and
                    // the screen closes.
                    if(adapter.getData().size() == 0){
                        btnDelete.setVisibility(View.GONE);
                        ToastUtils.show(TemplateManager.getInstance().deleteTemplateData(backup)?getString(R.string.key_1149):getString(R.string.key_1150));
                        finish();


                    }else {
                        // Rebuilt before saving so the state map matches the devices left after
                        // any deletions.
                        backup.generateDeviceStateMap();
                        ToastUtils.show(TemplateManager.getInstance().saveTemplateData(backup)?getString(R.string.key_1151):getString(R.string.key_1150));
                        isEdit = false;
                        adapter.setEdit(isEdit);
                        btnDelete.setVisibility(View.GONE);
                        btnBackHome.setVisibility(View.VISIBLE);
                        setTitleAndMenu(getString(R.string.key_1067), getString(R.string.common_btn_edit));
                        // The back view is rebound to match the mode: a plain finish outside edit
                        // mode, a discard prompt inside it.
                        if(findViewById(R.id.tb_back)!=null){
                            findViewById(R.id.tb_back).setOnClickListener(v -> {
                                finish();
                            });
                        }
                    }
                } else {
                    // Outside edit mode the menu enters edit mode, turns its label into Save and
                    // greys the row buttons through the adapter.
                    isEdit = true;
                    adapter.setEdit(isEdit);
                    btnDelete.setVisibility(View.VISIBLE);
                    btnBackHome.setVisibility(View.INVISIBLE);
                    tvTip.setVisibility(View.VISIBLE);
                    ivEdit.setVisibility(View.VISIBLE);
                    setTitleAndMenu(getString(R.string.key_1068), getString(R.string.common_btn_save));
                    if(findViewById(R.id.tb_back)!=null){
                        findViewById(R.id.tb_back).setOnClickListener(v -> {
                            showExitHintDialog();
                        });
                    }
                }
                break;
            case R.id.iv_edit:
                showEditTemplateNameDialog();
                break;
            case R.id.btn_delete:
                // Deletes the whole template after confirmation. The screen closes whether or not
                // deletion succeeded, and only the toast differs.
                new AlertMsgCenterDialog(this, getString(R.string.key_1152), getString(R.string.key_1153), v -> {

                    ToastUtils.show(TemplateManager.getInstance().deleteTemplateData(backup)?getString(R.string.key_1154):getString(R.string.key_1155));
                    finish();

                }).show();
                break;
            case R.id.btn_back_home:
                startActivity(MainActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Renames the template in memory and on screen, using the same blank and length checks as the
     * row rename. The name is stored only when the menu saves the backup.
     */
    private void showEditTemplateNameDialog() {
        AlertEditDialog edit = new AlertEditDialog(mContext,
                getString(R.string.dialog_change_name_title),
                backup.getTemplateName());
        edit.setClickOkCancel(false);
        edit.setEditListener(new AlertEditDialog.EditDialogListener() {
            @Override
            public void onClickOk(String itemTitle) {
                if (itemTitle != null && !itemTitle.trim().equals("")) {

                    if (AppHelper.checkIfExceedMaxLength(itemTitle, "common")) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                        return;
                    } else {
                        edit.dismiss();
                        backup.setTemplateName(itemTitle);
                        tvName.setText(itemTitle);
                    }
                }else {
                    ToastUtils.show(R.string.global_enter_name_tip);
                }
            }
        });
        edit.setView(new EditText(mContext));
        edit.show();
    }

    /**
     * Confirming leaves edit mode and closes without calling saveTemplateData, so in-memory edits
     * to the backup are not stored.
     */
    private void showExitHintDialog() {
        new AlertMsgCenterDialog(this, getString(R.string.key_1070), getString(R.string.key_1069), view -> {
            isEdit = false;
            adapter.setEdit(isEdit);
            setTitleAndMenu(getString(R.string.key_1067), getString(R.string.common_btn_edit));
            finish();
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the send manager started in initView.
        DeviceDataSendManager.getInstance().onDestroy();
    }


}
