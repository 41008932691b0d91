/*
 * Supplies FaceOnDocumentDetector objects to Dagger through a single shared factory; each get
 * builds a new detector through the no-argument constructor.
 */
package com.ixsafen.android.sdk.capture.detector.face;

import dagger.internal.Factory;

public final class FaceOnDocumentDetector_Factory implements Factory<FaceOnDocumentDetector> {
  @Override
  public FaceOnDocumentDetector get() {
    return newInstance();
  }

  public static FaceOnDocumentDetector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FaceOnDocumentDetector newInstance() {
    return new FaceOnDocumentDetector();
  }

  /**
   * The holder class defers creating INSTANCE until create first runs, and the JVM makes that
   * happen once.
   */
  private static final class InstanceHolder {
    private static final FaceOnDocumentDetector_Factory INSTANCE = new FaceOnDocumentDetector_Factory();
  }
}
