package com.dradafen.radar.common.manifest;

import java.io.Serializable;

/**
 * An automation command of a device manifest: its hint (string resource), the attribute name and value,
 * and, for commands that open a page to choose the value, that page. cmdType: 0 condition, 1 execute.
 */
public class BaseCmdModel implements Serializable {

    public int cmdHint;
    public String cmdName;
    public String cmdValue;
    public String cmdId;
    public int cmdType;
    public boolean supportMesh;
    public String nextPageName;
    public boolean hasNextPage;

    public String getCmdId() {
        return cmdId;
    }

    public String getCmdName() {
        return cmdName;
    }

    public String getCmdValue() {
        return cmdValue;
    }
}
