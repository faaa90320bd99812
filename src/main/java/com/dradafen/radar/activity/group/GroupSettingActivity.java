/*
 * Shows one mesh group's name, room and device count, and lets the user rename it, move it to
 * another room, open its device list or delete it. initVariables looks up the group by the id
 * passed as the start type and closes the screen if none is found. onResume refreshes the room and
 * device count, so changes made on the screens opened from onClick show on return. Renaming and
 * deletion save or remove the model and post an EventGroup. Deletion goes through the mesh first,
 * and local data is updated according to whether the mesh reported success.
 */
package com.dradafen.radar.activity.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.room.RoomChangeActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.common.event.EventGroup;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.mesh.MeshGroupHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.mesh.MeshSubscribe;
import com.dradafen.radar.iot.mesh.bean.EmptyCallBack;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.dialog.AlertEditDialog;
import com.dradafen.radar.ui.dialog.AlertMsgDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class GroupSettingActivity extends BaseActionActivity {

    @BindView(R.id.tb_title)
    TextView tbTitle;

    @BindView(R.id.si_name)
    DeviceSettingItem siName;
    @BindView(R.id.si_room)
    DeviceSettingItem siRoom;
    @BindView(R.id.si_device)
    DeviceSettingItem siDevice;
    @BindView(R.id.bt_delete)
    Button btDelete;

    private Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /**
     * Set once in initVariables and read by every handler below, so each of them relies on that
     * lookup having found the group.
     */
    GroupModel mModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_group_info, null));
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.key_0069));
    }

    @Override
    protected void initVariables() {
        mModel = GroupDataManager.getInstance().getGroupForId(getStartType());
        if (mModel == null) {
            finish();
            return;
        }

        siName.setItemContent(mModel.getGroupName());
        siRoom.setItemContent(AppHelper.getRoomName(mModel.getRoomId()));
        // The count is the size of the group's device list followed by a suffix string; for
        // example, 4 devices give "4" plus that string.
        siDevice.setItemContent(mModel.getGroupDeviceList().size() + getString(R.string.key_0500));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both values are read again here so that a room or device change made on the screens
        // launched from onClick appears when the user returns.
        siRoom.setItemContent(AppHelper.getRoomName(mModel.getRoomId()));
        siDevice.setItemContent(mModel.getGroupDeviceList().size() + getString(R.string.key_0500));
    }

    @Override
    protected void initListener() {
        // A long press replaces the title with the group id, the local id in hex and the local id
        // in decimal; for example, id 5 with local id 255 gives "5/0xFF/255".
        tbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StringBuffer sb = new StringBuffer();
                sb.append(mModel.getGroupId()).append("/")
                        .append(String.format("0x%2X", mModel.getGroupLocalId())).append("/")
                        .append(mModel.getGroupLocalId());
                tbTitle.setText(sb.toString());
                return true;
            }
        });
    }

    @OnClick({R.id.si_name, R.id.si_room, R.id.si_device, R.id.bt_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.si_name:
                showNameDialog();
                break;

            case R.id.si_room:
                // Passes the group id with control type 1, which RoomChangeActivity handles by
                // loading a GroupModel from GroupDataManager.
                startActivity(RoomChangeActivity.class, mModel.getGroupId(), 1);
                break;

            case R.id.si_device:
                startActivity(GroupDeviceActivity.class, mModel.getGroupId());
                break;

            case R.id.bt_delete:
                // Nothing is deleted until the OK listener of this confirmation runs.
                new AlertMsgDialog(mContext, R.string.key_0488, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showProgress(R.string.key_0173, false);
                        List<GroupModel> groupList = new ArrayList<>();
                        groupList.add(mModel);
                        // The single group is wrapped in a list because the mesh call takes a
                        // batch of groups.
                        MeshManager.getInstance().deleteGroupList(groupList, new MeshSubscribe.OnGroupConfigListener() {
                            @Override
                            public void onConfig(List<MeshSubscribe.GroupSub> list, boolean isOk) {
                                // On success the group is removed from local storage and from
                                // automations. On failure its device list is replaced from the
                                // subscriptions the mesh returned and saved, so local data follows
                                // that result.
                                if (isOk) {
                                    GroupDataManager.getInstance().deleteGroup(mModel.getGroupId());
                                    AutoMeshHelper.getInstance().deleteGroupInAutoMesh(mModel.getGroupId());
                                } else {
                                    mModel.updateDeviceList(list);
                                    mModel.save();
                                }

                                // For groups of type 6, the linked parameters are re-synced: the
                                // light count is 0 after a successful delete, otherwise the count
                                // is recomputed for the group that remains.
                                if (mModel.getGroupType() == 6) {
                                    //更新联动组的参数
                                    int lightNum = 0;
                                    if (!isOk) {
                                        lightNum = GroupHelper.getRelationGroupLightNum(mModel.getGroupId());
                                    }
                                    MeshGroupHelper.getInstance().syncRelation(mModel.getGroupId(), lightNum, new EmptyCallBack());
                                }
                                // This part runs for both outcomes. The event is posted, a success
                                // or failure toast is shown, and the user is sent to MainActivity
                                // with this screen finished.
                                EventBus.getDefault().post(new EventGroup(3));
                                dismissProgress();
                                ToastUtils.show(getString(isOk ? R.string.key_0174 : R.string.key_0448));
                                startActivity(MainActivity.class);
                                finish();
                            }

                            @Override
                            public void onProgress(int count, int number, boolean isTimeout) {
                                // Progress shows the label plus "number/count"; for example, 2 of
                                // 5 gives the label followed by "2/5".
                                updateProgressMsg(getString(R.string.key_0173) + number + "/" + count);
                            }
                        });
                    }
                }).show();
                break;
        }
    }

    private void showNameDialog() {
        final AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, getString(R.string.key_0024), siName.getContent());
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String s) {
                // Rejects null, empty and whitespace-only names before the emoji check; dismiss is
                // reached only after both checks pass, so a rejected name leaves the dialog open.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
                    ToastUtils.show(R.string.key_0024);
                    return;
                }
                if (emoji.matcher(s).find()) {
                    Toast.makeText(App.getApp(), getString(R.string.key_0415), Toast.LENGTH_SHORT).show();
                    return;
                }
                alertEditDialog.dismiss();
                siName.setItemContent(s);
                mModel.setGroupName(s);
                mModel.save();
                // Unlike the delete event, this one appends the renamed group's id.
                EventBus.getDefault().post(new EventGroup(3).append(mModel.getGroupId()));
            }
        });
        EditText editText = new EditText(mContext);
        alertEditDialog.setView(editText);
        alertEditDialog.show();
    }
}
