package com.dradafen.radar.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.manager.SpData;
import com.telink.ble.mesh.core.message.NotificationMessage;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Re-addressing of devices whose mesh addresses clash: new addresses cycle through 701..999 per home; a device
 * answering from an offset address (its MAC-derived original address + 0..4) takes that address; a check reply
 * from the address being handed out is credited to the device being re-addressed.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceClashManagerTest {

    @Before
    public void load() {
        DeviceDataManager.getInstance().initDBDevice();
    }

    private static DeviceModel device(int id, int localDid, String mac, String pid) {
        DeviceModel d = new DeviceModel();
        d.setDeviceId(id);
        d.setLocalDid(localDid);
        d.setDeviceMac(mac);
        d.setProductId(pid);
        d.setHomeId(AppHelper.getCurrentHomeId());
        DeviceDataManager.getInstance().addDevice(d);
        return DeviceDataManager.getInstance().getDeviceForId(id);
    }

    @Test
    public void clashAddressesCycleFrom701To999PerHome() {
        HomeModel home = HomeDataManager.getInstance().getHomeCurrent();
        home.setCashAddress(998);
        home.save();
        assertEquals(999, SpData.getInstance().getDeviceClashMeshAddress());
        assertEquals(701, SpData.getInstance().getDeviceClashMeshAddress());
        assertEquals(701, SpData.getInstance().getDeviceClashMeshAddressOld());
        assertEquals(702, SpData.getInstance().getDeviceClashMeshAddress());
    }

    @Test
    public void offsetAddressWithinFourOfTheOriginalIsTaken() {
        // MAC ends in 0010: original address (0x0010 & 0x1FFF) << 2 = 0x40
        DeviceModel radar = device(90401, 0x0055, "A4C138000010", "00010204002301");
        DeviceModel panel = device(90402, 0x0056, "A4C138010010", "00010209000C04");
        assertEquals(0x40, radar.getDeviceMeshOriginal());

        DeviceClashManager.getInstance().checkOffset(0x45);         // original + 5: out of range
        assertEquals(0x0055, radar.getLocalDid());
        DeviceClashManager.getInstance().checkOffset(0x44);         // original + 4
        assertEquals(0x44, radar.getLocalDid());
        assertEquals(0x0056, panel.getLocalDid());                  // panels are never re-addressed
    }

    @Test
    public void checkReplyFromTheNewAddressCountsForTheClashingDevice() {
        HomeModel home = HomeDataManager.getInstance().getHomeCurrent();
        home.setCashAddress(750);
        home.save();
        DeviceModel radar = device(90403, 0x0066, "A4C138000066", "00010204002301");
        radar.setLocalStatus(false);
        DeviceClashManager.getInstance().setSameAddress(0x0066);

        // an ordinary status from address 750 is not redirected
        MeshManager.getInstance().onEventHandle(new StatusNotificationEvent(null, "t",
                new NotificationMessage(750, 1, 0x0211FB, new byte[]{35, 3, 0})));
        assertFalse(radar.getLocalStatus());
        // the check reply 0F 19 .. from 750 is the device whose address is being changed
        MeshManager.getInstance().onEventHandle(new StatusNotificationEvent(null, "t",
                new NotificationMessage(750, 1, 0x0211FB, new byte[]{15, 25, 1})));
        assertTrue(radar.getLocalStatus());
    }
}
