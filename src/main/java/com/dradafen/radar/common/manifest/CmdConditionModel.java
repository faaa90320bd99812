package com.dradafen.radar.common.manifest;

/**
 * An automation condition: attribute cmdName reaching cmdValue, on the given edge
 * (AutoCmdManager.REDGE rising, FEDGE falling, BEDGE both). Its id is name + value, e.g. "status1".
 */
public class CmdConditionModel extends BaseCmdModel {

    public String cmdEdge;

    public CmdConditionModel(int cmdHint, String cmdName, String cmdValue, String cmdEdge) {
        this.cmdHint = cmdHint;
        this.cmdName = cmdName;
        this.cmdValue = cmdValue;
        this.cmdEdge = cmdEdge;
        this.cmdType = 0;
        this.cmdId = cmdName + cmdValue;
    }
}
