package com.dradafen.radar.activity.bean;

/**
 * Mesh network parameters shown and set on MeshParamActivity, stored per network as JSON by
 * MeshParamHelper. Each value is the one last confirmed by the device; a network with nothing
 * stored yet starts with every value 0 and no group response.
 */
public class MeshParam {
    /**
     * Gateway id (1..16 or 0xff).
     */
    public int gatewayId;
    /**
     * Blink time in units of 100 ms.
     */
    public int blinkTime;
    /**
     * Reset time in minutes.
     */
    public int resetTime;
    /**
     * Heartbeat interval in minutes.
     */
    public int heartbeatTime;
    public int linkTTL;
    /**
     * Link time in seconds.
     */
    public int linkTime;
    /**
     * Command delay in seconds.
     */
    public int cmdDelay;
    /**
     * Retries of a command.
     */
    public int cmdTryNum;
    /**
     * Spacing of the retries in units of 100 ms.
     */
    public int cmdTryTime;
    /**
     * Whether groups answer commands; without it group commands go unacknowledged.
     */
    public boolean haveGroupResponse;
}
