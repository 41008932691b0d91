/*
 * Builds RectangleDetector objects, each with a RectangleTransformer pulled from an injected
 * provider at build time rather than stored in this factory.
 */
package com.ixsafen.android.sdk.capture.detector.rectangle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RectangleDetector_Factory implements Factory<RectangleDetector> {
  private final Provider<RectangleTransformer> transformerProvider;

  public RectangleDetector_Factory(Provider<RectangleTransformer> transformerProvider) {
    this.transformerProvider = transformerProvider;
  }

  @Override
  public RectangleDetector get() {
    // The transformer is requested on every get, so whether detectors share one transformer
    // depends on how that provider is scoped.
    return newInstance(transformerProvider.get());
  }

  public static RectangleDetector_Factory create(
      Provider<RectangleTransformer> transformerProvider) {
    return new RectangleDetector_Factory(transformerProvider);
  }

  /**
   * Lets callers build a detector with their own transformer and skip the provider.
   */
  public static RectangleDetector newInstance(RectangleTransformer transformer) {
    return new RectangleDetector(transformer);
  }
}
