package com.dradafen.radar.common.manifest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Extended resources of a manifest, keyed by the pid part the lookup uses (see ManifestHelper).
 */
public class ExtendDeviceConfig implements Serializable {

    public Map<String, ExtendDeviceResource> mExtendDeviceResourceMap = new HashMap<>();
}
