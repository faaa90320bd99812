// Stands in for FastBle's com.clj.fastble.exception.BleException: why a connect, notify or write failed.
package com.clj.fastble.exception;

import java.io.Serializable;

public class BleException implements Serializable {

    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException{" + description + "}";
    }
}
