/*
 * Supplies BarcodeDetector objects to Dagger through a single shared factory; every get call
 * builds a new detector with the no-argument constructor.
 */
package com.ixsafen.android.sdk.capture.detector.barcode;

import dagger.internal.Factory;

public final class BarcodeDetector_Factory implements Factory<BarcodeDetector> {
  @Override
  public BarcodeDetector get() {
    return newInstance();
  }

  public static BarcodeDetector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BarcodeDetector newInstance() {
    return new BarcodeDetector();
  }

  /**
   * The JVM creates INSTANCE lazily and exactly once, when create first touches this holder class,
   * and class initialization locks concurrent first calls.
   */
  private static final class InstanceHolder {
    private static final BarcodeDetector_Factory INSTANCE = new BarcodeDetector_Factory();
  }
}
