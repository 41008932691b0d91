/*
 * Produces CaptureFragmentPresenter objects for Dagger from a native detector, a document
 * auto-capture helper and a schedulers provider. The factory stores only providers, and nothing is
 * resolved until get. get pulls one value from each provider and passes them, in constructor
 * order, through newInstance. create and the public constructor are equivalent ways to build the
 * factory.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

import dagger.internal.Factory;

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector;
import com.ixsafen.android.sdk.capture.ui.camera.util.DocumentAutoCaptureHelper;
import javax.inject.Provider;

public final class CaptureFragmentPresenter_Factory implements Factory<CaptureFragmentPresenter> {
  private final Provider<NativeDetector> nativeDetectorProvider;

  private final Provider<DocumentAutoCaptureHelper> autocaptureHelperProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public CaptureFragmentPresenter_Factory(
      Provider<NativeDetector> nativeDetectorProvider,
      Provider<DocumentAutoCaptureHelper> autocaptureHelperProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.nativeDetectorProvider = nativeDetectorProvider;
    this.autocaptureHelperProvider = autocaptureHelperProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public CaptureFragmentPresenter get() {
    // Each call resolves all three providers again and constructs a new presenter. Whether the
    // detector or helper instance is shared between presenters depends on how those providers are
    // bound.
    return newInstance(nativeDetectorProvider.get(), autocaptureHelperProvider.get(), schedulersProvider.get());
  }

  public static CaptureFragmentPresenter_Factory create(Provider<NativeDetector> nativeDetectorProvider, Provider<DocumentAutoCaptureHelper> autocaptureHelperProvider, Provider<SchedulersProvider> schedulersProvider) {
    return new CaptureFragmentPresenter_Factory(nativeDetectorProvider, autocaptureHelperProvider, schedulersProvider);
  }

  public static CaptureFragmentPresenter newInstance(NativeDetector nativeDetector, DocumentAutoCaptureHelper autocaptureHelper, SchedulersProvider schedulersProvider) {
    return new CaptureFragmentPresenter(nativeDetector, autocaptureHelper, schedulersProvider);
  }
}
