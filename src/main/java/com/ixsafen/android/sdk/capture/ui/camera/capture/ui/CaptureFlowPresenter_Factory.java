/*
 * Builds CaptureFlowPresenter objects for Dagger from three stored providers: the liveness
 * interactor, the image utilities and the schedulers. get resolves all three and passes them to
 * newInstance, which calls the constructor. create is the static entry point that wraps the
 * providers without resolving any of them.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui;

import dagger.internal.Factory;

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessInteractor;
import com.ixsafen.android.sdk.capture.utils.ImageUtils;
import javax.inject.Provider;

public final class CaptureFlowPresenter_Factory implements Factory<CaptureFlowPresenter> {
  private final Provider<LivenessInteractor> livenessInteractorProvider;

  private final Provider<ImageUtils> imageUtilsProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public CaptureFlowPresenter_Factory(
      Provider<LivenessInteractor> livenessInteractorProvider,
      Provider<ImageUtils> imageUtilsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.livenessInteractorProvider = livenessInteractorProvider;
    this.imageUtilsProvider = imageUtilsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public CaptureFlowPresenter get() {
    // Java evaluates arguments left to right, so the liveness interactor provider is asked first
    // and the schedulers provider last. Because newInstance always constructs, every call returns
    // a new presenter.
    return newInstance(livenessInteractorProvider.get(), imageUtilsProvider.get(), schedulersProvider.get());
  }

  public static CaptureFlowPresenter_Factory create(Provider<LivenessInteractor> livenessInteractorProvider, Provider<ImageUtils> imageUtilsProvider, Provider<SchedulersProvider> schedulersProvider) {
    return new CaptureFlowPresenter_Factory(livenessInteractorProvider, imageUtilsProvider, schedulersProvider);
  }

  public static CaptureFlowPresenter newInstance(LivenessInteractor livenessInteractor, ImageUtils imageUtils, SchedulersProvider schedulersProvider) {
    return new CaptureFlowPresenter(livenessInteractor, imageUtils, schedulersProvider);
  }
}
