/*
 * Feeds hand-made status notifications straight into MeshManager.onEventHandle and reads back the
 * attributes it writes on the matching device. Each test stores a device with a chosen local
 * address and product id. It then sends payload bytes under one opcode and checks the decoded
 * values in the device's attribute map. The tests cover the vendor light status, the SIG on/off,
 * lightness and CTL statuses, and a vendor state report that also updates group membership.
 */
package com.dradafen.radar.iot.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.DeviceStateAttrKey;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.telink.ble.mesh.core.message.NotificationMessage;
import com.telink.ble.mesh.core.message.Opcode;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

/**
 * Status notifications decoded into a device's state attributes by MeshManager (the device is found by its mesh
 * address; the layout is chosen by opcode, and for the vendor light status by the device's manifest).
 */
@RunWith(RobolectricTestRunner.class)
public class MeshManagerStatusTest {

    @Before
    public void load() {
        // Loads the device store before each test, so the devices added below can be found by
        // their mesh address.
        DeviceDataManager.getInstance().initDBDevice();
    }

    /**
     * The MAC is derived from the local address; for example, 0x0201 gives "A4C138000201". The
     * device is then read back from DeviceDataManager, and that object is the one whose attributes
     * notify() returns.
     */
    private static DeviceModel device(int id, int localDid, String pid) {
        DeviceModel d = new DeviceModel();
        d.setDeviceId(id);
        d.setLocalDid(localDid);
        d.setDeviceMac(String.format("A4C13800%04X", localDid));
        d.setProductId(pid);
        d.setHomeId(AppHelper.getCurrentHomeId());
        DeviceDataManager.getInstance().addDevice(d);
        return DeviceDataManager.getInstance().getDeviceForId(id);
    }

    /**
     * Builds a notification from the device's local address to address 0x0001 and passes it to the
     * handler directly. The assertions read the attributes right after the call returns.
     */
    private static Map<String, String> notify(DeviceModel d, int opcode, int... params) {
        byte[] p = new byte[params.length];
        for (int i = 0; i < params.length; i++) p[i] = (byte) params[i];
        MeshManager.getInstance().onEventHandle(new StatusNotificationEvent(null,
                "status",
                new NotificationMessage(d.getLocalDid(), 0x0001, opcode, p)));
        return d.getDeviceAttrs();
    }

    @Test
    public void lightStripColourTemperatureMode() {
        DeviceModel d = device(90201, 0x0201, "00010204002004");
        // byte 0: on (low nibble 1), mode 1; lightness 0x1234 and temperature 20000 little-endian
        Map<String, String> a = notify(d, 0x0211E4, 0x11, 0x34, 0x12, 0x20, 0x4E);
        assertEquals("4660", a.get(DeviceStateAttrKey.LIGHTNESS));
        assertEquals("20000", a.get(DeviceStateAttrKey.TEMP));
        assertEquals("1", a.get(DeviceStateAttrKey.STATUS));
        assertEquals("1", a.get(DeviceStateAttrKey.MODE));
        // switched off: the stored lightness is kept, the temperature is taken
        a = notify(d, 0x0211E4, 0x10, 0x00, 0x00, 0x10, 0x27);
        assertEquals("4660", a.get(DeviceStateAttrKey.LIGHTNESS));
        assertEquals("10000", a.get(DeviceStateAttrKey.TEMP));
        assertEquals("0", a.get(DeviceStateAttrKey.STATUS));
    }

    @Test
    public void lightStripColourModeStoresHueSaturationLightnessAsHex() {
        DeviceModel d = device(90202, 0x0202, "00010204002004");
        // mode 2: lightness 16, then HSL fields l=0x0506, h=0x0102, s=0x0304
        Map<String, String> a = notify(d, 0xE4, 0x21, 0x10, 0x00, 0x06, 0x05, 0x02, 0x01, 0x04, 0x03);
        // The hex string puts hue, saturation and lightness in that order, while the wire order is
        // lightness, hue, saturation.
        assertEquals("010203040506", a.get(DeviceStateAttrKey.HSL));
        assertEquals("16", a.get(DeviceStateAttrKey.HSL_LIGHTNESS));
        assertEquals("2", a.get(DeviceStateAttrKey.MODE));
        assertEquals("0", a.get(DeviceStateAttrKey.SCENE));
    }

    @Test
    public void sigStatusesTakeTheTargetStateWhenPresent() {
        DeviceModel d = device(90206, 0x0206, "00010204002301");
        // present 1, target 0, remaining time
        assertEquals("0", notify(d, Opcode.G_ONOFF_STATUS.value, 1, 0, 5).get(DeviceStateAttrKey.STATUS));
        // lightness: present 0x1000, target 0x1234
        assertEquals("4660", notify(d, Opcode.LIGHTNESS_STATUS.value, 0x00, 0x10, 0x34, 0x12, 5)
                .get(DeviceStateAttrKey.LIGHTNESS));
        // With only the present value (0x0100) and no target, 256 is stored.
        assertEquals("256", notify(d, Opcode.LIGHTNESS_STATUS.value, 0x00, 0x01).get(DeviceStateAttrKey.LIGHTNESS));
        // CTL: lightness 0 (off) leaves lightness and temperature as they were
        Map<String, String> a = notify(d, Opcode.LIGHT_CTL_STATUS.value, 0x00, 0x02, 0x20, 0x4E);
        assertEquals("512", a.get(DeviceStateAttrKey.LIGHTNESS));
        assertEquals("20000", a.get(DeviceStateAttrKey.TEMP));
        // Unlike the strip's off report, a CTL report with lightness 0 keeps the stored
        // temperature (20000) as well, and ignores 0x2710.
        a = notify(d, Opcode.LIGHT_CTL_STATUS.value, 0x00, 0x00, 0x10, 0x27);
        assertEquals("512", a.get(DeviceStateAttrKey.LIGHTNESS));
        assertEquals("20000", a.get(DeviceStateAttrKey.TEMP));
    }

    @Test
    public void vendorStateReportsKeyBitsAndGroupMembership() {
        DeviceModel d = device(90207, 0x0207, "00010204002301");
        GroupDataManager.getInstance().initDBGroup();
        GroupModel g = new GroupModel();
        g.setGroupId(90208);
        g.setGroupLocalId(0xC00B);
        g.setHomeId(AppHelper.getCurrentHomeId());
        // The group starts with an empty member list, so any membership seen afterwards comes from
        // the notification.
        g.setGroupDeviceList(new ArrayList<>());
        GroupDataManager.getInstance().addGroup(g);

        // cmd 2: bits 0-3 of byte 2 are keys 1-4
        Map<String, String> a = notify(d, 0x0211F3, 2, 0, 0x0A);
        assertEquals("0", a.get(DeviceStateAttrKey.STATUS1));
        assertEquals("1", a.get(DeviceStateAttrKey.STATUS2));
        assertEquals("0", a.get(DeviceStateAttrKey.STATUS3));
        assertEquals("1", a.get(DeviceStateAttrKey.STATUS4));

        // cmd 87: the node's address, then the groups it is subscribed to, big-endian
        assertEquals(-1, GroupDataManager.getInstance().getGroupForId(90208).getGroupDeviceIndex(90207));
        // Address 0x0207, then groups 0xC00B and 0xC00C, all big-endian. Only 0xC00B is a stored
        // group, and that group gains device 90207.
        notify(d, 0x0211F3, 87, 0x02, 0x07, 0xC0, 0x0B, 0xC0, 0x0C);
        assertNotEquals(-1, GroupDataManager.getInstance().getGroupForId(90208).getGroupDeviceIndex(90207));
        // The same report also marks the device as online.
        assertTrue(d.getLocalStatus());
    }
}
