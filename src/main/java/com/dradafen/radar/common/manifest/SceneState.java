package com.dradafen.radar.common.manifest;

import java.io.Serializable;

/**
 * The light state a scene sets: lightness and colour temperature.
 */
public class SceneState implements Serializable {

    private int lightness;
    private int temp;

    public SceneState() {
    }

    public SceneState(int lightness, int temp) {
        this.lightness = lightness;
        this.temp = temp;
    }

    public int getLightness() {
        return lightness;
    }

    public int getTemp() {
        return temp;
    }
}
