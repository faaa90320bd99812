// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.core.message.MeshSigModel: SIG model ids the app names.
package com.telink.ble.mesh.core.message;

public enum MeshSigModel {

    /** Generic OnOff Server. */
    SIG_MD_G_ONOFF_S(0x1000);

    public final int modelId;

    MeshSigModel(int modelId) {
        this.modelId = modelId;
    }
}
