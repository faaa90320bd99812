/*
 * Checks the mesh commands that the device, group and command helpers build, without any radio.
 * Each test first swaps the command manager's private send task for a CapturingTask through
 * reflection, and puts the original back afterwards. The test then calls one or more helpers and
 * reads the captured MeshCommandParameter objects in the order they were added. Payloads are
 * compared byte for byte against arrays written as ints. Device and group ids are resolved through
 * DeviceDataManager and GroupDataManager, so a test that uses ids must first seed those managers.
 */
package com.dradafen.radar.iot.mesh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.telink.ble.mesh.core.message.Opcode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The commands BaseMeshHelper and MeshCommandManager build: destination, opcode, expected reply, sub code and
 * payload bytes. Expected bytes follow the SIG mesh message layouts (little-endian fields, TID, transition, delay)
 * and the vendor F5/F9 layouts; the device helper sets the transition steps to 5 (500 ms).
 */
@RunWith(RobolectricTestRunner.class)
public class MeshCommandBytesTest {

    /** Takes the commands instead of queueing them. */
    static class CapturingTask extends CommandSendTask {
        /**
         * Holds the commands in call order, so index 0 is the first command a test produced.
         */
        final List<MeshCommandParameter> sent = new ArrayList<>();

        @Override
        public void addCommand(MeshCommandParameter commandParameter, ResultCallBack callBack) {
            // Records the command instead of queueing it, so nothing reaches a mesh connection.
            sent.add(commandParameter);
        }
    }

    private static final ResultCallBack CB = new ResultCallBack() {
        @Override
        public void onSuccess(Object o) {
        }

        @Override
        public void onError(String code, String msg) {
        }
    };

    private final CapturingTask task = new CapturingTask();
    private Object originalTask;
    private Field taskField;
    private MeshDeviceHelper device;

    @Before
    public void capture() throws Exception {
        device = MeshDeviceHelper.getInstance();
        // MeshCommandManager is a singleton, so the field is swapped on the shared instance;
        // restore() must run, or later tests would find this capturing task in place of the real
        // one.
        taskField = MeshCommandManager.class.getDeclaredField("mMsgSendTask");
        taskField.setAccessible(true);
        originalTask = taskField.get(MeshCommandManager.getInstance());
        taskField.set(MeshCommandManager.getInstance(), task);
    }

    @After
    public void restore() throws Exception {
        taskField.set(MeshCommandManager.getInstance(), originalTask);
    }

    /**
     * Fails unless exactly one command was produced, so a helper that queued an extra command is
     * caught too.
     */
    private MeshCommandParameter only() {
        assertEquals(1, task.sent.size());
        return task.sent.get(0);
    }

    /**
     * Narrows each int to a byte, so values such as 0xC0 can be written without casts; 0xC0
     * becomes -64.
     */
    private static byte[] b(int... v) {
        byte[] r = new byte[v.length];
        for (int i = 0; i < v.length; i++) r[i] = (byte) v[i];
        return r;
    }

    @Test
    public void ctlSetCarriesLightnessTemperatureAndZeroDeltaUv() {
        device.controlLightnessAndCCT(0, 0x1234, 0x1A2B, CB);
        MeshCommandParameter p = only();
        assertEquals(Opcode.LIGHT_CTL_SET.value, p.getCommandOpcode());
        assertEquals(Opcode.LIGHT_CTL_STATUS.value, p.getCommandRepOpcode());
        // Traced: lightness 0x1234 gives 34 12, temperature 0x1A2B gives 2B 1A, delta UV gives 0
        // 0, then TID 0, transition 5 and delay 0.
        assertArrayEquals(b(0x34, 0x12, 0x2B, 0x1A, 0, 0, 0, 5, 0), p.getCommandParams());
    }

    @Test
    public void sigSceneRecallSendsSceneNumberLittleEndian() {
        device.controlScene(0, 0x0102, CB);
        MeshCommandParameter p = only();
        assertEquals(Opcode.SCENE_RECALL.value, p.getCommandOpcode());
        assertEquals(Opcode.SCENE_STATUS.value, p.getCommandRepOpcode());
        // Scene 0x0102 is sent as 02 01, followed by TID 0, transition 5 and delay 0.
        assertArrayEquals(b(0x02, 0x01, 0, 5, 0), p.getCommandParams());
    }

    @Test
    public void meshSceneStoreAppendsGroupAddressUnlessMinusOne() {
        device.saveMeshScene(0xC002, 0, 3, CB);
        device.saveMeshScene(-1, 0, 3, CB);
        // The third argument, 3, leads the payload in both cases; group 0xC002 adds 02 C0, while
        // -1 adds nothing.
        assertArrayEquals(b(3, 1, 0x02, 0xC0), task.sent.get(0).getCommandParams());
        assertArrayEquals(b(3, 1), task.sent.get(1).getCommandParams());
    }

    @Test
    public void allOnAllOffSetsEnableAndStateBitsOfFourKeys() {
        device.controlOnOffAll(0, true, CB);
        device.controlOnOffAll(0, false, CB);
        for (MeshCommandParameter p : task.sent) {
            // Both calls use the same vendor opcode and sub code 0x20; only the payload differs.
            assertEquals(0x0211E0, p.getCommandOpcode());
            assertEquals(0x20, p.getCommandOpSubcode());
        }
        assertArrayEquals(b(0xFF), task.sent.get(0).getCommandParams());
        // The high nibble stays set for both on and off; only the low nibble follows the switch
        // state (0xFF against 0xF0).
        assertArrayEquals(b(0xF0), task.sent.get(1).getCommandParams());
    }

    @Test
    public void groupInitListsMembersLittleEndian() {
        MeshCommandManager.getInstance().groupInit(0xC003, Arrays.asList(0x0102, 0x0003), CB);
        MeshCommandParameter p = only();
        assertEquals(0xC003, p.getCommandAddress());
        assertEquals(0x0211F9, p.getCommandOpcode());
        assertEquals(0x0211FB, p.getCommandRepOpcode());
        // The command goes to the group address itself, and the reply opcode (FB) differs from the
        // sent one (F9). Members follow the four leading bytes: 0x0102 as 02 01 and 0x0003 as 03
        // 00.
        assertArrayEquals(b(0, 0, 1, 2, 0x02, 0x01, 0x03, 0x00), p.getCommandParams());
    }

    @Test
    public void idsResolveToMeshAddressesAndUnknownIdsToNone() {
        // Seeds one device and one group in the current home, so their ids resolve to local
        // addresses 0x0123 and 0xC00A.
        DeviceDataManager.getInstance().initDBDevice();
        DeviceModel d = new DeviceModel();
        d.setDeviceId(90501);
        d.setLocalDid(0x0123);
        d.setDeviceMac("A4C138000123");
        d.setProductId("00010204002301");
        d.setHomeId(AppHelper.getCurrentHomeId());
        DeviceDataManager.getInstance().addDevice(d);
        GroupDataManager.getInstance().initDBGroup();
        GroupModel g = new GroupModel();
        g.setGroupId(90502);
        g.setGroupLocalId(0xC00A);
        g.setHomeId(AppHelper.getCurrentHomeId());
        GroupDataManager.getInstance().addGroup(g);

        device.controlOnOff(90501, true, CB);
        MeshGroupHelper.getInstance().controlOnOff(90502, false, CB);
        device.controlOnOff(90999, true, CB);

        assertEquals(0x0123, task.sent.get(0).getCommandAddress());
        // Generic on/off payload: on/off byte 1, TID 0, transition 4, delay 0. The transition here
        // is 4, not the 5 that the CTL and scene commands carry.
        assertArrayEquals(b(1, 0, 4, 0), task.sent.get(0).getCommandParams());
        assertEquals(0xC00A, task.sent.get(1).getCommandAddress());
        assertArrayEquals(b(0, 0, 4, 0), task.sent.get(1).getCommandParams());
        // unknown device: an empty command that has no destination, so nothing is sent
        assertEquals(0, task.sent.get(2).getCommandAddress());
        assertEquals(0, task.sent.get(2).getCommandOpcode());
    }

    @Test
    public void commandWithoutCallbackNeverReachesTheQueue() {
        // With a null callback, addCommand is never reached, so the capture list stays empty.
        device.saveMeshScene(0, 7, null);
        assertTrue(task.sent.isEmpty());
    }
}
