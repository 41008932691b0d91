/*
 * Supplies MRZDetector objects to Dagger through a single shared factory; each get returns a new
 * detector and never a cached one.
 */
package com.ixsafen.android.sdk.capture.detector.mrz;

import dagger.internal.Factory;

public final class MRZDetector_Factory implements Factory<MRZDetector> {
  @Override
  public MRZDetector get() {
    return newInstance();
  }

  public static MRZDetector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MRZDetector newInstance() {
    return new MRZDetector();
  }

  /**
   * INSTANCE is created once, lazily, the first time create reads it.
   */
  private static final class InstanceHolder {
    private static final MRZDetector_Factory INSTANCE = new MRZDetector_Factory();
  }
}
