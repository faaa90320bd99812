package com.dradafen.radar.common.manifest;

import java.io.Serializable;

/**
 * An action of a device's timer (open, close or timing lists of BaseDeviceManifest).
 */
public class BaseTimingActionBean implements Serializable {
}
