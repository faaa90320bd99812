package com.dradafen.radar.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradafen.radar.common.manifest.BreakerManifest;
import com.dradafen.radar.common.manifest.CWLightStripManifest;
import com.dradafen.radar.common.manifest.ManifestManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PidManager splits a pid by position and looks a manifest up by the last ten characters first, then by the
 * eight-character family key, with no "01" fallback (unlike ManifestManager).
 */
@RunWith(RobolectricTestRunner.class)
public class PidManagerTest {

    private final PidManager pidManager = PidManager.getInstance();

    @Before
    public void fillTable() {
        ManifestManager.getInstance().init(); // hands the complete table to PidManager
    }

    @Test
    public void exactModelKeyWinsOverFamily() {
        // 0203000B01 and 0203000B02 are two registrations: each model gets its own entry
        assertTrue(pidManager.getDeviceManifest("00010203000B02") instanceof BreakerManifest);
        assertNotSame(pidManager.getDeviceManifest("00010203000B01"), pidManager.getDeviceManifest("00010203000B02"));
        // unknown model of a registered family: the family key
        assertTrue(pidManager.getDeviceManifest("00010204002077") instanceof CWLightStripManifest);
    }

    @Test
    public void noModel01FallbackAndWrongLengthGiveNull() {
        // ManifestManager answers radar for this pid through "0204002301"; PidManager has neither
        // "0204002302" nor a "02040023" family key
        assertNotNull(ManifestManager.getInstance().getManifest("00010204002302"));
        assertNull(pidManager.getDeviceManifest("00010204002302"));
        assertNull(pidManager.getDeviceManifest("0204002301"));
    }

    @Test
    public void fieldsAreCutByPosition() {
        String pid = "00AB0412000C05";
        assertEquals("00AB", pidManager.getBrandTypeString(pid));
        assertEquals(4, pidManager.getWirelessTypeInt(pid));          // "04"
        assertEquals("12", pidManager.getProductTypeStringNo0x(pid));
        assertEquals("000C", pidManager.getSubTypeStringNo0x(pid));
        assertEquals("12000C", pidManager.getMainTypeAndSubType(pid));
        assertEquals(10, pidManager.getWirelessTypeInt("00AB0A12000C05")); // hex field
        assertNull(pidManager.getBrandTypeString("00AB0412000C"));
    }

    @Test
    public void subStringIsEmptyOutOfRangeAndEndZeroMeansToTheEnd() {
        assertEquals("", PidManager.getSubHexString(null, 0, 2));
        assertEquals("", PidManager.getSubHexString("   ", 0, 2));
        assertEquals("", PidManager.getSubHexString("0204", -1, 2));
        assertEquals("", PidManager.getSubHexString("0204", 0, 5));
        assertEquals("04", PidManager.getSubHexString("0204", 2, 0));
    }
}
