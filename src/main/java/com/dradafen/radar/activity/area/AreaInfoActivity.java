/*
 * Shows and edits one existing home, identified by the id read through getStartType;
 * AreaListActivity passes the tapped row's id. initVariables loads that home and closes the screen
 * if no record matches. The name row opens a checked rename dialog that saves through
 * HomeDataManager. The room row opens RoomListActivity for the same id. Delete, after
 * confirmation, removes the home and its devices, rooms, groups and template data. curHid is the
 * key all of these paths share.
 */
package com.dradafen.radar.activity.area;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.room.RoomListActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.TemplateManager;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.dialog.AlertEditDialog;
import com.dradafen.radar.ui.dialog.AlertMsgDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AreaInfoActivity extends BaseActionActivity {

    @BindView(R.id.tb_title)
    TextView              tbTitle;
    /**
     * Set once in initVariables; every lookup, navigation and delete below keys on it.
     */
    int curHid;
    @BindView(R.id.si_name)
    DeviceSettingItem     siName;
    @BindView(R.id.si_room)
    DeviceSettingItem     siRoom;
    /**
     * Same rule as in AreaAddActivity: find() rejects a name if any one character matches.
     */
    private  Pattern emoji = Pattern.compile(
            "[\ud83c\udC00-\ud83c\udfff]|[\ud83d\udC00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    @Override
    protected void initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_area_info, null);
        setContentView(view);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.key_0234));
    }

    @Override
    protected void initVariables() {
        curHid = getStartType();
        HomeModel homeForId = HomeDataManager.getInstance().getHomeForId(curHid);
        // With no record for this id, the screen closes, and the return stops the fields below
        // from being filled from null.
        if (homeForId == null){
            finish();
            return;
        }
        siName.setItemContent(homeForId.getHomeName());
        // The room row shows a summary string that AppHelper builds for this home.
        siRoom.setItemContent(AppHelper.getRoomFromHomeStr(curHid));
    }

    @Override
    protected void initListener() {
        tbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing the title replaces its text with the numeric home id, for example
                // "4". Returning true consumes the press.
                tbTitle.setText(String.valueOf(curHid));
                return true;
            }
        });
    }

    @OnClick({R.id.si_name, R.id.si_room, R.id.bt_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.si_name:
                showNameDialog();
                break;
            case R.id.si_room:
                // Passes curHid, so the room list opens for this home.
                startActivity(RoomListActivity.class, curHid);
                break;
            case R.id.bt_delete:
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        // Refuses to delete when exactly one home is stored, so deletion from here never removes
        // the last home.
        if (HomeDataManager.getInstance().getHomeList().size() == 1){
            ToastUtils.show(getString(R.string.key_0267));//至少保留一个区域
            return;
        }

        AlertMsgDialog   alertMsgDialog = new AlertMsgDialog(mContext, getString(R.string.key_0268), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(getString(R.string.key_0173));
                // Checked before anything is deleted, so the switch decision reflects the state
                // before removal.
                boolean   isCurr = AppHelper.getCurrentHomeId() == curHid;
                //删除区域
                HomeDataManager.getInstance().deleteHome(curHid);

                //删除设备
                DeviceDataManager.getInstance().deleteForHome(curHid);
                //删除房间
                RoomDataManager.getInstance().deleteForHome(curHid);
                //删除分组
                GroupDataManager.getInstance().deleteForHome(curHid);
                // Template data is removed last, after the home record, devices, rooms and groups.
                TemplateManager.getInstance().deleteHomeTemplateData(curHid);
                // If the deleted home was current, the first entry of the home list as it stands
                // after deletion becomes current.
                if (isCurr) {
                    //切换到剩下的第一个区域
                    AppHelper.switchHome(HomeDataManager.getInstance().getHomeList().get(0));
                }

                dismissProgress();
                finish();
            }
        });
        alertMsgDialog.show();
    }


    /**
     * Uses the same empty and pattern checks as AreaAddActivity, but a valid name is saved
     * immediately instead of waiting for a later save step.
     */
    private void showNameDialog() {
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, getString(R.string.key_0024), siName.getContent());
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(final String text) {
                //点击名称 判断内容不为空
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())){
                    ToastUtils.show(R.string.key_0024);
                }else{
                    Matcher emojiMatcher = emoji.matcher(text);
                    if (emojiMatcher.find()){
                        Toast.makeText(App.getApp(),getString(R.string.key_0415),Toast.LENGTH_SHORT).show();
                    }else{
                        alertEditDialog.dismiss();
                        siName.setItemContent(text);
                        // Reads the stored model again, sets the new name and writes it back
                        // through updateHome.
                        HomeModel homeForId = HomeDataManager.getInstance().getHomeForId(curHid);
                        homeForId.setHomeName(text);
                        HomeDataManager.getInstance().updateHome(homeForId);
                    }

                }
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

}
