/*
 * Seeds a device and exports the home, then rewrites every "com.common.hotel" in the export to
 * "com.other.app". A second device is added after the export and the rewritten file is imported.
 * Because the second device is not in the backup, finding it still stored shows the import left
 * the device list as it was.
 */
package com.dradafen.radar.iot;

import static org.junit.Assert.assertNotNull;

import android.net.Uri;
import android.widget.TextView;

import com.dradafen.radar.App;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Import of a home backup: a file from another application is refused without touching anything. */
@RunWith(RobolectricTestRunner.class)
public class BackupManagerTest {

    @Before
    public void load() {
        DeviceDataManager.getInstance().initDBDevice();
    }

    private static void addDevice(int id, int localDid, String name) {
        DeviceModel d = new DeviceModel();
        d.setDeviceId(id);
        d.setLocalDid(localDid);
        d.setDeviceMac(String.format("A4C13802%04X", localDid));
        d.setProductId("00010204002301");
        d.setDeviceName(name);
        d.setHomeId(AppHelper.getCurrentHomeId());
        DeviceDataManager.getInstance().addDevice(d);
    }

    /**
     * Scans the loaded device list for the given device id and returns null when no device has it.
     */
    private static DeviceModel stored(int id) {
        for (DeviceModel d : DeviceDataManager.getInstance().getDBDeviceList()) {
            if (d.getDeviceId() == id) return d;
        }
        return null;
    }

    /**
     * setBackupShare writes the backup and puts the file's path into the TextView. Here it gets
     * null as its first argument and a new TextView that serves only to receive that path.
     */
    private static File export() {
        TextView path = new TextView(App.getApp());
        BackupManager.getInstance().setBackupShare(null, path);
        return new File(path.getText().toString());
    }

    @Test
    public void backupOfAnotherApplicationIsRefused() throws Exception {
        addDevice(90603, 0x0603, "Stays");
        // String.replace swaps every occurrence, so no field of the rewritten file keeps the
        // original name.
        String json = new String(Files.readAllBytes(export().toPath()), StandardCharsets.UTF_8)
                .replace("com.common.hotel", "com.other.app");
        addDevice(90604, 0x0604, "Also stays");
        File foreign = new File(App.getApp().getCacheDir(), "foreign.json");
        try (FileOutputStream out = new FileOutputStream(foreign)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }

        BackupManager.getInstance().inputBackupWithUri(App.getApp(), Uri.fromFile(foreign));

        // The device added after the export must survive the import.
        assertNotNull(stored(90604));
    }
}
