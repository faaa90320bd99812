/*
 * Checks AutoMeshHelper's automation slots, which are persisted as JSON in SPUtil under a key
 * built from the home id and the user id. The tests write or blank that stored JSON, call init()
 * or a save method, and read the result back from the helper or from storage. They cover a fresh
 * home getting 100 blank slots, a short stored list being padded to 100, and saving for a given
 * home filling and sorting the ids. They also cover resetModel removing one target from every
 * automation and persisting the result under the current home.
 */
package com.dradafen.radar.manager.auto;

import static org.junit.Assert.assertEquals;

import com.dradafen.radar.App;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.manager.SpData;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Automation slots: every home has 100 (ids 1-100), stored per home and user; short stored lists are padded,
 * and an automation's targets are removed by "type_id".
 */
@RunWith(RobolectricTestRunner.class)
public class AutoMeshHelperTest {

    /**
     * The key for home 77 is DATA_MESH_SCENE + "77_" + the user id, so each home and user has its
     * own list.
     */
    private static String key(int hid) {
        return AutoMeshHelper.DATA_MESH_SCENE + hid + "_" + SpData.getInstance().getUserId();
    }

    /**
     * Parses the raw stored JSON; it is only called after a save has written that key.
     */
    private static List<AutoMesh> stored(int hid) {
        return GsonUtils.getGson().fromJson((String) SPUtil.get(App.getApp(), key(hid), ""),
                new TypeToken<List<AutoMesh>>() {
                }.getType());
    }

    @Test
    public void homeWithoutStoredSlotsGetsOneHundredEmptyOnes() {
        // A blank stored value makes init() build a new list instead of loading one.
        SPUtil.put(App.getApp(), key(AppHelper.getCurrentHomeId()), "");
        AutoMeshHelper.getInstance().init();
        List<AutoMesh> list = AutoMeshHelper.getInstance().getAutoMeshList();
        assertEquals(100, list.size());
        assertEquals(1, list.get(0).getId());
        assertEquals(100, list.get(99).getId());
        assertEquals("", list.get(99).getName());
    }

    @Test
    public void fortyEightStoredSlotsArePaddedWithFortyNineToOneHundred() {
        int hid = AppHelper.getCurrentHomeId();
        List<AutoMesh> old = new ArrayList<>();
        // Stores ids 1 to 48, named "a1" to "a48".
        for (int i = 1; i <= 48; i++) old.add(new AutoMesh(hid, i, "a" + i, "2"));
        SPUtil.put(App.getApp(), key(hid), GsonUtils.toJson(old));
        AutoMeshHelper.getInstance().init();
        List<AutoMesh> list = AutoMeshHelper.getInstance().getAutoMeshList();
        assertEquals(100, list.size());
        assertEquals("a48", list.get(47).getName());
        // Index 47 holds stored id 48, and padding starts at id 49 with a blank name.
        assertEquals(49, list.get(48).getId());
        assertEquals("", list.get(48).getName());
        // getAutoMesh looks a slot up by id rather than by index, so id 7 gives "a7".
        assertEquals("a7", AutoMeshHelper.getInstance().getAutoMesh(7).getName());
    }

    @Test
    public void savingForAHomeFillsMissingIdsAndSortsThem() {
        List<AutoMesh> some = new ArrayList<>();
        // Ids 5 and 2 are given out of order for home 77, which is not the current home.
        some.add(new AutoMesh(77, 5, "five", "3"));
        some.add(new AutoMesh(77, 2, "two", "4"));
        AutoMeshHelper.getInstance().saveWithHomeId(77, some);
        List<AutoMesh> back = stored(77);
        assertEquals(100, back.size());
        for (int i = 0; i < 100; i++) assertEquals(i + 1, back.get(i).getId());
        assertEquals("two", back.get(1).getName());
        assertEquals("five", back.get(4).getName());
        // After sorting, id 2 sits at index 1 and id 5 at index 4; the filled-in slot with id 1
        // gets background "1".
        assertEquals("1", back.get(0).getBackground());
    }

    @Test
    public void resettingAModelRemovesItFromEveryAutomation() {
        SPUtil.put(App.getApp(), key(AppHelper.getCurrentHomeId()), "");
        AutoMeshHelper helper = AutoMeshHelper.getInstance();
        helper.init();
        for (int id : new int[]{3, 4}) {
            List<AutoModel> models = new ArrayList<>();
            // Both models share id 15 but differ in type, so the removal must match on type as
            // well as id.
            models.add(model(2, 15));
            models.add(model(1, 15));
            helper.getAutoMesh(id).setModelList(models);
        }
        helper.resetModel(2, 15);
        for (int id : new int[]{3, 4}) {
            List<AutoModel> left = helper.getAutoMesh(id).getModelList();
            assertEquals(1, left.size());
            // Only the type-1 model is left, and its id string is "1_15" (type_id).
            assertEquals("1_15", left.get(0).getModelIdString());
        }
        // persisted under the current home
        assertEquals(1, stored(AppHelper.getCurrentHomeId()).get(2).getModelList().size());
    }

    /**
     * Gives the model an empty action map rather than leaving the action unset.
     */
    private static AutoModel model(int type, int id) {
        AutoModel m = new AutoModel();
        m.setModelType(type);
        m.setModelId(id);
        m.setAction(new HashMap<>());
        return m;
    }
}
