/*
 * Supplies FaceDetector objects to Dagger through a single shared factory; each get builds a new
 * detector, since FaceDetector takes no dependencies.
 */
package com.ixsafen.android.sdk.capture.detector.face;

import dagger.internal.Factory;

public final class FaceDetector_Factory implements Factory<FaceDetector> {
  @Override
  public FaceDetector get() {
    return newInstance();
  }

  public static FaceDetector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FaceDetector newInstance() {
    return new FaceDetector();
  }

  /**
   * INSTANCE is built on the first create call and then reused for all later calls.
   */
  private static final class InstanceHolder {
    private static final FaceDetector_Factory INSTANCE = new FaceDetector_Factory();
  }
}
