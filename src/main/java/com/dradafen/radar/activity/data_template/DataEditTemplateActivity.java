/*
 * Lets the user rename the template held in the "backup" intent extra, rename or remove its
 * devices, and then save or delete it. initVariables reads that extra, shows its name and builds a
 * DataEditTemplateAdapter over its device model list. initListener relies on that adapter to
 * attach a long-press menu to each row. Renames and removals change the shared backup object in
 * memory; only the toolbar menu button writes it through TemplateManager. Saving with no rows
 * left, or confirming the delete button, deletes the template instead and posts event 10011, which
 * DataTemplateListActivity handles by reloading its list.
 */
package com.dradafen.radar.activity.data_template;

import android.graphics.Color;
import android.os.Bundle;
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
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.TemplateManager;
import com.dradafen.radar.iot.http.bean.Backup;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.ui.dialog.AlertBottomActionDialog;
import com.dradafen.radar.ui.dialog.AlertEditDialog;
import com.dradafen.radar.ui.dialog.AlertMsgCenterDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DataEditTemplateActivity extends BaseActionActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.rv_data_template)
    RecyclerView rv;
    /**
     * Gates the long-press menu in initListener; when false, a long press only shows a toast, and
     * nothing in this class sets it to false.
     */
    volatile boolean isEdit = true;

    /**
     * The template being edited. Row renames and removals and name edits change this object
     * directly, so the screen state and the object stay the same thing until saved.
     */
    Backup backup;
    DataEditTemplateAdapter adapter;

    @Override
    protected void initView(Bundle saveInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_data_template_current, null));

        ButterKnife.bind(this);

        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The extra is read as a Serializable; if it is absent, backup is null.
        backup = (Backup)getIntent().getSerializableExtra("backup");
        setTitleAndMenu(getString(R.string.key_1156), getString(R.string.common_btn_save));
        // With no backup there is nothing to show, so the screen toasts and closes. The title and
        // menu are set just before, so they are set on this path too.
        if (backup == null) {
            ToastUtils.show(R.string.key_1148);
            finish();
            return;
        }
        tvName.setText(backup.getTemplateName());
        btnDelete.setText(R.string.key_1157);
        btnDelete.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);

        // Rows are built once from backup's device model list, so a row's position starts equal to
        // its index in that list.
        adapter = new DataEditTemplateAdapter(backup);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(rv.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_grey));
        rv.addItemDecoration(itemDecoration);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    protected void initListener() {
        // A long press on a row title, registered in the adapter's convert, opens a two-action
        // bottom sheet: action 0 renames the device and action 1 deletes it after confirmation.
        adapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            if (isEdit) {
                // The rename and delete callbacks below capture this row and its position.
                ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                List<ItemBean> itemBeanList = new ArrayList<>();
                itemBeanList.add(new ItemBean(getString(R.string.key_1144)));
                itemBeanList.add(new ItemBean(getString(R.string.key_1145)));

                AlertBottomActionDialog dialog = new AlertBottomActionDialog(mContext, itemBeanList, new AlertBottomActionDialog.ListDialogListener() {

                    @Override
                    public void onItemClick(AlertBottomActionDialog listDialog, ItemBean actionItem, int actionPosition) {
                        if (actionPosition == 0) {
                            // The rename dialog is pre-filled with the row's current title.
                            AlertEditDialog builder = new AlertEditDialog(mContext, getString(R.string.dialog_change_name_title), itemBean.itemTitle);
                            builder.setClickOkCancel(false);
                            builder.setEditListener(s -> {
                                // Blank or whitespace-only input is refused with a toast. Input
                                // that checkIfExceedMaxLength flags is refused too, and in both
                                // cases the dialog stays open.
                                if (s != null && !s.trim().equals("")) {
                                    if (AppHelper.checkIfExceedMaxLength(s, "common")) {
                                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                                        return;
                                    }
                                    // Only valid input dismisses the dialog and renames both the
                                    // row and the DeviceModel at the same index, keeping the list
                                    // and backup in step.
                                    builder.dismiss();
                                    itemBean.itemTitle = s;
                                    ((DeviceModel) backup.getDeviceModelList().get(position)).setDeviceName(s);
                                    // Redraws just this row; change animations were turned off in
                                    // initVariables, so the update appears without a cross-fade.
                                    adapter.notifyItemChanged(position);

                                } else {
                                    ToastUtils.show(R.string.global_enter_name_tip);
                                }
                            });
                            builder.setView(new EditText(mContext));
                            builder.show();
                        } else if (actionPosition == 1) {
                            // Confirmation dialog; the listener below runs only when the user
                            // confirms.
                            new AlertMsgCenterDialog(mContext, getString(R.string.key_1146), Color.RED, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removes the row, then the data-map entry keyed by the row's
                                    // modelId (the device id), then the DeviceModel itself by
                                    // object, so all three are dropped together.
                                    adapter.remove(position);
                                    backup.getDeviceDataMap().remove(Integer.valueOf(itemBean.modelId));
                                    backup.getDeviceModelList().remove((DeviceModel) itemBean.obj);
                                    // Closes the bottom sheet. The removal stays in memory until
                                    // the menu button saves.
                                    listDialog.dismiss();
                                }
                            }).show();
                        }
                    }
                });
                dialog.show();
            } else {
                ToastUtils.show(getString(R.string.key_1147));
            }
            // Returning true consumes the long press.
            return true;
        });
    }

    @OnClick({R.id.btn_delete, R.id.tb_menu, R.id.iv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                showEditTemplateNameDialog();
                break;
            case R.id.btn_delete:
                // After confirmation, deletes the whole template, posts 10011 so the template list
                // reloads, toasts success or failure from the result flag, and closes.
                new AlertMsgCenterDialog(this, getString(R.string.key_1152), getString(R.string.key_1153), view1 -> {
                    boolean result = TemplateManager.getInstance().deleteTemplateData(backup);
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10011));
                    ToastUtils.show(getString(result ? R.string.key_1154 : R.string.key_1155));
                    finish();
                }).show();
                break;
            case R.id.tb_back:
                showExitHintDialog();
                break;
            case R.id.tb_menu:
                // With every device removed, saving becomes deleting the template, following the
                // same event and close path as the delete button, with its own toast strings.
                if (adapter.getData().size() == 0) {
                    btnDelete.setVisibility(View.GONE);
                    boolean result = TemplateManager.getInstance().deleteTemplateData(backup);
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10011));
                    ToastUtils.show(result ? getString(R.string.key_1149) : getString(R.string.key_1150));
                    finish();
                    return;
                }
                // Otherwise stores the edited backup; the boolean only chooses which toast is
                // shown.
                boolean b = TemplateManager.getInstance().saveTemplateData(backup);
                ToastUtils.show(b ? getString(R.string.key_1151) : getString(R.string.key_1150));
                // After a save, the toolbar back view is set to just finish the screen.
                if (findViewById(R.id.tb_back) != null) {
                    findViewById(R.id.tb_back).setOnClickListener(v -> finish());
                }
                break;
        }
    }


    /**
     * 设置模板名字
     */
    private void showEditTemplateNameDialog() {
        // Pre-filled with the current template name. Validation matches the row rename: blank or
        // overlong input is refused and the dialog stays open.
        AlertEditDialog builder = new AlertEditDialog(mContext, getString(R.string.dialog_change_name_title), backup.getTemplateName());
        builder.setClickOkCancel(false);
        builder.setEditListener(s -> {
            if (s != null && !s.trim().equals("")) {
                //看是否超过最大长度
                if (AppHelper.checkIfExceedMaxLength(s, "common")) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }
                builder.dismiss();
                // Changes only the in-memory backup and the header text; the name is stored when
                // the menu button saves.
                backup.setTemplateName(s);
                tvName.setText(s);
            } else {
                ToastUtils.show(R.string.global_enter_name_tip);
            }
        });
        builder.setView(new EditText(mContext));
        builder.show();
    }

    /**
     * 显示提示对话框
     */
    private void showExitHintDialog() {
        // Confirming resets the title bar text and closes the screen without calling save, so
        // unsaved edits in backup are not stored.
        new AlertMsgCenterDialog(this, getString(R.string.key_1070), getString(R.string.key_1069), view -> {
            setTitleAndMenu(getString(R.string.key_1067), getString(R.string.common_btn_edit));
            finish();
        }).show();
    }

}
