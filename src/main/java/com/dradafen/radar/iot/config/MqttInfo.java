/*
 * Holds the broker address, the port as text, the credentials and a type, and is Serializable so
 * it can be passed in one piece; check tells whether the four strings are filled in.
 */
package com.dradafen.radar.iot.config;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The MQTT broker a Wi-Fi device is given while it is configured (SYConfigCmd.getSecurityBody).
 */
public class MqttInfo implements Serializable {

    private String addr;
    private String port;
    private String username;
    private String password;
    private int type;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getType() {
        return type;
    }

    /**
     * True when address, port, user name and password are all given.
     */
    public boolean check() {
        // type is not checked, and an empty string fails like null, e.g. port "" makes the result
        // false.
        return !TextUtils.isEmpty(addr) && !TextUtils.isEmpty(port)
                && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
    }

    @Override
    public String toString() {
        // Leaves the password out, so printing an instance does not show it.
        return "MqttInfo{addr='" + addr + "', port='" + port + "', username='" + username + "', type=" + type + '}';
    }
}
