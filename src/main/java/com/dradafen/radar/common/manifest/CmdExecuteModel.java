/*
 * Describes one automation execute command: a hint resource id, a command name, a value, and an
 * optional mesh flag. Both constructors fix cmdType to 1. The accessors with "Execute" in their
 * names read and write the fields inherited from BaseCmdModel, and the command id is always
 * rebuilt from name plus value.
 */
package com.dradafen.radar.common.manifest;

public class CmdExecuteModel extends BaseCmdModel {

    public CmdExecuteModel(int cmdHint,String cmdName, String cmdValue) {
        this.cmdHint = cmdHint;
        this.cmdName = cmdName;
        this.cmdValue = cmdValue;
        this.cmdType = 1;
    }

    /**
     * Same as the three-argument form, except that it also sets supportMesh.
     */
    public CmdExecuteModel(int cmdHint, String cmdName, String cmdValue, boolean supportMesh) {
        this.cmdHint = cmdHint;
        this.cmdName = cmdName;
        this.cmdValue = cmdValue;
        this.cmdType = 1;
        this.supportMesh = supportMesh;
    }

    public int getExecuteHint() {
        return cmdHint;
    }

    public void setExecuteHint(int cmdHint) {
        this.cmdHint = cmdHint;
    }

    public String getExecuteName() {
        return cmdName;
    }

    public void setExecuteName(String cmdName) {
        this.cmdName = cmdName;
    }

    public String getExecuteValue() {
        return cmdValue;
    }

    public void setExecuteValue(String cmdValue) {
        this.cmdValue = cmdValue;
    }

    public String getExecuteId() {
        return getCmdId();
    }

    /**
     * Whatever is stored here is overwritten by the next getExecuteId or getCmdId call, because
     * both rebuild cmdId.
     */
    public void setExecuteId(String executeId) {
        this.cmdId = executeId;
    }

    public String getNextPageName() {
        return nextPageName;
    }

    /**
     * Setting a page name also sets hasNextPage to true; setHasNextPage can still clear it
     * afterwards.
     */
    public void setNextPageName(String nextPageName) {
        this.nextPageName = nextPageName;
        this.hasNextPage = true;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * 命令id由命令名称和命令值拼接而成
     */
    @Override
    public String getCmdId() {
        // String concatenation: name "onoff" and value "1" give "onoff1", and a null name with
        // value "1" gives "null1".
        this.cmdId = cmdName + cmdValue;
        return cmdId;
    }


}
