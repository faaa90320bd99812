/*
 * Creates a new home record with its rooms. The user sets a name through an edit dialog and ticks
 * room presets in a three-column grid, then the menu button runs save. The name row's content is
 * the state shared by the dialog and save: the dialog writes it only after the empty and pattern
 * checks pass, and save reads it back and checks it again. initView binds the views that
 * initVariables and initListener then use. save takes new home and room ids from the database
 * maxima, stores the home, a default room and one room per ticked preset, then closes the screen.
 */
package com.dradafen.radar.activity.area;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.add.RoomAdapter;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.DB;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.dialog.AlertEditDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AreaAddActivity extends BaseActionActivity {

    @BindView(R.id.rv)
    RecyclerView                    rv;
    @BindView(R.id.si_name)
    DeviceSettingItem               siName;
    private  RoomAdapter            mAdapter;
    /**
     * The name dialog rejects any text containing a character this pattern matches. Because find()
     * is used, one match anywhere in the text is enough.
     */
    private  java.util.regex.Pattern emoji = java.util.regex.Pattern.compile(
            "[\ud83c\udC00-\ud83c\udfff]|[\ud83d\udC00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    @Override
    protected void initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_area_add, null);
        setContentView(view);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.key_0235), getString(R.string.key_0145));
    }

    @Override
    protected void initVariables() {
        // The adapter receives the six presets from getItemBean, and the three-column grid lays
        // them out in two rows.
        mAdapter = new RoomAdapter(getItemBean());
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(mAdapter);
        // Prefills the name, so save has a value even if the dialog is never opened.
        siName.setItemContent(getString(R.string.key_0281));
    }

    /**
     * Builds six presets, each a letter from A to F followed by the same localized suffix. The
     * loop bound of 6 must match the array length. The second constructor argument is i < 4, so A
     * to D get true and E and F get false.
     */
    private List<ItemBean> getItemBean() {
        String[]  str = new String[]{"A", "B", "C", "D", "E", "F"};
        List<ItemBean> ib = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ItemBean bean = new ItemBean(str[i] + getString(R.string.key_0423), i < 4);
            ib.add(bean);
        }
        return ib;
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection state lives in the adapter; save reads it back later through
                // getCheckItemList.
                mAdapter.checkItem(position);
            }
        });

    }

    /**
     * Both ids reach this method through the generated binding: si_name opens the rename dialog
     * and tb_menu saves.
     */
    @OnClick({R.id.si_name, R.id.tb_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.si_name:
                showNameDialog();
                break;
            case R.id.tb_menu:
                save();
                break;
        }
    }

    /**
     * The dialog opens with the current name. dismiss is called only in the valid branch, so after
     * an error toast the dialog is left open for another try.
     */
    private void showNameDialog() {
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, getString(R.string.key_0024), siName.getContent());
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {//input Listener
            @Override
            public void onText(final String text) {
                //点击名称 判断内容不为空
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())){
                    // Whitespace-only input counts as empty; for example, three spaces trim to ""
                    // and end up here.
                    ToastUtils.show(R.string.key_0024);
                }else{
                    // A single matching character makes find() succeed, even if every other
                    // character is plain text.
                    Matcher emojiMatcher = emoji.matcher(text);
                    if (emojiMatcher.find()){
                        Toast.makeText(App.getApp(),getString(R.string.key_0415),Toast.LENGTH_SHORT).show();
                    }else {
                        alertEditDialog.dismiss();
                        // Only text that passed both checks reaches the field, so the field holds
                        // either the prefilled default or a checked name.
                        siName.setItemContent(text);
                    }
                }
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    /**
     * Rejects an empty name first, then a name already used by a home, and only then writes
     * anything.
     */
    private void save() {
        String homeName = siName.getContent();
        //点击完成 判断内容不为空
        if (TextUtils.isEmpty(homeName) || TextUtils.isEmpty(homeName.trim())){
            ToastUtils.show(R.string.key_0024);
        }else{
            //如果已经存在
            boolean flag = false;
            List<HomeModel> mHomeList = HomeDataManager.getInstance().getHomeList();
            for (HomeModel mHomeModel : mHomeList) {
                // Uses exact, case-sensitive equals, so "Home" and "home" count as different
                // names.
                if (mHomeModel.getHomeName().equals(homeName)){
                    flag = true;
                    break;
                }
            }
            if (flag){
                ToastUtils.show(getString(R.string.key_1114));
                return;
            }

            // The writes below run in sequence on this thread, and dismissProgress comes before
            // finish.
            showProgress(getString(R.string.key_0125));

            // The new id is one above the largest stored home id; for example, a stored maximum of
            // 3 gives 4.
            int homeId = DB.getInstance().getHomeMax() + 1;
            HomeModel building = HomeModel.build(homeId, homeName);
            HomeDataManager.getInstance().addHome(building);

            // Room ids run on from one above the stored room maximum. With a maximum of 10 and two
            // ticked presets, the default room gets 11 and the presets get 12 and 13.
            int roomId = DB.getInstance().getRoomMax() + 1;
            //先添加默认区域
            RoomModel defaultRoom = RoomModel.build(homeId, roomId, getString(R.string.key_0108));
            // Type 1 is set only on the default room; preset rooms keep whatever type build gives
            // them.
            defaultRoom.setRoomType(1);
            List<ItemBean> checkItemList = mAdapter.getCheckItemList();
            // Every room is added under the new homeId instead of the current home, and the
            // default room is added before the presets.
            RoomDataManager.getInstance().addRoomNotCurrentHome(homeId, defaultRoom);
            for (ItemBean itemBean : checkItemList) {
                // The id is incremented before build, so each preset gets the next id after the
                // default room's.
                roomId++;
                RoomModel roomModel = RoomModel.build(homeId, roomId, itemBean.itemTitle);
                RoomDataManager.getInstance().addRoomNotCurrentHome(homeId,roomModel);
            }
            dismissProgress();
            // Returns to the launching screen; AreaListActivity refreshes in onResume, so the new
            // home shows up there.
            finish();
        }
    }




}
