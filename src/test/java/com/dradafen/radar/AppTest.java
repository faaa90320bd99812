/*
 * Checks what the app's own start-up, run by Robolectric before the test method, leaves in the
 * LitePal database: exactly one home, marked current, five rooms that all carry that home's id,
 * and a stored mesh description whose network key equals the one MeshManager holds in memory.
 */
package com.dradafen.radar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.mesh.bean.MeshInfo;
import com.dradafen.radar.iot.mesh.bean.MeshStorageService;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.iot.model.RoomModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The first start leaves a default home with its rooms and the home's mesh network stored. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void firstStartStoresTheDefaultHomeAndItsMeshNetwork() {
        List<HomeModel> homes = LitePal.findAll(HomeModel.class);
        assertEquals(1, homes.size());
        HomeModel home = homes.get(0);
        assertEquals(1, home.getHomeCurrent());

        List<RoomModel> rooms = LitePal.findAll(RoomModel.class);
        assertEquals(5, rooms.size());
        for (RoomModel room : rooms) {
            assertEquals(home.getHomeId(), room.getHomeId());
        }

        assertFalse(TextUtils.isEmpty(home.getMeshInfo()));
        // The stored string is parsed into a fresh MeshInfo, and assertArrayEquals compares the
        // two key arrays by content rather than by reference.
        MeshInfo stored = MeshStorageService.getInstance().importExternal(home.getMeshInfo(), new MeshInfo());
        assertArrayEquals(MeshManager.getInstance().getCurMesh().getDefaultNetKey().getKey(), stored.getDefaultNetKey().getKey());
        // Start-up also leaves the heartbeat switched on.
        assertTrue(App.getApp().isHeartBeatEnabled());
    }
}
