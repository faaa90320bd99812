package com.dradafen.radar.iot.mesh;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Version texts made from a node's firmware-info reply (compared with the server's firmware list for OTA):
 * byte 4 (BLE) / byte 5 (MCU) holds the release type in its top two bits and the build number in the low six.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareVersionTest {

    @Test
    public void bleVersionMarksReleaseTestAndPreRelease() {
        assertEquals("T1.02.M03.B004_r05", MeshCommandManager.getBleVersion(new byte[]{1, 2, 3, 4, 0x45}));
        assertEquals("T1.02.M03.B004_t05", MeshCommandManager.getBleVersion(new byte[]{1, 2, 3, 4, (byte) 0x85}));
        assertEquals("T1.02.M03.B004_p63", MeshCommandManager.getBleVersion(new byte[]{1, 2, 3, 4, (byte) 0xFF}));
        assertEquals("T1.02.M03.B00405", MeshCommandManager.getBleVersion(new byte[]{1, 2, 3, 4, 0x05}));
    }

    @Test
    public void mcuVersionStartsWithItsBoardLetter() {
        assertEquals("A1.02.M03.B004_t05", MeshCommandManager.getMcuVersion(new byte[]{'A', 1, 2, 3, 4, (byte) 0x85}));
    }
}
