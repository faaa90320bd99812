package com.dradafen.radar.iot.mesh.bean;

import android.content.Context;
import android.util.SparseArray;

import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.manager.SpData;
import com.telink.ble.mesh.foundation.MeshConfiguration;
import com.telink.ble.mesh.util.Arrays;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * The mesh network of one home: its keys, the app's own (provisioner) address, IV index and
 * sequence number, and the nodes. Kept as JSON in HomeModel.meshInfo through MeshStorageService.
 */
public class MeshInfo implements Serializable {

    public List<MeshNetKey> meshNetKeyList = new ArrayList<>();

    public List<MeshAppKey> appKeyList = new ArrayList<>();

    /**
     * Unicast address of this phone in the mesh.
     */
    public int localAddress;

    public int ivIndex;

    public int sequenceNumber;

    public List<NodeInfo> nodes = new ArrayList<>();

    /**
     * A new network for a new home. The network key is 8 random bytes, then the user id and a
     * per-user network counter (4 bytes each), so its last 8 bytes identify the mesh (see
     * MeshManager.getMeshId) and its last 4 the home's network (HomeModel.networkKey). The app
     * key is random.
     */
    public static MeshInfo createNewMesh(Context context) {
        MeshInfo meshInfo = new MeshInfo();
        byte[] netKey = new byte[16];
        byte[] random = new byte[8];
        new SecureRandom().nextBytes(random);
        System.arraycopy(random, 0, netKey, 0, 8);
        byte[] userId = Arrays.hexToBytes(SpData.getInstance().getUserIdString());
        byte[] netId = Arrays.hexToBytes(SpData.getInstance().getNetIdString());
        copyTail(userId, netKey, 8);
        copyTail(netId, netKey, 12);
        meshInfo.meshNetKeyList.add(new MeshNetKey("Default Net Key", 0, netKey));

        byte[] appKey = new byte[16];
        new SecureRandom().nextBytes(appKey);
        meshInfo.appKeyList.add(new MeshAppKey("Default App Key", 0, appKey, 0));

        meshInfo.localAddress = AppHelper.getAppMeshAddress();
        meshInfo.ivIndex = 0;
        meshInfo.sequenceNumber = 0;
        return meshInfo;
    }

    /**
     * Copies the last 4 bytes of src (fewer are right-aligned) into dest at offset.
     */
    private static void copyTail(byte[] src, byte[] dest, int offset) {
        int len = Math.min(4, src.length);
        System.arraycopy(src, src.length - len, dest, offset + 4 - len, len);
    }

    public MeshNetKey getDefaultNetKey() {
        return meshNetKeyList.isEmpty() ? null : meshNetKeyList.get(0);
    }

    public MeshAppKey getDefaultAppKey() {
        return appKeyList.isEmpty() ? null : appKeyList.get(0);
    }

    /**
     * The network as the mesh library takes it (MeshService.setupMeshNetwork).
     */
    public MeshConfiguration convertToConfiguration() {
        MeshConfiguration configuration = new MeshConfiguration();
        MeshNetKey netKey = getDefaultNetKey();
        configuration.netKeyIndex = netKey.index;
        configuration.networkKey = netKey.key;
        configuration.appKeyMap = new SparseArray<>();
        for (MeshAppKey appKey : appKeyList) {
            configuration.appKeyMap.put(appKey.index, appKey.key);
        }
        configuration.ivIndex = ivIndex;
        configuration.sequenceNumber = sequenceNumber;
        configuration.localAddress = localAddress;
        configuration.deviceKeyMap = new SparseArray<>();
        for (NodeInfo node : nodes) {
            configuration.deviceKeyMap.put(node.meshAddress, node.deviceKey);
        }
        return configuration;
    }

    public static class MeshNetKey implements Serializable {
        public String name;
        public int index;
        public byte[] key;

        public MeshNetKey(String name, int index, byte[] key) {
            this.name = name;
            this.index = index;
            this.key = key;
        }

        public byte[] getKey() {
            return key;
        }
    }

    public static class MeshAppKey implements Serializable {
        public String name;
        public int index;
        public byte[] key;
        /**
         * Index of the network key this app key is bound to.
         */
        public int boundNetKeyIndex;

        public MeshAppKey(String name, int index, byte[] key, int boundNetKeyIndex) {
            this.name = name;
            this.index = index;
            this.key = key;
            this.boundNetKeyIndex = boundNetKeyIndex;
        }

        public byte[] getKey() {
            return key;
        }
    }
}
