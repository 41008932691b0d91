/*
 * Supplies DeviceSystemProvider objects, which need no dependencies; one shared factory is reused
 * while get creates a fresh provider each call.
 */
package com.ixsafen.android.sdk.capture.utils;

import dagger.internal.Factory;

public final class DeviceSystemProvider_Factory implements Factory<DeviceSystemProvider> {
  @Override
  public DeviceSystemProvider get() {
    return newInstance();
  }

  public static DeviceSystemProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceSystemProvider newInstance() {
    return new DeviceSystemProvider();
  }

  /**
   * The holder class delays creating the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final DeviceSystemProvider_Factory INSTANCE = new DeviceSystemProvider_Factory();
  }
}
