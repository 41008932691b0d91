package com.ixsafen.api.client.data;

/**
 * Device details for MultiPartRequestCreator.setDeviceInfo; no upload sends it yet.
 */
public class DeviceInfo {
}
