/*
 * Covers importing a template that belongs to home 77 into the current home, and deleting a
 * template from the editor. The helpers build the other-home template and open the list screen
 * with an intent code, then tap the first row's import button. Code 0 leads to
 * DataCurrentTemplateActivity with "isImport" set, and code 1 leads to DataEditTemplateActivity.
 * After an import, the imported device, name suffix and group data are read back from the
 * managers.
 */
package com.dradafen.radar.activity.data_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.TemplateManager;
import com.dradafen.radar.iot.http.bean.Backup;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.SpData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Importing a template into the current home, and managing templates: delete one in the editor. */
@RunWith(RobolectricTestRunner.class)
public class DataTemplateListActivityTest {

    /** A template of another home (77) holding one device; the current home is left empty. */
    private static void templateOfAnotherHome() {
        // The device is added before generateTemplateData and deleted only after the template is
        // saved. The single "Hall light" found after an import can therefore only have come from
        // the template.
        DeviceModel d = new DeviceModel();
        d.setDeviceId(100001);
        d.setLocalDid(2);
        d.setDeviceMac("A4C1380B2F1E");
        d.setProductId("00020208100101");
        d.setDeviceName("Hall light");
        d.setHomeId(AppHelper.getCurrentHomeId());
        DeviceDataManager.getInstance().initDBDevice(); // the app loads it on a thread of its own
        DeviceDataManager.getInstance().addDevice(d);
        Backup template = TemplateManager.getInstance().generateTemplateData();
        template.setHomeId(77);
        template.setTemplateName("Hotel room");
        TemplateManager.getInstance().saveTemplateData(template);
        DeviceDataManager.getInstance().deleteDevice(100001);
    }

    /**
     * Idles once so the list binds its rows, then taps btn_import on child 0; this throws if no
     * template row is shown.
     */
    private static DataTemplateListActivity openList(int intentCode) {
        Intent intent = new Intent().putExtra(BaseActionActivity.INTENT_CODE, intentCode);
        DataTemplateListActivity list = Robolectric.buildActivity(DataTemplateListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) list.findViewById(R.id.rv_data_template)).getChildAt(0).findViewById(R.id.btn_import).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void importsTemplateIntoCurrentHome() {
        templateOfAnotherHome();
        DataTemplateListActivity list = openList(0);

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DataCurrentTemplateActivity.class.getName(), next.getComponent().getClassName());
        // The started screen must carry isImport=true, which separates an import from a plain
        // visit.
        assertTrue(next.getBooleanExtra("isImport", false));
        assertEquals(1, DeviceDataManager.getInstance().getDeviceList().size());
        assertEquals("Hall light", DeviceDataManager.getInstance().getDeviceList().get(0).getDeviceName());
        Backup current = TemplateManager.getInstance().getCurrentHomeTemplate();
        // The imported template's name is the original name with the key_1160 string appended.
        assertEquals("Hotel room" + list.getString(R.string.key_1160), current.getTemplateName());
    }

    /** A group in a room the template does not list, with an empty scene list and stored directions. */
    @Test
    public void importedGroupKeepsItsRoomAndDirections() {
        // Group 3 lives in room 9, which the template does not list, and has an empty scene list
        // and directions [1,2] stored for it.
        GroupModel group = new GroupModel();
        group.setGroupId(3);
        group.setGroupLocalId(0xC003);
        group.setGroupName("Hall group");
        group.setHomeId(AppHelper.getCurrentHomeId());
        group.setRoomId(9);
        group.setGroupDeviceList(new ArrayList<>());
        GroupDataManager.getInstance().initDBGroup();
        GroupDataManager.getInstance().addGroup(group);
        SpData.getInstance().setModelSceneList(3, 1, "[]");
        SpData.getInstance().setGroupDirectionList(3, "[1,2]");
        templateOfAnotherHome();
        openList(0);

        // The imported copy is expected under group id 4, and it must keep room 9 and the stored
        // directions [1,2].
        GroupModel imported = GroupDataManager.getInstance().getGroupForId(4);
        assertEquals(9, imported.getRoomId());
        assertEquals("[1,2]", SpData.getInstance().getGroupDirectionList(4));
    }

    @Test
    public void editorDeletesTemplate() {
        templateOfAnotherHome();
        DataTemplateListActivity list = openList(1);
        Intent next = shadowOf(list).getNextStartedActivity();
        // The editor is built from the intent the list started, so it opens the same template.
        DataEditTemplateActivity edit = Robolectric.buildActivity(DataEditTemplateActivity.class, next).setup().get();

        edit.findViewById(R.id.btn_delete).performClick();
        // Deletion waits for the confirm dialog, and alert_ok confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(edit.isFinishing());
        assertTrue(TemplateManager.getInstance().getTemplateDataList().isEmpty());
        // The still-open list's adapter must also be empty, so the deletion reaches the screen it
        // returned to.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_data_template)).getAdapter().getItemCount());
        assertFalse(TemplateManager.getInstance().isTemplateDataExist(77));
    }
}
