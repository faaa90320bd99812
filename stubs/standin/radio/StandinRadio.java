// Stand-in radio: the devices near the phone, for the stand-ins of the Telink mesh SDK, FastBle and Blufi (no real radio exists here).
// It holds the stand-in devices a run or a test sets up and invents none of its own: read once from the JSON file named by the
// system property "standin.devices", or added by tests through addDevices. All callbacks go to the main looper.
// The file's "gateways" (wired LAN gateways) are handed to the stand-in LAN gateway (standin.lan) when it is read.
package standin.radio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.lan.StandinLanGateway;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandinRadio {

    /** The system property naming the JSON file of stand-in devices. */
    public static final String PROPERTY = "standin.devices";

    public interface Listener {
        /** A device was added, removed, provisioned or reset. */
        void onDevicesChanged();
    }

    private static final List<StandinDevice> DEVICES = new CopyOnWriteArrayList<>();
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static boolean loaded;
    private static Handler mainHandler;
    private static volatile byte[] phoneNetworkKey;

    private StandinRadio() {
    }

    private static synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        String path = System.getProperty(PROPERTY);
        if (path == null || path.trim().isEmpty()) {
            return;
        }
        try {
            String text = new String(Files.readAllBytes(new File(path.trim()).toPath()), StandardCharsets.UTF_8);
            DEVICES.addAll(parse(text));
            // the file's wired gateways answer on the LAN (loopback) through the stand-in LAN gateway
            JSONArray gateways = text.trim().startsWith("{") ? new JSONObject(text).optJSONArray("gateways") : null;
            if (gateways != null) {
                StandinLanGateway.addGateways(gateways);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read stand-in devices from " + path + ": " + e.getMessage(), e);
        }
    }

    /** Every stand-in device (the file named by -Dstandin.devices is read on first use). */
    public static List<StandinDevice> getDevices() {
        ensureLoaded();
        return new ArrayList<>(DEVICES);
    }

    /** Adds the devices of a JSON text in the file's format: {"devices":[{...}]} or [{...}]. */
    public static List<StandinDevice> addDevices(String json) {
        ensureLoaded();
        List<StandinDevice> list;
        try {
            list = parse(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        DEVICES.addAll(list);
        notifyDevicesChanged();
        return list;
    }

    /** Drops every device, including those of the file, which is not read again. */
    public static synchronized void clear() {
        loaded = true;
        DEVICES.clear();
        notifyDevicesChanged();
    }

    /** The device with this MAC (with or without colons, any case), or null. */
    public static StandinDevice find(String mac) {
        if (mac == null) {
            return null;
        }
        String key = StandinDevice.normalizeMac(mac);
        for (StandinDevice device : getDevices()) {
            if (device.getMac().equals(key)) {
                return device;
            }
        }
        return null;
    }

    /** The network key of the mesh the phone has set up (the mesh SDK stand-in sets it); devices advertise against it. */
    public static byte[] getPhoneNetworkKey() {
        return phoneNetworkKey;
    }

    public static void setPhoneNetworkKey(byte[] networkKey) {
        phoneNetworkKey = networkKey == null ? null : networkKey.clone();
    }

    /** The framework's BluetoothDevice for this stand-in device's MAC. */
    @SuppressWarnings("deprecation")
    public static BluetoothDevice bluetoothDevice(StandinDevice device) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getMac());
    }

    public static void addListener(Listener listener) {
        ensureLoaded();
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    static void notifyDevicesChanged() {
        for (Listener l : LISTENERS) {
            l.onDevicesChanged();
        }
    }

    private static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void post(Runnable r) {
        handler().post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        handler().postDelayed(r, delayMs);
    }

    public static void removeCallbacks(Runnable r) {
        handler().removeCallbacks(r);
    }

    static List<StandinDevice> parse(String json) throws JSONException {
        String text = json.trim();
        JSONArray array;
        if (text.startsWith("[")) {
            array = new JSONArray(text);
        } else {
            array = new JSONObject(text).getJSONArray("devices");
        }
        List<StandinDevice> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(StandinDevice.fromJson(array.getJSONObject(i)));
        }
        return list;
    }
}
