package com.dradafen.radar.iot.mesh.bean;

import com.google.gson.Gson;
import com.telink.ble.mesh.entity.CompositionData;
import com.telink.ble.mesh.util.Arrays;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a MeshInfo to and from the JSON kept per home (HomeModel.meshInfo). Keys are stored as
 * hex strings.
 */
public class MeshStorageService {

    /**
     * Composition data page 0 of the app's lighting nodes, given to every node that is added
     * (all of them are single-element nodes of the same kind): company 0x0211, product 0x0001,
     * version 0x0001, replay cache 0x0020, features relay/proxy/friend; one element with the
     * configuration and health servers, generic on/off, lightness, light CTL, light HSL and
     * scene servers, and the vendor model 0x0211/0x0000.
     */
    public static final byte[] CPS = new byte[]{
            0x11, 0x02,             // CID
            0x01, 0x00,             // PID
            0x01, 0x00,             // VID
            0x20, 0x00,             // CRPL
            0x07, 0x00,             // features
            0x00, 0x00,             // element location
            0x07,                   // SIG models
            0x01,                   // vendor models
            0x00, 0x00,             // configuration server
            0x02, 0x00,             // health server
            0x00, 0x10,             // generic on/off server
            0x00, 0x13,             // light lightness server
            0x03, 0x13,             // light CTL server
            0x07, 0x13,             // light HSL server
            0x03, 0x12,             // scene server
            0x11, 0x02, 0x00, 0x00  // vendor model
    };

    private static volatile MeshStorageService instance;

    private final Gson gson = new Gson();

    private MeshStorageService() {
    }

    public static MeshStorageService getInstance() {
        if (instance == null) {
            synchronized (MeshStorageService.class) {
                if (instance == null) {
                    instance = new MeshStorageService();
                }
            }
        }
        return instance;
    }

    /**
     * Fills mesh from the JSON made by meshToJsonString and returns it.
     */
    public MeshInfo importExternal(String json, MeshInfo mesh) {
        MeshStorage storage = gson.fromJson(json, MeshStorage.class);
        mesh.meshNetKeyList = new ArrayList<>();
        if (storage.netKeys != null) {
            for (KeyStorage key : storage.netKeys) {
                mesh.meshNetKeyList.add(new MeshInfo.MeshNetKey(key.name, key.index, Arrays.hexToBytes(key.key)));
            }
        }
        mesh.appKeyList = new ArrayList<>();
        if (storage.appKeys != null) {
            for (KeyStorage key : storage.appKeys) {
                mesh.appKeyList.add(new MeshInfo.MeshAppKey(key.name, key.index, Arrays.hexToBytes(key.key), key.boundNetKey));
            }
        }
        mesh.localAddress = storage.localAddress;
        mesh.ivIndex = storage.ivIndex;
        mesh.sequenceNumber = storage.sequenceNumber;
        mesh.nodes = new ArrayList<>();
        if (storage.nodes != null) {
            for (NodeStorage nodeStorage : storage.nodes) {
                NodeInfo node = new NodeInfo();
                node.meshAddress = nodeStorage.unicastAddress;
                node.macAddress = nodeStorage.macAddress;
                node.deviceKey = nodeStorage.deviceKey == null ? null : Arrays.hexToBytes(nodeStorage.deviceKey);
                node.elementCnt = nodeStorage.elementCnt;
                node.bound = nodeStorage.bound;
                node.compositionData = CompositionData.from(CPS);
                mesh.nodes.add(node);
            }
        }
        return mesh;
    }

    /**
     * The mesh as JSON, with the given network keys and the app keys bound to them.
     */
    public String meshToJsonString(MeshInfo mesh, List<MeshInfo.MeshNetKey> netKeys) {
        MeshStorage storage = new MeshStorage();
        storage.netKeys = new ArrayList<>();
        List<Integer> netKeyIndexes = new ArrayList<>();
        for (MeshInfo.MeshNetKey netKey : netKeys) {
            KeyStorage key = new KeyStorage();
            key.name = netKey.name;
            key.index = netKey.index;
            key.key = Arrays.bytesToHexString(netKey.key);
            storage.netKeys.add(key);
            netKeyIndexes.add(netKey.index);
        }
        storage.appKeys = new ArrayList<>();
        for (MeshInfo.MeshAppKey appKey : mesh.appKeyList) {
            if (!netKeyIndexes.contains(appKey.boundNetKeyIndex)) {
                continue;
            }
            KeyStorage key = new KeyStorage();
            key.name = appKey.name;
            key.index = appKey.index;
            key.key = Arrays.bytesToHexString(appKey.key);
            key.boundNetKey = appKey.boundNetKeyIndex;
            storage.appKeys.add(key);
        }
        storage.localAddress = mesh.localAddress;
        storage.ivIndex = mesh.ivIndex;
        storage.sequenceNumber = mesh.sequenceNumber;
        storage.nodes = new ArrayList<>();
        for (NodeInfo node : mesh.nodes) {
            NodeStorage nodeStorage = new NodeStorage();
            nodeStorage.unicastAddress = node.meshAddress;
            nodeStorage.macAddress = node.macAddress;
            nodeStorage.deviceKey = node.deviceKey == null ? null : Arrays.bytesToHexString(node.deviceKey);
            nodeStorage.elementCnt = node.elementCnt;
            nodeStorage.bound = node.bound;
            storage.nodes.add(nodeStorage);
        }
        return gson.toJson(storage);
    }

    static class MeshStorage {
        List<KeyStorage> netKeys;
        List<KeyStorage> appKeys;
        int localAddress;
        int ivIndex;
        int sequenceNumber;
        List<NodeStorage> nodes;
    }

    static class KeyStorage {
        String name;
        int index;
        String key;
        int boundNetKey;
    }

    static class NodeStorage {
        int unicastAddress;
        String macAddress;
        String deviceKey;
        int elementCnt;
        boolean bound;
    }
}
