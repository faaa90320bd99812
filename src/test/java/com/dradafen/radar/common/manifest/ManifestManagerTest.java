package com.dradafen.radar.common.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dradafen.radar.common.app.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Device type by product id: a 14-character pid is brand (4) + wireless (2) + category (2) + subtype (4) + model (2).
 * ManifestManager looks up the 8-character family key first, then the family key plus model "01".
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestManagerTest {

    private final ManifestManager manager = ManifestManager.getInstance();

    @Test
    public void familyKeyDecidesAndModelDigitsAreIgnored() {
        // "0001" brand, family "0209000C" (4-key panel); model 07 is not registered anywhere
        assertTrue(manager.getManifest("00010209000C07") instanceof Control4KeyManifest);
        assertTrue(manager.getManifest("00010205000199") instanceof CurtainManifest);
        assertTrue(manager.getManifest("0001020A000902") instanceof ThermostatManifest);
    }

    @Test
    public void withoutFamilyKeyModel01OfTheFamilyIsUsed() {
        // no "02040025" family key: "0204002501" (garage radar) serves every model of it
        assertTrue(manager.getManifest("00010204002501") instanceof RadarCarManifest);
        assertTrue(manager.getManifest("00010204002509") instanceof RadarCarManifest);
        assertTrue(manager.getManifest("00010204002301") instanceof RadarManifest);
        assertTrue(manager.getManifest("00010204002601") instanceof RadarRoadManifest);
        // the breaker is registered as 0203000B01 and 0203000B02; model 02 still resolves through 01
        assertSame(manager.getManifest("00010203000B01"), manager.getManifest("00010203000B02"));
    }

    @Test
    public void wrongLengthOrUnknownPidHasNoManifest() {
        assertNull(manager.getManifest(null));
        assertNull(manager.getManifest(""));
        assertNull(manager.getManifest("0209000C04"));        // 10 characters
        assertNull(manager.getManifest("00010209000C041"));   // 15 characters
        assertNull(manager.getManifest("00010299999901"));    // unknown family
        assertEquals(0, manager.getDeviceIcon("0209000C04"));
    }

    @Test
    public void onlyRadarFamilyAndLightStripsCanBeReaddressed() {
        // AppHelper.isBleRCAdd reads the manifest flag; DeviceClashManager acts only on these
        assertTrue(AppHelper.isBleRCAdd("00010204002301"));
        assertTrue(AppHelper.isBleRCAdd("00010203000B01"));
        assertTrue(AppHelper.isBleRCAdd("00010204002004"));
        assertFalse(AppHelper.isBleRCAdd("00010209000C04"));
        assertFalse(AppHelper.isBleRCAdd("00010299999901"));
    }
}
