/*
 * Builds the SDK's object graph at construction as a web of Provider objects, then serves it two
 * ways: inject methods that assign fields on activities and fragments, and accessors that return
 * one object from a provider. Construction mostly wires providers together; apart from SdkModule,
 * the Token, the NativeDetector and the InstanceFactory wrappers, objects are made only when some
 * provider's get() runs, which happens inside an inject or accessor call. Locals are declared
 * before the lambdas and factories that capture them, so the constructor's order follows the
 * dependency order. Construction also writes the config's base URL into the shared NetworkModule
 * object.
 */
package com.ixsafen.android.sdk.capture.common.di;

import dagger.internal.InstanceFactory;
import android.content.Context;
import android.telephony.TelephonyManager;
import com.ixsafen.android.sdk.capture.IxsafenConfig;
import com.ixsafen.android.sdk.capture.analytics.AnalyticsApi;
import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.analytics.EnterpriseAnalytics_Factory;
import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.analytics.SegmentAnalytics_Factory;
import com.ixsafen.android.sdk.capture.analytics.SegmentInteractor_Factory;
import com.ixsafen.android.sdk.capture.common.di.network.NetworkModule;
import com.ixsafen.android.sdk.capture.common.di.network.NetworkModule_ProvideLivenessIntroVideoAPIFactory;
import com.ixsafen.android.sdk.capture.common.di.network.NetworkModule_ProvideRetrofitFactory;
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager;
import com.ixsafen.android.sdk.capture.common.preferences.PreferencesManager;
import com.ixsafen.android.sdk.capture.common.preferences.PreferencesManager_Factory;
import com.ixsafen.android.sdk.capture.config.ConfigurationInteractor;
import com.ixsafen.android.sdk.capture.config.ConfigurationInteractor_Factory;
import com.ixsafen.android.sdk.capture.detector.barcode.BarcodeDetector;
import com.ixsafen.android.sdk.capture.detector.barcode.BarcodeDetector_Factory;
import com.ixsafen.android.sdk.capture.detector.face.FaceDetector;
import com.ixsafen.android.sdk.capture.detector.face.FaceDetector_Factory;
import com.ixsafen.android.sdk.capture.detector.face.FaceOnDocumentDetector;
import com.ixsafen.android.sdk.capture.detector.face.FaceOnDocumentDetector_Factory;
import com.ixsafen.android.sdk.capture.detector.mrz.MRZDetector;
import com.ixsafen.android.sdk.capture.detector.mrz.MRZDetector_Factory;
import com.ixsafen.android.sdk.capture.detector.rectangle.RectangleDetector;
import com.ixsafen.android.sdk.capture.detector.rectangle.RectangleDetector_Factory;
import com.ixsafen.android.sdk.capture.detector.rectangle.RectangleTransformer;
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager;
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig;
import com.ixsafen.android.sdk.capture.internal.config.SDKConfigRepository;
import com.ixsafen.android.sdk.capture.internal.metadata.PhotoMetadataHelper;
import com.ixsafen.android.sdk.capture.internal.metadata.PhotoMetadataHelper_Factory;
import com.ixsafen.android.sdk.capture.internal.nfc.NfcInteractor;
import com.ixsafen.android.sdk.capture.internal.nfc.PassportNfcReader;
import com.ixsafen.android.sdk.capture.internal.ui.InitializationFragment;
import com.ixsafen.android.sdk.capture.internal.ui.viewmodel.InitializationPresenter;
import com.ixsafen.android.sdk.capture.internal.ui.viewmodel.InitializationPresenter_Factory;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector;
import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import com.ixsafen.android.sdk.capture.network.SardineExecutorInterface;
import com.ixsafen.android.sdk.capture.token.ApiV3TokenProvider;
import com.ixsafen.android.sdk.capture.token.ApiV3TokenProvider_Factory;
import com.ixsafen.android.sdk.capture.token.ApiV4TokenProvider;
import com.ixsafen.android.sdk.capture.token.ApiV4TokenProvider_Factory;
import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider;
import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider_Factory;
import com.ixsafen.android.sdk.capture.token.TokenExpirationHandler;
import com.ixsafen.android.sdk.capture.ui.DocumentSelectionFragment;
import com.ixsafen.android.sdk.capture.ui.DocumentSelectionFragment_MembersInjector;
import com.ixsafen.android.sdk.capture.ui.DocumentSelectionPresenter_Factory;
import com.ixsafen.android.sdk.capture.ui.FaceIntroFragment;
import com.ixsafen.android.sdk.capture.ui.FaceIntroFragment_MembersInjector;
import com.ixsafen.android.sdk.capture.ui.FaceIntroPresenter_Factory;
import com.ixsafen.android.sdk.capture.ui.FinalScreenFragment;
import com.ixsafen.android.sdk.capture.ui.FinalScreenFragment_MembersInjector;
import com.ixsafen.android.sdk.capture.ui.FinalScreenPresenter_Factory;
import com.ixsafen.android.sdk.capture.ui.IxsafenPresenter;
import com.ixsafen.android.sdk.capture.ui.WelcomeFragment;
import com.ixsafen.android.sdk.capture.ui.WelcomeFragment_MembersInjector;
import com.ixsafen.android.sdk.capture.ui.WelcomePresenter_Factory;
import com.ixsafen.android.sdk.capture.ui.WelcomePresenter_Factory_Impl;
import com.ixsafen.android.sdk.capture.ui.camera.DocumentV4Service;
import com.ixsafen.android.sdk.capture.ui.camera.DocumentV4Service_Factory;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlowPresenter;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlowPresenter_Factory;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.LivenessFlowStartActivity;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureFragment;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureFragmentPresenter;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureFragmentPresenter_Factory;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoFragment;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoPresenter;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoPresenter_Factory;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureResultFragment;
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService;
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService_Factory;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessInteractor;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.TimestampProvider;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoAPI;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoCache;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoCache_Factory;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoRepository;
import com.ixsafen.android.sdk.capture.ui.camera.util.DocumentAutoCaptureHelper;
import com.ixsafen.android.sdk.capture.ui.country_selection.CountrySelectionFragment;
import com.ixsafen.android.sdk.capture.ui.country_selection.CountrySelectionFragment_MembersInjector;
import com.ixsafen.android.sdk.capture.ui.country_selection.CountrySelectionPresenter;
import com.ixsafen.android.sdk.capture.ui.country_selection.GetCountriesForDocumentTypeUseCase;
import com.ixsafen.android.sdk.capture.ui.country_selection.GetCountriesForDocumentTypeUseCase_Factory;
import com.ixsafen.android.sdk.capture.ui.country_selection.GetCurrentCountryCodeUseCase;
import com.ixsafen.android.sdk.capture.ui.country_selection.GetCurrentCountryCodeUseCase_Factory;
import com.ixsafen.android.sdk.capture.ui.nfc.NfcDataRepository;
import com.ixsafen.android.sdk.capture.ui.userconsent.UserConsentPresenter;
import com.ixsafen.android.sdk.capture.ui.userconsent.UserConsentPresenter_Factory;
import com.ixsafen.android.sdk.capture.ui.userconsent.UserConsentRepository;
import com.ixsafen.android.sdk.capture.utils.DeviceSystemProvider;
import com.ixsafen.android.sdk.capture.utils.DeviceSystemProvider_Factory;
import com.ixsafen.android.sdk.capture.utils.ImageUtils;
import com.ixsafen.api.client.IxsafenAPI;
import com.ixsafen.api.client.token.Token;
import dagger.MembersInjector;
import javax.inject.Provider;
import com.ixsafen.segment.analytics.Analytics;

/**
 * The SDK's component, written by hand in the form of the factories beside it: every binding is a
 * Provider made from its factory (or, for a class without one, from its constructor). Only the
 * NativeDetector is kept once per component; every other injection gets new objects. SdkController
 * builds it from the starting activity's config and the application context.
 */
public final class DaggerSdkComponent implements SdkComponent {
  /**
   * Kept as a field because both inject(LivenessFlowStartActivity) and the IxsafenPresenter
   * factory draw from it; each get() runs the lambda and builds a new RuntimePermissionsManager,
   * so no two requests share one.
   */
  private final Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider;
  private final Provider<CaptureFlowPresenter> captureFlowPresenterProvider;
  private final Provider<DocumentLivenessService> documentLivenessServiceProvider;
  private final Provider<InitializationPresenter> initializationPresenterProvider;
  private final Provider<CaptureFragmentPresenter> captureFragmentPresenterProvider;
  private final Provider<CaptureInfoPresenter> captureInfoPresenterProvider;
  /**
   * Fragments are made by the framework, so their fields are filled by these injectors on an
   * existing object; each inject overload below passes its fragment to injectMembers.
   */
  private final MembersInjector<WelcomeFragment> welcomeFragmentMembersInjector;
  private final MembersInjector<DocumentSelectionFragment> documentSelectionFragmentMembersInjector;
  private final MembersInjector<FaceIntroFragment> faceIntroFragmentMembersInjector;
  private final MembersInjector<FinalScreenFragment> finalScreenFragmentMembersInjector;
  private final MembersInjector<CountrySelectionFragment> countrySelectionFragmentMembersInjector;
  private final Provider<IxsafenPresenter> ixsafenPresenterProvider;
  private final Provider<UserConsentPresenter> userConsentPresenterProvider;
  private final Provider<NfcInteractor> nfcInteractorProvider;
  /**
   * Built on the V3 IxsafenAPI; the V4-based service stays a constructor local that reaches
   * callers only inside DocumentV4Service and DocumentLivenessService.
   */
  private final Provider<IxsafenApiService> ixsafenApiServiceProvider;
  private final Provider<DocumentV4Service> documentV4ServiceProvider;
  private final Provider<PhotoMetadataHelper> photoMetadataHelperProvider;
  private final Provider<PreferencesManager> preferencesManagerProvider;
  private final Provider<ConfigurationInteractor> configurationInteractorProvider;
  private final Provider<DeviceSystemProvider> deviceSystemProvider;
  private final Provider<TimestampProvider> timestampProvider;
  private final Provider<LivenessIntroVideoCache> livenessIntroVideoCacheProvider;
  private final Provider<FaceDetector> faceDetectorProvider;
  private final Provider<FaceOnDocumentDetector> faceOnDocumentDetectorProvider;
  private final Provider<MRZDetector> mrzDetectorProvider;
  private final Provider<RectangleDetector> rectangleDetectorProvider;

  /**
   * Nothing behind a lambda or factory runs here; a Java lambda may capture only effectively final
   * locals declared above it, which is why shared pieces such as contextProvider and tokenProvider
   * come first.
   */
  private DaggerSdkComponent(Context context, IxsafenConfig ixsafenConfig) {
    // Every SdkModule_* factory below receives this one module instance, so each module-provided
    // binding is built from the same config.
    SdkModule sdkModule = new SdkModule(ixsafenConfig);
    // Sets the base URL on the process-wide NetworkModule object as soon as a component is built,
    // before any Retrofit provider is asked; a component built later with another config sets it
    // again.
    NetworkModule.INSTANCE.setBaseUrl(ixsafenConfig.getBaseUrl());
    // Wraps the given context so each get() returns that same object; SdkController passes the
    // application context, so the graph is not tied to one activity.
    Provider<Context> contextProvider = InstanceFactory.create(context);
    // One Token from the config's sdkToken, shared by all three token providers and the executor;
    // a different token needs a new component.
    Provider<Token> tokenProvider = InstanceFactory.create(new Token(ixsafenConfig.getSdkToken()));
    // This one schedulers provider feeds every presenter, helper and service below that takes
    // schedulers.
    Provider<SchedulersProvider> schedulersProvider = SdkModule_ProvideSchedulersProviderFactory.create(sdkModule);
    // A constructor reference used as a Provider: each get() makes a new IdentityInteractor.
    Provider<IdentityInteractor> identityInteractorProvider = IdentityInteractor::new;
    // Each get() makes a new IxsafenRemoteConfig, so SDKConfigRepository, PhotoMetadataHelper and
    // WelcomePresenter are not handed one shared object by this provider.
    Provider<IxsafenRemoteConfig> ixsafenRemoteConfigProvider = IxsafenRemoteConfig::new;
    // Captures context directly instead of contextProvider; both yield the same object.
    this.runtimePermissionsManagerProvider = () -> new RuntimePermissionsManager(context);

    // API clients and services
    Provider<ApiV3TokenProvider> apiV3TokenProvider = ApiV3TokenProvider_Factory.create(tokenProvider);
    // The V3 and V4 token providers wrap the same Token and differ only in their factory; each
    // IxsafenAPI version below takes its matching one.
    Provider<ApiV4TokenProvider> apiV4TokenProvider = ApiV4TokenProvider_Factory.create(tokenProvider);
    // Gets the raw token as well as both versioned providers, and is the one token provider passed
    // to both IxsafenApiService bindings.
    Provider<IxsafenTokenProvider> ixsafenTokenProvider = IxsafenTokenProvider_Factory.create(tokenProvider, apiV3TokenProvider, apiV4TokenProvider);
    // The two IxsafenAPI bindings differ only in the token provider passed: V3 here, V4 on the
    // next line.
    Provider<IxsafenAPI> ixsafenApiV3Provider = SdkModule_ProvideIxsafenAPIV3Factory.create(sdkModule, apiV3TokenProvider);
    Provider<IxsafenAPI> ixsafenApiV4Provider = SdkModule_ProvideIxsafenAPIV4Factory.create(sdkModule, apiV4TokenProvider);
    // Each get() makes a new TokenExpirationHandler.
    Provider<TokenExpirationHandler> expirationHandlerProvider = TokenExpirationHandler::new;
    // The executor is built from the component's context and the same Token the APIs use.
    Provider<SardineExecutorInterface> sardineExecutorProvider = SdkModule_ProvideSardineExecutorFactory.create(sdkModule, contextProvider, tokenProvider);
    // The service handed out by ixsafenApiService(): a V3 IxsafenAPI together with the shared
    // token, identity, expiration-handler and executor providers.
    this.ixsafenApiServiceProvider = SdkModule_ProvideIxsafenApiServiceFactory.create(sdkModule, ixsafenApiV3Provider, ixsafenTokenProvider, identityInteractorProvider, expirationHandlerProvider, sardineExecutorProvider);
    // Same arguments as the line above except the V4 IxsafenAPI, so the two services differ only
    // in API version.
    Provider<IxsafenApiService> ixsafenApiServiceV4Provider = SdkModule_ProvideIxsafenApiServiceV4Factory.create(sdkModule, ixsafenApiV4Provider, ixsafenTokenProvider, identityInteractorProvider, expirationHandlerProvider, sardineExecutorProvider);
    // Both document services sit on the V4 service; DocumentLivenessService also takes schedulers
    // and reaches screens only through inject(LivenessFlowStartActivity).
    this.documentV4ServiceProvider = DocumentV4Service_Factory.create(ixsafenApiServiceV4Provider);
    this.documentLivenessServiceProvider = DocumentLivenessService_Factory.create(ixsafenApiServiceV4Provider, schedulersProvider);
    // Each get() builds a new repository over a V3 IxsafenAPI and a new IxsafenRemoteConfig;
    // InitializationPresenter and IxsafenPresenter both take this provider.
    Provider<SDKConfigRepository> sdkConfigRepositoryProvider = () -> new SDKConfigRepository(ixsafenApiV3Provider.get(), ixsafenRemoteConfigProvider.get());
    // InitializationFragment's presenter; each injection asks the repository provider again.
    this.initializationPresenterProvider = InitializationPresenter_Factory.create(sdkConfigRepositoryProvider, schedulersProvider);

    // Analytics: AnalyticsInteractor is bound to SegmentInteractor
    Provider<AnalyticsApi> analyticsApiProvider = SdkIxsafenProductionModule_ProvideAnalyticsApi$ixsafen_capture_sdk_core_releaseFactory.create(
        EnterpriseAnalytics_Factory.create(), SegmentAnalytics_Factory.create(Analytics::new), SdkModule_ProvideEnterpriseConfigFactory.create(sdkModule));
    // The bound method reference turns the SegmentInteractor factory, created once here, into a
    // Provider<AnalyticsInteractor> whose get() runs per request. Where events end depends on
    // provideAnalyticsApi: with disableMobileSdkAnalytics true in the EnterpriseConfig,
    // trackUserConsent reaches EnterpriseAnalytics and is dropped; with false it reaches a
    // SegmentAnalytics over an Analytics from Analytics::new.
    Provider<AnalyticsInteractor> analyticsInteractorProvider = SegmentInteractor_Factory.create(analyticsApiProvider, identityInteractorProvider)::get;
    // Consent goes through the V3 API, as SDKConfigRepository does; each get() makes a new
    // repository.
    Provider<UserConsentRepository> userConsentRepositoryProvider = () -> new UserConsentRepository(ixsafenApiV3Provider.get());
    // The consent presenter combines that repository with the analytics interactor, so acceptance
    // is both sent to the API and tracked as an event.
    this.userConsentPresenterProvider = UserConsentPresenter_Factory.create(userConsentRepositoryProvider, analyticsInteractorProvider, schedulersProvider);

    // Capture flow
    this.captureFlowPresenterProvider = CaptureFlowPresenter_Factory.create(() -> new LivenessInteractor(context), ImageUtils::new, schedulersProvider);
    // The capture presenter and its auto capture helper must share the detector the frames go to.
    Provider<NativeDetector> nativeDetectorProvider = InstanceFactory.create(new NativeDetector());
    // The barcode detector comes from a factory with no inputs and is used only by the auto
    // capture helper.
    Provider<BarcodeDetector> barcodeDetectorProvider = BarcodeDetector_Factory.create();
    // Each get() builds a new helper, but nativeDetectorProvider returns the one NativeDetector
    // made above. Example: two CaptureFragments injected in turn get presenters P1 and P2 with
    // helpers H1 and H2, and P1, P2, H1 and H2 all receive that one NativeDetector.
    Provider<DocumentAutoCaptureHelper> autoCaptureHelperProvider = () -> new DocumentAutoCaptureHelper(nativeDetectorProvider.get(), barcodeDetectorProvider.get(), schedulersProvider.get());
    // The presenter takes the detector provider itself as well as the helper, so it and its helper
    // see the same NativeDetector.
    this.captureFragmentPresenterProvider = CaptureFragmentPresenter_Factory.create(nativeDetectorProvider, autoCaptureHelperProvider, schedulersProvider);
    // The info screen's presenter takes no dependencies.
    this.captureInfoPresenterProvider = CaptureInfoPresenter_Factory.create();
    this.timestampProvider = SdkModule_ProvideTimestampProviderFactory.create(sdkModule);
    // The face, face-on-document and MRZ detectors come from factories with no inputs and are
    // reached only through the accessors below.
    this.faceDetectorProvider = FaceDetector_Factory.create();
    this.faceOnDocumentDetectorProvider = FaceOnDocumentDetector_Factory.create();
    this.mrzDetectorProvider = MRZDetector_Factory.create();
    // RectangleTransformer::new is the transformer provider, so it makes a new transformer on each
    // get().
    this.rectangleDetectorProvider = RectangleDetector_Factory.create(RectangleTransformer::new);
    // Takes the identity and remote-config providers, each of which yields a new object per get().
    this.photoMetadataHelperProvider = PhotoMetadataHelper_Factory.create(identityInteractorProvider, ixsafenRemoteConfigProvider);
    // Reached only through the deviceSystemProvider() accessor.
    this.deviceSystemProvider = DeviceSystemProvider_Factory.create();

    // Screens
    this.welcomeFragmentMembersInjector = WelcomeFragment_MembersInjector.create(
        WelcomePresenter_Factory_Impl.create(WelcomePresenter_Factory.create(analyticsInteractorProvider, ixsafenRemoteConfigProvider)));
    // These three screens' presenters need only the analytics interactor; WelcomeFragment's also
    // takes a remote config and goes through WelcomePresenter_Factory_Impl.
    this.documentSelectionFragmentMembersInjector = DocumentSelectionFragment_MembersInjector.create(DocumentSelectionPresenter_Factory.create(analyticsInteractorProvider));
    this.faceIntroFragmentMembersInjector = FaceIntroFragment_MembersInjector.create(FaceIntroPresenter_Factory.create(analyticsInteractorProvider));
    this.finalScreenFragmentMembersInjector = FinalScreenFragment_MembersInjector.create(FinalScreenPresenter_Factory.create(analyticsInteractorProvider));
    // The country list use case is given the context provider, which yields the component's
    // context.
    Provider<GetCountriesForDocumentTypeUseCase> countriesProvider = GetCountriesForDocumentTypeUseCase_Factory.create(contextProvider);
    // The TelephonyManager is fetched from the context inside the lambda, so the system service is
    // looked up only when a CountrySelectionPresenter is built.
    Provider<GetCurrentCountryCodeUseCase> countryCodeProvider = GetCurrentCountryCodeUseCase_Factory.create(
        () -> (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    // Each injection builds a new CountrySelectionPresenter with a new use case of each kind.
    this.countrySelectionFragmentMembersInjector = CountrySelectionFragment_MembersInjector.create(
        () -> new CountrySelectionPresenter(countriesProvider.get(), countryCodeProvider.get()));

    // Start screen, NFC and local storage
    Provider<LivenessIntroVideoAPI> livenessIntroVideoApiProvider = NetworkModule_ProvideLivenessIntroVideoAPIFactory.create(NetworkModule_ProvideRetrofitFactory.create());
    // IxsafenPresenter gets a new LivenessIntroVideoRepository over an API from
    // NetworkModule_ProvideRetrofitFactory, which is passed nothing from the config;
    // DocumentConfigurationManager and NfcDataRepository are new per build, and the analytics,
    // permissions, config repository and schedulers providers are the shared ones above.
    this.ixsafenPresenterProvider = SdkIxsafenProductionModule_ProvideIxsafenPresenterFactory.create(
        analyticsInteractorProvider, runtimePermissionsManagerProvider, () -> new LivenessIntroVideoRepository(livenessIntroVideoApiProvider.get()),
        DocumentConfigurationManager::new, sdkConfigRepositoryProvider, NfcDataRepository::new, schedulersProvider);
    // The adapter provider can yield null on a device without NFC; NfcInteractor takes that
    // nullable adapter together with a new PassportNfcReader.
    this.nfcInteractorProvider = SdkCaptureProductionModule_ProvideNfcInteractorFactory.create(
        SdkCaptureProductionModule_ProvideNfcAdapterFactory.create(contextProvider), PassportNfcReader::new);
    // The video cache and the preferences both take the component's context, which SdkController
    // sets to the application context.
    this.livenessIntroVideoCacheProvider = LivenessIntroVideoCache_Factory.create(contextProvider);
    this.preferencesManagerProvider = PreferencesManager_Factory.create(contextProvider);
    // Wraps the very IxsafenConfig passed to create, so every ConfigurationInteractor sees the
    // host's settings as given.
    this.configurationInteractorProvider = ConfigurationInteractor_Factory.create(InstanceFactory.create(ixsafenConfig));
  }

  /**
   * The constructor is private, so this is the only way to build a component; SdkController calls
   * it with context.applicationContext and the starting activity's config.
   */
  public static SdkComponent create(Context context, IxsafenConfig ixsafenConfig) {
    return new DaggerSdkComponent(context, ixsafenConfig);
  }

  /**
   * Each call reassigns all three fields from fresh get() calls; the permissions manager, coming
   * from a lambda, is a new object every time.
   */
  @Override
  public void inject(LivenessFlowStartActivity activity) {
    activity.runtimePermissionsManager = runtimePermissionsManagerProvider.get();
    activity.presenter = captureFlowPresenterProvider.get();
    activity.livenessService = documentLivenessServiceProvider.get();
  }

  @Override
  public void inject(InitializationFragment fragment) {
    fragment.initializationPresenter = initializationPresenterProvider.get();
  }

  /**
   * The presenter shares the component's one NativeDetector with every other capture presenter
   * built from this component.
   */
  @Override
  public void inject(CaptureFragment fragment) {
    fragment.presenter = captureFragmentPresenterProvider.get();
  }

  @Override
  public void inject(CaptureInfoFragment fragment) {
    fragment.presenter = captureInfoPresenterProvider.get();
  }

  /**
   * The result screen has no @Inject fields.
   */
  @Override
  public void inject(CaptureResultFragment fragment) {
  }

  /**
   * Delegates to the stored injector, which fills the fields of the fragment the framework already
   * created.
   */
  @Override
  public void inject(WelcomeFragment fragment) {
    welcomeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DocumentSelectionFragment fragment) {
    documentSelectionFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FaceIntroFragment fragment) {
    faceIntroFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FinalScreenFragment fragment) {
    finalScreenFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CountrySelectionFragment fragment) {
    countrySelectionFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Each accessor returns provider.get() with no caching here, so a caller that needs one object
   * must keep the result; two ixsafenPresenter() calls run provideIxsafenPresenter twice and give
   * two presenters.
   */
  @Override
  public IxsafenPresenter ixsafenPresenter() {
    return ixsafenPresenterProvider.get();
  }

  @Override
  public UserConsentPresenter userConsentPresenter() {
    return userConsentPresenterProvider.get();
  }

  @Override
  public NfcInteractor nfcInteractor() {
    return nfcInteractorProvider.get();
  }

  @Override
  public IxsafenApiService ixsafenApiService() {
    return ixsafenApiServiceProvider.get();
  }

  /**
   * Backed by the V4 IxsafenApiService, unlike ixsafenApiService().
   */
  @Override
  public DocumentV4Service documentV4Service() {
    return documentV4ServiceProvider.get();
  }

  @Override
  public PhotoMetadataHelper photoMetadataHelper() {
    return photoMetadataHelperProvider.get();
  }

  @Override
  public PreferencesManager preferencesManager() {
    return preferencesManagerProvider.get();
  }

  @Override
  public ConfigurationInteractor configurationInteractor() {
    return configurationInteractorProvider.get();
  }

  @Override
  public DeviceSystemProvider deviceSystemProvider() {
    return deviceSystemProvider.get();
  }

  @Override
  public TimestampProvider timestampProvider() {
    return timestampProvider.get();
  }

  @Override
  public LivenessIntroVideoCache livenessIntroVideoCache() {
    return livenessIntroVideoCacheProvider.get();
  }

  @Override
  public FaceDetector faceDetector() {
    return faceDetectorProvider.get();
  }

  @Override
  public FaceOnDocumentDetector faceOnDocumentDetector() {
    return faceOnDocumentDetectorProvider.get();
  }

  @Override
  public MRZDetector mrzDetector() {
    return mrzDetectorProvider.get();
  }

  @Override
  public RectangleDetector rectangleDetector() {
    return rectangleDetectorProvider.get();
  }
}
