/*
 * Supplies the IxsafenPresenter for dependency injection. get() takes one value from each of seven
 * providers in a fixed order and passes them to the static provideIxsafenPresenter. That method
 * hands them to the module's singleton INSTANCE and rejects a null result. The factory holds only
 * the providers, so whether consumers share a presenter depends on those providers and on any
 * scope placed around this factory.
 */
package com.ixsafen.android.sdk.capture.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager;
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager;
import com.ixsafen.android.sdk.capture.internal.config.SDKConfigRepository;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.ui.IxsafenPresenter;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoRepository;
import com.ixsafen.android.sdk.capture.ui.nfc.NfcDataRepository;
import javax.inject.Provider;

/**
 * Builds an IxsafenPresenter from seven providers. It keeps no instance, so each get() runs the
 * module method again with whatever the providers return at that moment.
 */
public final class SdkIxsafenProductionModule_ProvideIxsafenPresenterFactory implements Factory<IxsafenPresenter> {
  /**
   * Each provider field is read only inside get(), once per call. A provider that creates new
   * objects therefore gives every presenter fresh dependencies, while a scoped provider hands out
   * the same one each time.
   */
  private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

  private final Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider;

  private final Provider<LivenessIntroVideoRepository> livenessIntroVideoRepositoryProvider;

  private final Provider<DocumentConfigurationManager> documentConfigurationManagerProvider;

  private final Provider<SDKConfigRepository> sdkConfigRepositoryProvider;

  private final Provider<NfcDataRepository> nfcDataRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Stores the providers without calling them, so building the factory creates no dependencies
   * yet. A null provider is not rejected here; it would only fail with NullPointerException when
   * get() calls it.
   */
  public SdkIxsafenProductionModule_ProvideIxsafenPresenterFactory(
      Provider<AnalyticsInteractor> analyticsInteractorProvider,
      Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider,
      Provider<LivenessIntroVideoRepository> livenessIntroVideoRepositoryProvider,
      Provider<DocumentConfigurationManager> documentConfigurationManagerProvider,
      Provider<SDKConfigRepository> sdkConfigRepositoryProvider,
      Provider<NfcDataRepository> nfcDataRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.analyticsInteractorProvider = analyticsInteractorProvider;
    this.runtimePermissionsManagerProvider = runtimePermissionsManagerProvider;
    this.livenessIntroVideoRepositoryProvider = livenessIntroVideoRepositoryProvider;
    this.documentConfigurationManagerProvider = documentConfigurationManagerProvider;
    this.sdkConfigRepositoryProvider = sdkConfigRepositoryProvider;
    this.nfcDataRepositoryProvider = nfcDataRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Does nothing beyond calling the constructor, so a factory from create and one from new behave
   * the same.
   */
  public static SdkIxsafenProductionModule_ProvideIxsafenPresenterFactory create(
      Provider<AnalyticsInteractor> analyticsInteractorProvider,
      Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider,
      Provider<LivenessIntroVideoRepository> livenessIntroVideoRepositoryProvider,
      Provider<DocumentConfigurationManager> documentConfigurationManagerProvider,
      Provider<SDKConfigRepository> sdkConfigRepositoryProvider,
      Provider<NfcDataRepository> nfcDataRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new SdkIxsafenProductionModule_ProvideIxsafenPresenterFactory(analyticsInteractorProvider, runtimePermissionsManagerProvider, livenessIntroVideoRepositoryProvider, documentConfigurationManagerProvider, sdkConfigRepositoryProvider, nfcDataRepositoryProvider, schedulersProvider);
  }

  /**
   * Lets callers that already hold the seven dependencies skip the providers. The argument order
   * must match SdkIxsafenProductionModule.provideIxsafenPresenter, and the module result goes
   * through Preconditions.checkNotNull before it is returned.
   */
  public static IxsafenPresenter provideIxsafenPresenter(AnalyticsInteractor analyticsInteractor,
      RuntimePermissionsManager runtimePermissionsManager,
      LivenessIntroVideoRepository livenessIntroVideoRepository,
      DocumentConfigurationManager documentConfigurationManager,
      SDKConfigRepository sdkConfigRepository, NfcDataRepository nfcDataRepository,
      SchedulersProvider schedulersProvider) {
    // If the module returns null, checkNotNull throws NullPointerException. Neither this method
    // nor get() ever hands a null presenter to a caller.
    return Preconditions.checkNotNull(SdkIxsafenProductionModule.INSTANCE.provideIxsafenPresenter(analyticsInteractor, runtimePermissionsManager, livenessIntroVideoRepository, documentConfigurationManager, sdkConfigRepository, nfcDataRepository, schedulersProvider));
  }

  @Override
  public IxsafenPresenter get() {
    // Java evaluates the arguments left to right, so the providers are called in parameter order.
    // If one throws, the later providers are not called and no presenter is built.
    return provideIxsafenPresenter(analyticsInteractorProvider.get(), runtimePermissionsManagerProvider.get(), livenessIntroVideoRepositoryProvider.get(), documentConfigurationManagerProvider.get(), sdkConfigRepositoryProvider.get(), nfcDataRepositoryProvider.get(), schedulersProvider.get());
  }
}
