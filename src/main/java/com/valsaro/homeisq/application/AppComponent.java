/*
 * Builds one object graph for the app and hands its objects to the application and to each
 * activity, fragment and dialog as Android creates them. The constructor assigns the providers in
 * dependency order: the shared-preferences store and admin session first, then the gateway
 * clients, the detection chain and the router presenter over the per-kind adapters, then the
 * repositories over that presenter, the presenters over the repositories, the BLE setup helpers
 * and the log-upload chain. Almost every provider is wrapped in DoubleCheck, so each of those
 * objects is built on first request and then shared by every later caller of this component. The
 * constructor then fills a class-to-injector map. inject(application) installs injectAndroid,
 * which looks a screen up in that map by its class or nearest superclass and runs the matching
 * inject method to set its fields.
 */
package com.valsaro.homeisq.application;

import android.app.Application;
import android.content.Context;
import app.gateway.AdminRepository;
import app.gateway.AdminRepositoryFactory;
import app.gateway.ModelProviderFactory;
import app.gateway.QrConfigService;
import app.gateway.ClientAdapter;
import app.gateway.DeviceControllerFactory;
import app.gateway.GatewayRepository;
import app.gateway.GatewayRepositoryFactory;
import app.gateway.RequestHandlerFactory;
import app.gateway.RouterForwarder;
import app.gateway.SignalStrengthStoreFactory;
import app.gateway.StatusCollector;
import app.gateway.StatusCollectorFactory;
import app.gateway.WifiRouterRepository;
import app.gateway.WifiRouterRepositoryFactory;
import app.hsi.AdminSessionStoreFactory;
import app.hsi.BleConnection;
import app.hsi.BleConnectionFactory;
import app.hsi.ContextSession;
import app.hsi.ContextSessionFactory;
import app.hsi.DetectionChain;
import app.hsi.DetectionChainFactory;
import app.hsi.HsiApiService;
import app.hsi.NokiaGatewayClient;
import app.hsi.NokiaWebsocketService;
import app.hsi.NokiaWebsocketServiceFactory;
import app.hsi.RouterPresenter;
import app.hsi.RouterPresenterFactory;
import app.hsi.SetupCallbacks;
import app.logging.BindingFactory;
import app.logging.HttpClientFactory;
import app.logging.ProviderFactory;
import app.logging.SplunkDatabaseFactory;
import app.logging.WorkManagerFactory;
import app.presenter.AccessPresenter;
import app.presenter.BluetoothHelper;
import app.presenter.ConfigPresenterFactory;
import app.presenter.ConfigRequester;
import app.presenter.ConnectionPresenter;
import app.presenter.DeviceBlockPresenter;
import app.presenter.DeviceInfoPresenter;
import app.presenter.DevicePresenter;
import app.presenter.ForgotPasswordPresenter;
import app.presenter.ForwardingRouterPresenter;
import app.presenter.LoginViewModel;
import app.presenter.PairWriterAdapter;
import app.presenter.PlacementOption;
import app.presenter.RebootTimer;
import app.presenter.RouterInfoLoader;
import app.presenter.SecurityPresenter;
import app.presenter.SettingsPresenter;
import app.presenter.SetupPresenter;
import app.presenter.SignalPresenter;
import app.presenter.TaskPresenter;
import app.presenter.WifiScanPresenter;
import app.presenter.WifiSettingsPresenter;
import app.data.CellMetricsRepository;
import hsi.adapter.AskeyGateway;
import hsi.adapter.AskeyGatewayFactory;
import hsi.adapter.DeviceServiceFactory;
import hsi.adapter.FetchTaskFactory;
import hsi.adapter.HsiAdapter;
import hsi.adapter.NokiaNetworkManager;
import parentalcontrol.DeviceStore;
import parentalcontrol.ScheduleManagerFactory;
import parentalcontrol.ScheduleSync;
import parentalcontrol.ScheduleSyncFactory;
import splunk.LogSink;
import splunk.SplunkApi;
import splunk.SplunkManager;
import splunk.SplunkService;
import android.view.View;
import app.elsario.AdminPasswordFragment;
import app.elsario.AdminPasswordFragmentInjector;
import app.elsario.BluetoothFragmentInjector;
import app.elsario.CheckStatusAccessor;
import app.elsario.ConnectingGatewayInjector;
import app.elsario.BluetoothPermissionFragment;
import app.elsario.ConnectingToGatewayFragment;
import app.elsario.ConnectingWifiFragment;
import app.elsario.ElsaRioCheckStatusFragment;
import app.elsario.ElsaRioConnectToPowerFragment;
import app.elsario.ElsaRioWaitForStartFragment;
import app.elsario.JoinNetworkFieldSetter;
import app.elsario.JoinNetworkFragment;
import app.elsario.PressPowerButtonFragment;
import app.elsario.PressPowerButtonInjector;
import app.elsario.QrScannerAccessor;
import app.elsario.QrScannerFragment;
import app.elsario.ScanQRFailureFragment;
import app.elsario.ScanQRFailureInjector;
import app.elsario.ScanQrFailureFragment;
import app.elsario.ScreenFieldSetter;
import app.elsario.SetupDeviceAccessor;
import app.elsario.WifiReconnectAccessor;
import app.elsario.WifiReconnectFragment;
import app.elsario.WifiReconnectStepsFragment;
import app.elsario.WifiSuggestionInjector;
import app.elsario.WaitForStartAccessor;
import app.elsario.ZStepInjector;
import app.ui2.ChangePasswordFieldSetter;
import app.ui2.ChangePasswordFragment;
import app.ui2.ControllerFieldSetter;
import app.ui2.DeviceDetailFragment;
import app.ui2.DeviceDetailInjector;
import app.ui2.DeviceSchedulingFragment;
import app.ui2.ReconnectWifiDialog;
import app.ui2.RouterInfoFieldSetter;
import app.ui2.RouterInfoFragment;
import app.ui2.WidgetFieldSetter;
import app.ui2.WifiSetupFragment;
import app.ui2.WifiSetupFragmentInjector;
import com.valsaro.homeisq.activity.BaseActivity;
import com.valsaro.homeisq.activity.BaseActivityInjector;
import com.valsaro.homeisq.activity.ElsaRioActivity;
import com.valsaro.homeisq.activity.ElsaRioActivityInjector;
import com.valsaro.homeisq.activity.ElsaRioAskeyActivity;
import com.valsaro.homeisq.activity.ElsaRioAskeyActivityInjector;
import com.valsaro.homeisq.activity.ElsaRioPlugInActivity;
import com.valsaro.homeisq.activity.ElsaRioPlugInActivityInjector;
import com.valsaro.homeisq.activity.ForgotPasswordActivity;
import com.valsaro.homeisq.activity.ForgotPasswordActivityInjector;
import com.valsaro.homeisq.activity.GatewayRestartActivity;
import com.valsaro.homeisq.activity.GatewayRestartActivityInjector;
import com.valsaro.homeisq.activity.GatewayRestartWaitActivity;
import com.valsaro.homeisq.activity.GatewayRestartWaitActivityInjector;
import com.valsaro.homeisq.activity.LandingActivity;
import com.valsaro.homeisq.activity.LandingActivityInjector;
import com.valsaro.homeisq.activity.OutOfDateFirmwareActivity;
import com.valsaro.homeisq.activity.OutOfDateFirmwareActivityInjector;
import com.valsaro.homeisq.activity.SignInActivity;
import com.valsaro.homeisq.activity.SignInActivityInjector;
import passwordreset.ChangeAdminPasswordInjector;
import passwordreset.DefaultPasswordFragment;
import passwordreset.DefaultPasswordInjector;
import passwordreset.ForgotPasswordStepTwoFragment;
import passwordreset.ForgotPasswordStepTwoInjector;
import signin.SignInDefaultFragment;
import signin.SignInInjector;

import com.valsaro.homeisq.activity.ConnectToWiFiActivity;
import com.valsaro.homeisq.activity.ConnectToWiFiActivityInjector;
import com.valsaro.homeisq.activity.CustomNotificationActivity;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivityInjector;
import com.valsaro.homeisq.activity.ElsaRioPasswordActivity;
import com.valsaro.homeisq.activity.ElsaRioPasswordActivityInjector;
import com.valsaro.homeisq.activity.GoodSpotActivity;
import com.valsaro.homeisq.activity.GoodSpotActivityInjector;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.activity.HomeActivityInjector;
import com.valsaro.homeisq.activity.MainActivity;
import com.valsaro.homeisq.activity.MainActivityInjector;
import com.valsaro.homeisq.activity.ReturningUserActivity;
import com.valsaro.homeisq.activity.ReturningUserActivityInjector;
import com.valsaro.homeisq.activity.SunsetActivity;
import com.valsaro.homeisq.activity.UpdateActivity;
import com.valsaro.homeisq.fragments.LteStatusFragment;
import com.valsaro.homeisq.fragments.LteStatusFragmentInjector;
import com.valsaro.homeisq.fragments.first_time_flow_shared.PoorSignalStrengthFragment;
import com.valsaro.homeisq.fragments.first_time_flow_shared.PoorSignalStrengthFragmentAccessor;
import com.valsaro.homeisq.fragments.gateway_placement.GatewayPlacementFragmentBase;
import com.valsaro.homeisq.fragments.gateway_placement.PlacementFieldSetter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.analytics.AnalyticsTracker;
import app.analytics.AnalyticsTrackerFactory;
import app.analytics.NetworkMonitor;
import app.cell.CellTowerInfoFragment;
import app.cell.FragmentFieldSetter;
import app.elsario.ChangeAdminPasswordFragment;
import app.elsario.ChangeNetworkFieldSetter;
import app.elsario.ChangeNetworkFragment;
import app.elsario.ConnectionFieldSetter;
import app.elsario.ElsaRioGoodSpotFragment;
import app.elsario.ElsaRioQrScanFragment;
import app.elsario.ElsaRioQrScanFragmentInjector;
import app.elsario.GoodSpotAccessor;
import app.elsario.SingleInputFragment;
import app.elsario.SingleInputInjector;
import app.elsario.WhatsInTheBoxFragment;
import app.elsario.WhatsInTheBoxInjector;
import app.hsi.AdminSessionApi;
import app.hsi.AdminSessionFactory;
import app.hsi.SharedPreferencesStore;
import app.hsi.SharedPreferencesStoreFactory;
import app.ui2.CallCareDialog;
import app.ui2.CallCareFieldSetter;
import app.ui2.ConnectionQualityDialog;
import app.ui2.ConnectionQualityDialogInjector;
import app.ui2.DevicesFieldSetter;
import app.ui2.DevicesFragment;
import app.ui2.FragmentFieldInjector;
import app.ui2.MoreFragment;
import app.ui2.PasswordFragmentInjector;
import app.ui2.RestartingGatewayFragment;
import app.ui2.RestartingGatewayInjector;
import app.ui2.ScheduleBlockDialog;
import app.ui2.ScheduleBlockDialogHelper;
import app.ui2.ScheduleFieldSetter;
import app.ui2.SetupPasswordFragment;
import app.ui2.StateSetters;
import app.ui2.SupportFragment;
import app.ui2.SupportFragmentInjector;
import app.ui2.WifiSettingsFragment;
import app.ui2.WifiUpdateFragment;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import inject.Injector;
import ui.explainer.SignalStrengthSkipDialog;
import ui.explainer.SignalStrengthSkipInjector;
import tower.signal.api.TowerSignalStandIn;

/**
 * The root of the object graph: it makes one of each of the app's services and injects the
 * application and every activity, fragment and dialog with them. The setup's Bluetooth helper is
 * PasswordType over the BLE connection, the QR step's requester ConfigPresenter over
 * QrConfigService (which hands the scanned gateway details to the same BLE connection), and the
 * placement screens' presenter RouterState over the tower-direction stand-in (the backend's
 * address is not in the app).
 */
public final class AppComponent implements Injector<AskeyConfigurationApplication> {

    /**
     * Always yields the Application given to the Builder, so every factory here that takes a
     * Context gets the application context, never an activity.
     */
    private final Provider<Context> contextProvider;
    /**
     * One store per component, read by the admin session, the detection chain, the status
     * collector, the analytics tracker, the signal-strength store and the log upload.
     */
    private final Provider<SharedPreferencesStore> sharedPreferencesStoreProvider;
    private final Provider<AdminSessionApi> adminSessionProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<NokiaGatewayClient> nokiaGatewayClientProvider;
    private final Provider<HsiApiService> hsiApiServiceProvider;
    private final Provider<ContextSession> contextSessionProvider;
    /**
     * The detection chain that the router presenter and several screens consult; the screens
     * receive it under names such as device-status checker or gateway type.
     */
    private final Provider<DetectionChain> detectorProvider;
    private final Provider<NokiaWebsocketService> nokiaWebsocketServiceProvider;
    private final Provider<NokiaNetworkManager> nokiaNetworkManagerProvider;
    private final Provider<HsiAdapter> hsiAdapterProvider;
    private final Provider<AskeyGateway> askeyGatewayProvider;
    /**
     * Central object of the gateway layer: BaseActivity, the status collector, the analytics
     * tracker, the repositories and several presenters all reach the gateway through this one
     * instance.
     */
    private final Provider<RouterPresenter> routerPresenterProvider;
    private final Provider<StatusCollector> statusCollectorProvider;
    private final Provider<WifiRouterRepository> wifiRouterRepositoryProvider;
    private final Provider<GatewayRepository> gatewayRepositoryProvider;
    private final Provider<AdminRepository> adminRepositoryProvider;
    private final Provider<WifiSettingsPresenter> wifiSettingsPresenterProvider;
    private final Provider<RebootTimer> rebootTimerProvider;
    private final Provider<SettingsPresenter> settingsPresenterProvider;
    private final Provider<DeviceBlockPresenter> deviceBlockPresenterProvider;
    private final Provider<AccessPresenter> accessPresenterProvider;
    private final Provider<WifiScanPresenter> wifiScanPresenterProvider;
    private final Provider<SignalPresenter> signalPresenterProvider;
    private final Provider<SecurityPresenter> securityPresenterProvider;
    private final Provider<LoginViewModel> loginViewModelProvider;
    private final Provider<ForgotPasswordPresenter> forgotPasswordPresenterProvider;
    private final Provider<DeviceInfoPresenter> deviceInfoPresenterProvider;
    private final Provider<SetupPresenter> setupPresenterProvider;
    private final Provider<ConnectionPresenter> connectionPresenterProvider;
    private final Provider<TaskPresenter> taskPresenterProvider;
    private final Provider<DevicePresenter> devicePresenterProvider;
    private final Provider<PairWriterAdapter> pairWriterAdapterProvider;
    private final Provider<CellMetricsRepository> cellMetricsRepositoryProvider;
    private final Provider<RouterInfoLoader> routerInfoLoaderProvider;
    private final Provider<ForwardingRouterPresenter> forwardingRouterPresenterProvider;
    /**
     * A single BLE connection per component, shared by ConnectionPresenter, the Bluetooth helper
     * and each QrConfigService built for the QR step.
     */
    private final Provider<BleConnection> bleConnectionProvider;
    private final Provider<BluetoothHelper> bluetoothHelperProvider;
    private final Provider<ConfigRequester> configRequesterProvider;
    private final Provider<PlacementOption> placementOptionProvider;
    /**
     * Exposed to the application by inject, together with the Wi-Fi settings presenter; the screen
     * injectors never use it.
     */
    private final Provider<LogSink> logSinkProvider;

    /**
     * Keyed by exact runtime class. It is written only by bind during the constructor and read
     * afterwards only by injectAndroid.
     */
    private final Map<Class<?>, Injector.Factory<?>> injectorFactories = new HashMap<>();

    /**
     * Private, so a component can only be made through Builder.build, which has already rejected a
     * null application.
     */
    private AppComponent(Application application) {
        // InstanceFactory wraps an object that already exists, so no memoizing is needed: every
        // get returns this same application.
        contextProvider = InstanceFactory.<Context>create(application);
        // DoubleCheck runs the wrapped factory on the first get and returns that same result on
        // every later get, so the whole component shares one preferences store.
        sharedPreferencesStoreProvider = DoubleCheck.provider(SharedPreferencesStoreFactory.create(contextProvider));
        // This must come after the line above. A bound reference such as
        // sharedPreferencesStoreProvider::get evaluates its receiver here, and a field that is
        // still null would throw NullPointerException at once. The same holds for every
        // someProvider::get argument below. The cast adapts the factory's get to a Provider so
        // DoubleCheck can wrap it.
        adminSessionProvider = DoubleCheck.provider(
                (Provider<AdminSessionApi>) AdminSessionFactory.create(sharedPreferencesStoreProvider::get)::get);
        // The lambda reads contextProvider only when DoubleCheck first calls it, so one
        // NetworkMonitor is built per component, on demand.
        networkMonitorProvider = DoubleCheck.provider(
                (Provider<NetworkMonitor>) () -> new NetworkMonitor(contextProvider.get()));
        // The gateway layer: one client per gateway kind, the detection that picks one, and the
        // router presenter that works through the adapter of the kind detected.
        nokiaGatewayClientProvider = DoubleCheck.provider(app.hsi.SessionFactory.create(
                adminSessionProvider, sharedPreferencesStoreProvider::get, contextProvider));
        // Built from the memoized admin session and the preferences store; it is the second
        // gateway client that the detection chain and HsiAdapter take.
        hsiApiServiceProvider = DoubleCheck.provider(
                AdminSessionStoreFactory.create(adminSessionProvider, sharedPreferencesStoreProvider));
        contextSessionProvider = DoubleCheck.provider(
                ContextSessionFactory.create(adminSessionProvider, contextProvider));
        // The three bound suppliers need the session, gateway-client and API-service fields
        // already assigned above. Passing suppliers lets the chain build those objects only when
        // it calls them.
        detectorProvider = DoubleCheck.provider(DetectionChainFactory.create(contextSessionProvider::get,
                nokiaGatewayClientProvider::get, hsiApiServiceProvider::get, sharedPreferencesStoreProvider));
        // The websocket service takes the gateway client as a supplier, so taking this provider
        // does not by itself build the client.
        nokiaWebsocketServiceProvider = DoubleCheck.provider(NokiaWebsocketServiceFactory.create(
                adminSessionProvider, nokiaGatewayClientProvider::get, contextProvider));
        statusCollectorProvider = DoubleCheck.provider(
                StatusCollectorFactory.create(this::routerPresenter, sharedPreferencesStoreProvider));
        // The tracker gets suppliers, not objects: a new ClientAdapter over the current router
        // presenter on each call, the deferred router presenter, and the status collector and
        // preferences store assigned just above. This is what allows it to be wired before the
        // router presenter exists.
        analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTrackerFactory.create(contextProvider,
                () -> new ClientAdapter(routerPresenter()), this::routerPresenter,
                statusCollectorProvider::get, sharedPreferencesStoreProvider::get));
        // Inside this lambda the four providers are read when DoubleCheck first calls it, not now,
        // so their assignment order is not forced here. The first get also builds the analytics
        // tracker if nothing has built it yet.
        nokiaNetworkManagerProvider = DoubleCheck.provider((Provider<NokiaNetworkManager>) () -> FetchTaskFactory.newInstance(
                nokiaGatewayClientProvider.get(), nokiaWebsocketServiceProvider.get(), adminSessionProvider.get(),
                analyticsTrackerProvider.get()));
        // The adapter for the HsiApiService kind of gateway, built lazily over the same admin
        // session and tracker as the manager above.
        hsiAdapterProvider = DoubleCheck.provider((Provider<HsiAdapter>) () -> DeviceServiceFactory.newInstance(
                hsiApiServiceProvider.get(), adminSessionProvider.get(), analyticsTrackerProvider.get()));
        // Assembles one gateway adapter with its parental-control parts. The whole lambda runs
        // once, on the first get.
        askeyGatewayProvider = DoubleCheck.provider((Provider<AskeyGateway>) () -> {
            // The memoized ContextSession returned here is the single SetupCallbacks shared by the
            // DeviceStore, the schedule manager, the schedule sync and the gateway adapter built
            // below.
            SetupCallbacks setup = contextSessionProvider.get();
            ScheduleSync sync = ScheduleSyncFactory.newInstance(setup, new DeviceStore(setup),
                    ScheduleManagerFactory.newInstance(setup));
            // The adapter receives the sync already wired to that store and manager, plus the
            // shared admin session.
            return AskeyGatewayFactory.newInstance(setup, sync, adminSessionProvider.get());
        });
        // The router presenter gets the detector as a supplier and the three adapter providers
        // themselves, not their values. Each adapter, and the chain behind it, is therefore built
        // only when get is first called on its provider.
        routerPresenterProvider = DoubleCheck.provider(RouterPresenterFactory.create(detectorProvider::get,
                askeyGatewayProvider, nokiaNetworkManagerProvider, hsiAdapterProvider, adminSessionProvider));
        // All three repositories take this::routerPresenter, so building a repository does not
        // build the router presenter until the repository calls the supplier.
        wifiRouterRepositoryProvider = DoubleCheck.provider(
                WifiRouterRepositoryFactory.create(this::routerPresenter, adminSessionProvider, contextProvider));
        // Same pattern as the Wi-Fi repository, over the admin session only.
        gatewayRepositoryProvider = DoubleCheck.provider(
                GatewayRepositoryFactory.create(this::routerPresenter, adminSessionProvider));
        // The admin repository is used by the setup, connection and task presenters below.
        adminRepositoryProvider = DoubleCheck.provider(
                AdminRepositoryFactory.create(this::routerPresenter, adminSessionProvider));

        // The presenters the screens take, each over the repositories above.
        wifiSettingsPresenterProvider = DoubleCheck.provider((Provider<WifiSettingsPresenter>) () ->
                new WifiSettingsPresenter(wifiRouterRepositoryProvider.get(), gatewayRepositoryProvider.get()));
        rebootTimerProvider = DoubleCheck.provider((Provider<RebootTimer>) () ->
                new RebootTimer(statusCollectorProvider.get(), contextProvider.get()));
        // Each presenter lambda below calls get on its dependencies when it runs, so the first
        // screen that asks for a presenter also builds the repositories it needs.
        settingsPresenterProvider = DoubleCheck.provider((Provider<SettingsPresenter>) () ->
                new SettingsPresenter(wifiRouterRepositoryProvider.get()));
        deviceBlockPresenterProvider = DoubleCheck.provider((Provider<DeviceBlockPresenter>) () ->
                new DeviceBlockPresenter(gatewayRepositoryProvider.get(), wifiRouterRepositoryProvider.get()));
        // AccessPresenter takes the most dependencies of any presenter here, including the
        // detection chain and the application context. The More screen and the restart-wait
        // activity share this one instance.
        accessPresenterProvider = DoubleCheck.provider((Provider<AccessPresenter>) () -> new AccessPresenter(
                gatewayRepositoryProvider.get(), statusCollectorProvider.get(), wifiRouterRepositoryProvider.get(),
                contextProvider.get(), detectorProvider.get()));
        wifiScanPresenterProvider = DoubleCheck.provider((Provider<WifiScanPresenter>) () ->
                new WifiScanPresenter(wifiRouterRepositoryProvider.get()));
        // Unlike the repositories, this lambda calls routerPresenter() directly, so building the
        // signal presenter builds the router presenter too. Its store is made over the same
        // preferences store.
        signalPresenterProvider = DoubleCheck.provider((Provider<SignalPresenter>) () -> new SignalPresenter(
                new RouterForwarder(routerPresenter()), SignalStrengthStoreFactory.newInstance(sharedPreferencesStoreProvider.get())));
        // The password screens share this single instance across the setup activity and the
        // setup-password fragment.
        securityPresenterProvider = DoubleCheck.provider((Provider<SecurityPresenter>) () -> new SecurityPresenter(
                gatewayRepositoryProvider.get(), wifiRouterRepositoryProvider.get(), adminRepositoryProvider.get()));
        loginViewModelProvider = DoubleCheck.provider((Provider<LoginViewModel>) () ->
                new LoginViewModel(gatewayRepositoryProvider.get()));
        // The request handler is made over the router presenter at the moment this presenter is
        // first built.
        forgotPasswordPresenterProvider = DoubleCheck.provider((Provider<ForgotPasswordPresenter>) () ->
                new ForgotPasswordPresenter(RequestHandlerFactory.newInstance(routerPresenter())));
        // The LTE status and support screens receive this same status presenter.
        deviceInfoPresenterProvider = DoubleCheck.provider((Provider<DeviceInfoPresenter>) () ->
                new DeviceInfoPresenter(statusCollectorProvider.get()));
        setupPresenterProvider = DoubleCheck.provider((Provider<SetupPresenter>) () ->
                new SetupPresenter(adminRepositoryProvider.get()));
        // The one BLE connection: the Bluetooth setup's link, and the QR code's gateway address.
        bleConnectionProvider = DoubleCheck.provider(
                (Provider<BleConnection>) BleConnectionFactory.create(contextProvider)::get);
        // The connection presenter gets the same BLE connection that the Bluetooth helper and the
        // QR config service use.
        connectionPresenterProvider = DoubleCheck.provider((Provider<ConnectionPresenter>) () ->
                new ConnectionPresenter(wifiRouterRepositoryProvider.get(), adminRepositoryProvider.get(),
                        bleConnectionProvider.get()));
        // Shared by the admin-password and default-password fragments.
        taskPresenterProvider = DoubleCheck.provider((Provider<TaskPresenter>) () ->
                new TaskPresenter(adminRepositoryProvider.get(), wifiRouterRepositoryProvider.get()));
        devicePresenterProvider = DoubleCheck.provider((Provider<DevicePresenter>) () ->
                new DevicePresenter(wifiRouterRepositoryProvider.get()));
        pairWriterAdapterProvider = DoubleCheck.provider((Provider<PairWriterAdapter>) () ->
                new PairWriterAdapter(wifiRouterRepositoryProvider.get()));
        // Reaches the router presenter directly at build time, like the signal presenter.
        cellMetricsRepositoryProvider = DoubleCheck.provider((Provider<CellMetricsRepository>) () ->
                new CellMetricsRepository(routerPresenter()));
        routerInfoLoaderProvider = DoubleCheck.provider((Provider<RouterInfoLoader>) () ->
                new RouterInfoLoader(statusCollectorProvider.get()));
        // The devices list, device detail and device scheduling screens all get this one instance,
        // so state it keeps is shared across them.
        forwardingRouterPresenterProvider = DoubleCheck.provider((Provider<ForwardingRouterPresenter>) () ->
                new ForwardingRouterPresenter(DeviceControllerFactory.newInstance(routerPresenter())));

        // Setup over Bluetooth or by QR code, both through the one BLE connection, and the
        // placement screens' presenter.
        bluetoothHelperProvider = DoubleCheck.provider((Provider<BluetoothHelper>) app.gateway.SessionFactory.create(
                adminSessionProvider, bleConnectionProvider, analyticsTrackerProvider::get)::get);
        // The requester gets a supplier that builds a new QrConfigService on each call. Every such
        // service shares the admin session, the Wi-Fi repository and the BLE connection, which
        // keeps QR setup and Bluetooth setup on one link. The requester also gets a bound supplier
        // of the Wi-Fi repository.
        configRequesterProvider = DoubleCheck.provider((Provider<ConfigRequester>) ConfigPresenterFactory.create(
                () -> new QrConfigService(adminSessionProvider.get(), wifiRouterRepositoryProvider.get(),
                        bleConnectionProvider.get()),
                wifiRouterRepositoryProvider::get)::get);
        // DoubleCheck keeps the first value that the model factory's get returns, so every
        // placement screen gets the same option object.
        placementOptionProvider = DoubleCheck.provider(
                (Provider<PlacementOption>) ModelProviderFactory.create(TowerSignalStandIn::new)::get);
        // The background log upload: one SplunkManager, over the log database, the upload client
        // and WorkManager; LogUtil reaches it as the application's appGraph.
        Provider<SplunkApi> splunkApiProvider = ProviderFactory.create(() -> new SplunkService(
                HttpClientFactory.getInstance().get(), sharedPreferencesStoreProvider.get()));
        // splunkApiProvider is a local, captured by the lambda, and its get is called only inside
        // this lambda, which DoubleCheck runs once. The log database and WorkManager are obtained
        // through their factories at that same moment, from the application context.
        Provider<SplunkManager> splunkManagerProvider = DoubleCheck.provider((Provider<SplunkManager>) () ->
                new SplunkManager(sharedPreferencesStoreProvider.get(), splunkApiProvider.get(),
                        SplunkDatabaseFactory.create(contextProvider).get(),
                        WorkManagerFactory.create(contextProvider).get()));
        // Binding the manager as the log sink builds nothing yet; the first get of
        // logSinkProvider, made in inject(application), runs the chain above.
        logSinkProvider = DoubleCheck.provider(BindingFactory.create(splunkManagerProvider));

        // A void method reference fits only Injector, not Injector.Factory, so this call resolves
        // to the second bind overload.
        bind(MainActivity.class, this::injectMainActivity);
        // The cast lambda ignores its argument and returns the inject method as the subcomponent,
        // so it behaves exactly like the plain Injector overload: the same injection on every
        // instance.
        bind(UpdateActivity.class, (UpdateSubcomponent.UpdateSubcomponentFactory) instance -> (UpdateSubcomponent) this::injectUpdateActivity);
        bind(SunsetActivity.class, (SunsetSubcomponent.SunsetSubcomponentFactory) instance -> (SunsetSubcomponent) this::injectSunsetActivity);
        bind(CustomNotificationActivity.class, (CustomNotificationSubcomponent.CustomNotificationSubcomponentFactory) instance -> (CustomNotificationSubcomponent) this::injectCustomNotificationActivity);
        bind(ReturningUserActivity.class, (ReturningUserSubcomponent.ReturningUserSubcomponentFactory) instance -> (ReturningUserSubcomponent) this::injectReturningUserActivity);
        bind(HomeActivity.class, (HomeSubcomponent.HomeSubcomponentFactory) instance -> (HomeSubcomponent) this::injectHomeActivity);
        bind(ConnectToWiFiActivity.class, (ConnectToWiFiSubcomponent.ConnectToWiFiSubcomponentFactory) instance -> (ConnectToWiFiSubcomponent) this::injectConnectToWiFiActivity);
        bind(ElsaRioNokiaActivity.class, (ElsaRioNokiaSubcomponent.ElsaRioNokiaSubcomponentFactory) instance -> (ElsaRioNokiaSubcomponent) this::injectElsaRioNokiaActivity);
        bind(ElsaRioPasswordActivity.class, (ElsaRioPasswordSubcomponent.ElsaRioPasswordSubcomponentFactory) instance -> (ElsaRioPasswordSubcomponent) this::injectElsaRioPasswordActivity);
        bind(GoodSpotActivity.class, (GoodSpotSubcomponent.GoodSpotSubcomponentFactory) instance -> (GoodSpotSubcomponent) this::injectGoodSpotActivity);
        bind(WhatsInTheBoxFragment.class, this::injectWhatsInTheBoxFragment);
        bind(ElsaRioQrScanFragment.class, (ElsaRioQrScanSubcomponent.ElsaRioQrScanSubcomponentFactory) instance -> (ElsaRioQrScanSubcomponent) this::injectElsaRioQrScanFragment);
        bind(SingleInputFragment.class, (SingleInputSubcomponent.SingleInputSubcomponentFactory) instance -> (SingleInputSubcomponent) this::injectSingleInputFragment);
        bind(ChangeNetworkFragment.class, this::injectChangeNetworkFragment);
        bind(app.elsario.ChangeAdminPasswordFragment.class, (ChangeAdminPasswordSubcomponent.ChangeAdminPasswordSubcomponentFactory) instance -> (ChangeAdminPasswordSubcomponent) this::injectElsarioChangeAdminPasswordFragment);
        bind(ElsaRioGoodSpotFragment.class, (ElsaRioGoodSpotSubcomponent.ElsaRioGoodSpotSubcomponentFactory) instance -> (ElsaRioGoodSpotSubcomponent) this::injectElsaRioGoodSpotFragment);
        bind(PoorSignalStrengthFragment.class, this::injectPoorSignalStrengthFragment);
        bind(SignalStrengthSkipDialog.class, (SignalStrengthSkipSubcomponent.SignalStrengthSkipSubcomponentFactory) instance -> (SignalStrengthSkipSubcomponent) this::injectSignalStrengthSkipDialog);
        bind(SetupPasswordFragment.class, (SetupPasswordSubcomponent.SetupPasswordSubcomponentFactory) instance -> (SetupPasswordSubcomponent) this::injectSetupPasswordFragment);
        // Bound on the base class, so a placement-screen subclass without its own entry is found
        // by injectAndroid's superclass walk and gets these two fields.
        bind(GatewayPlacementFragmentBase.class, this::injectGatewayPlacementFragmentBase);
        bind(LteStatusFragment.class, (LteStatusSubcomponent.LteStatusSubcomponentFactory) instance -> (LteStatusSubcomponent) this::injectLteStatusFragment);
        bind(ConnectionQualityDialog.class, (ConnectionQualitySubcomponent.ConnectionQualitySubcomponentFactory) instance -> (ConnectionQualitySubcomponent) this::injectConnectionQualityDialog);
        bind(DevicesFragment.class, (DevicesSubcomponent.DevicesSubcomponentFactory) instance -> (DevicesSubcomponent) this::injectDevicesFragment);
        bind(ScheduleBlockDialog.class, this::injectScheduleBlockDialog);
        bind(WifiSettingsFragment.class, (WifiSettingsSubcomponent.WifiSettingsSubcomponentFactory) instance -> (WifiSettingsSubcomponent) this::injectWifiSettingsFragment);
        bind(WifiUpdateFragment.class, (WifiUpdateSubcomponent.WifiUpdateSubcomponentFactory) instance -> (WifiUpdateSubcomponent) this::injectWifiUpdateFragment);
        bind(SupportFragment.class, (SupportSubcomponent.SupportSubcomponentFactory) instance -> (SupportSubcomponent) this::injectSupportFragment);
        bind(CallCareDialog.class, (CallCareSubcomponent.CallCareSubcomponentFactory) instance -> (CallCareSubcomponent) this::injectCallCareDialog);
        bind(MoreFragment.class, this::injectMoreFragment);
        bind(CellTowerInfoFragment.class, (CellTowerInfoSubcomponent.CellTowerInfoSubcomponentFactory) instance -> (CellTowerInfoSubcomponent) this::injectCellTowerInfoFragment);
        bind(RestartingGatewayFragment.class, (RestartingGatewaySubcomponent.RestartingGatewaySubcomponentFactory) instance -> (RestartingGatewaySubcomponent) this::injectRestartingGatewayFragment);
        bind(AdminPasswordFragment.class, this::injectAdminPasswordFragment);
        bind(ConnectingWifiFragment.class, this::injectConnectingWifiFragment);
        bind(JoinNetworkFragment.class, this::injectJoinNetworkFragment);
        // ScanQRFailureFragment and ScanQrFailureFragment on the next line are distinct classes
        // and keys, each with its own injector and field setter.
        bind(ScanQRFailureFragment.class, (ScanQRFailureSubcomponent.ScanQRFailureSubcomponentFactory) instance -> (ScanQRFailureSubcomponent) this::injectScanQRFailureFragment);
        bind(ScanQrFailureFragment.class, this::injectScanQrFailureFragment);
        bind(WifiReconnectFragment.class, (WifiReconnectSubcomponent.WifiReconnectSubcomponentFactory) instance -> (WifiReconnectSubcomponent) this::injectWifiReconnectFragment);
        bind(WifiReconnectStepsFragment.class, (WifiReconnectStepsSubcomponent.WifiReconnectStepsSubcomponentFactory) instance -> (WifiReconnectStepsSubcomponent) this::injectWifiReconnectStepsFragment);
        bind(ChangePasswordFragment.class, (ChangePasswordSubcomponent.ChangePasswordSubcomponentFactory) instance -> (ChangePasswordSubcomponent) this::injectChangePasswordFragment);
        bind(DeviceDetailFragment.class, (DeviceDetailSubcomponent.DeviceDetailSubcomponentFactory) instance -> (DeviceDetailSubcomponent) this::injectDeviceDetailFragment);
        bind(DeviceSchedulingFragment.class, (DeviceSchedulingSubcomponent.DeviceSchedulingSubcomponentFactory) instance -> (DeviceSchedulingSubcomponent) this::injectDeviceSchedulingFragment);
        bind(ReconnectWifiDialog.class, (ReconnectWifiSubcomponent.ReconnectWifiSubcomponentFactory) instance -> (ReconnectWifiSubcomponent) this::injectReconnectWifiDialog);
        bind(RouterInfoFragment.class, (RouterInfoSubcomponent.RouterInfoSubcomponentFactory) instance -> (RouterInfoSubcomponent) this::injectRouterInfoFragment);
        bind(WifiSetupFragment.class, (WifiSetupSubcomponent.WifiSetupSubcomponentFactory) instance -> (WifiSetupSubcomponent) this::injectWifiSetupFragment);
        bind(ElsaRioActivity.class, (ElsaRioSubcomponent.ElsaRioSubcomponentFactory) instance -> (ElsaRioSubcomponent) this::injectElsaRioActivity);
        bind(ElsaRioAskeyActivity.class, (ElsaRioAskeySubcomponent.ElsaRioAskeySubcomponentFactory) instance -> (ElsaRioAskeySubcomponent) this::injectElsaRioAskeyActivity);
        bind(ElsaRioPlugInActivity.class, (ElsaRioPlugInSubcomponent.ElsaRioPlugInSubcomponentFactory) instance -> (ElsaRioPlugInSubcomponent) this::injectElsaRioPlugInActivity);
        bind(ForgotPasswordActivity.class, this::injectForgotPasswordActivity);
        bind(GatewayRestartActivity.class, (GatewayRestartSubcomponent.GatewayRestartSubcomponentFactory) instance -> (GatewayRestartSubcomponent) this::injectGatewayRestartActivity);
        bind(GatewayRestartWaitActivity.class, (GatewayRestartWaitSubcomponent.GatewayRestartWaitSubcomponentFactory) instance -> (GatewayRestartWaitSubcomponent) this::injectGatewayRestartWaitActivity);
        bind(LandingActivity.class, (LandingSubcomponent.LandingSubcomponentFactory) instance -> (LandingSubcomponent) this::injectLandingActivity);
        bind(OutOfDateFirmwareActivity.class, this::injectOutOfDateFirmwareActivity);
        bind(SignInActivity.class, this::injectSignInActivity);
        bind(passwordreset.ChangeAdminPasswordFragment.class, this::injectPasswordresetChangeAdminPasswordFragment);
        bind(DefaultPasswordFragment.class, this::injectDefaultPasswordFragment);
        bind(ForgotPasswordStepTwoFragment.class, (ForgotPasswordStepTwoSubcomponent.ForgotPasswordStepTwoSubcomponentFactory) instance -> (ForgotPasswordStepTwoSubcomponent) this::injectForgotPasswordStepTwoFragment);
        bind(SignInDefaultFragment.class, (SignInDefaultSubcomponent.SignInDefaultSubcomponentFactory) instance -> (SignInDefaultSubcomponent) this::injectSignInDefaultFragment);
        // The fallback for activities: any subclass of BaseActivity with no entry of its own still
        // gets its session manager through the superclass walk.
        bind(BaseActivity.class, this::injectBaseActivity);
        bind(BluetoothPermissionFragment.class, this::injectBluetoothPermissionFragment);
        bind(ConnectingToGatewayFragment.class, this::injectConnectingToGatewayFragment);
        bind(ElsaRioCheckStatusFragment.class, this::injectElsaRioCheckStatusFragment);
        bind(ElsaRioConnectToPowerFragment.class, this::injectElsaRioConnectToPowerFragment);
        bind(ElsaRioWaitForStartFragment.class, this::injectElsaRioWaitForStartFragment);
        bind(PressPowerButtonFragment.class, this::injectPressPowerButtonFragment);
        // The QR scanner step is the only screen that receives the config requester.
        bind(QrScannerFragment.class, this::injectQrScannerFragment);
    }

    /**
     * The only way to get a component; each build makes a separate graph with its own memoized
     * objects.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The application must be injected before Android asks it to inject any screen, since only
     * this call installs injectAndroid as its injector.
     */
    @Override
    public void inject(AskeyConfigurationApplication application) {
        // From here on the application routes every screen injection request to injectAndroid.
        application.setAndroidInjector(this::injectAndroid);
        // This get builds the Wi-Fi settings presenter and its two repositories at application
        // start, rather than waiting for the first screen; the repositories still defer the router
        // presenter.
        application.appComponent = wifiSettingsPresenterProvider.get();
        // This get runs the whole log-upload chain eagerly: the upload service, the log database,
        // WorkManager and the manager.
        application.appGraph = logSinkProvider.get();
    }

    private RouterPresenter routerPresenter() {
        return routerPresenterProvider.get();
    }

    /**
     * HashMap.put replaces any earlier entry, so if a class were bound twice, the later bind would
     * win.
     */
    private <T> void bind(Class<T> type, Injector.Factory<T> factory) {
        injectorFactories.put(type, factory);
    }

    /**
     * Wraps a plain injector in a factory that ignores the instance and returns that same injector
     * every time, so the map holds one type of value for both overloads.
     */
    private <T> void bind(Class<T> type, Injector<T> injector) {
        injectorFactories.put(type, (Injector.Factory<T>) instance -> injector);
    }

    /**
     * Injects an activity, fragment or dialog with the injector bound to its class, or else to its
     * nearest bound superclass. A class with nothing bound gets nothing.
     */
    @SuppressWarnings("unchecked")
    private void injectAndroid(Object instance) {
        // The walk starts at the exact runtime class and climbs superclasses only, never
        // interfaces, until getSuperclass returns null after Object. For example, a subclass of
        // GatewayPlacementFragmentBase with no entry misses on its own class, then hits on
        // GatewayPlacementFragmentBase.
        for (Class<?> type = instance.getClass(); type != null; type = type.getSuperclass()) {
            // The unchecked cast holds because bind stored under each key a factory typed for that
            // class, and the instance is that class or a subclass of it.
            Injector.Factory<Object> factory = (Injector.Factory<Object>) injectorFactories.get(type);
            if (factory != null) {
                // Only the first hit runs, so a superclass's injector does not also run. That is
                // why most activity inject methods call injectBaseActivity themselves before
                // setting their own fields.
                factory.create(instance).inject(instance);
                // Returning here also means an instance whose class chain has no entry falls out
                // of the loop with no fields set and no error.
                return;
            }
        }
    }

    /**
     * Base fields first, then the tracker and the network monitor; each is the one memoized
     * instance that every other screen also receives.
     */
    private void injectUpdateActivity(UpdateActivity instance) {
        injectBaseActivity(instance);
        instance.setFirebase(analyticsTrackerProvider.get());
        instance.setConfig(networkMonitorProvider.get());
    }

    /**
     * Only the base session manager and the analytics tracker.
     */
    private void injectSunsetActivity(SunsetActivity instance) {
        injectBaseActivity(instance);
        instance.setAnalytics(analyticsTrackerProvider.get());
    }

    /**
     * Sets only the config-manager field, with the shared analytics tracker; this method does not
     * call injectBaseActivity.
     */
    private void injectCustomNotificationActivity(CustomNotificationActivity instance) {
        instance.setConfigManager(analyticsTrackerProvider.get());
    }

    /**
     * The first activity to reach here builds the router presenter, which in turn holds the
     * detection chain and the adapter providers.
     */
    private void injectBaseActivity(BaseActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, routerPresenterProvider.get());
    }

    /**
     * The main activity also gets the admin session object itself, the same one every gateway
     * client and repository holds.
     */
    private void injectMainActivity(MainActivity instance) {
        injectBaseActivity(instance);
        MainActivityInjector.injectSessionStore(instance, analyticsTrackerProvider.get());
        MainActivityInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
        MainActivityInjector.injectMainPresenter(instance, adminSessionProvider.get());
    }

    /**
     * The update presenter here is the reboot timer, and the home presenter is the same Wi-Fi
     * settings presenter the application already holds.
     */
    private void injectReturningUserActivity(ReturningUserActivity instance) {
        injectBaseActivity(instance);
        ReturningUserActivityInjector.injectSessionStore(instance, analyticsTrackerProvider.get());
        ReturningUserActivityInjector.injectUpdatePresenter(instance, rebootTimerProvider.get());
        ReturningUserActivityInjector.injectHomePresenter(instance, wifiSettingsPresenterProvider.get());
    }

    /**
     * Home and ConnectToWiFi both receive the shared Wi-Fi settings presenter, so settings loaded
     * on one are visible through the same object on the other.
     */
    private void injectHomeActivity(HomeActivity instance) {
        injectBaseActivity(instance);
        HomeActivityInjector.injectSessionStore(instance, analyticsTrackerProvider.get());
        HomeActivityInjector.injectHomePresenter(instance, wifiSettingsPresenterProvider.get());
    }

    private void injectConnectToWiFiActivity(ConnectToWiFiActivity instance) {
        injectBaseActivity(instance);
        ConnectToWiFiActivityInjector.injectSessionStore(instance, analyticsTrackerProvider.get());
        ConnectToWiFiActivityInjector.injectWifiPresenter(instance, wifiSettingsPresenterProvider.get());
    }

    /**
     * Besides the base field, only the analytics tracker is set.
     */
    private void injectElsaRioNokiaActivity(ElsaRioNokiaActivity instance) {
        injectBaseActivity(instance);
        ElsaRioNokiaActivityInjector.injectSessionStore(instance, analyticsTrackerProvider.get());
    }

    /**
     * The password activity gets the shared security presenter and, as its setup presenter, the
     * shared signal presenter.
     */
    private void injectElsaRioPasswordActivity(ElsaRioPasswordActivity instance) {
        injectBaseActivity(instance);
        ElsaRioPasswordActivityInjector.injectSessionStore(instance, analyticsTrackerProvider.get());
        ElsaRioPasswordActivityInjector.injectPasswordPresenter(instance, securityPresenterProvider.get());
        ElsaRioPasswordActivityInjector.injectSetupPresenter(instance, signalPresenterProvider.get());
    }

    /**
     * The good-spot activity and the good-spot and poor-signal fragments all receive the same
     * signal presenter instance.
     */
    private void injectGoodSpotActivity(GoodSpotActivity instance) {
        injectBaseActivity(instance);
        GoodSpotActivityInjector.injectSessionStore(instance, analyticsTrackerProvider.get());
        GoodSpotActivityInjector.injectSetupPresenter(instance, signalPresenterProvider.get());
    }

    /**
     * Sets only the step field, with the analytics tracker.
     */
    private void injectWhatsInTheBoxFragment(WhatsInTheBoxFragment instance) {
        WhatsInTheBoxInjector.setStep(instance, analyticsTrackerProvider.get());
    }

    /**
     * The QR scan fragment's connection checker is the shared Wi-Fi scan presenter, the same
     * object the setup activities receive as their controller.
     */
    private void injectElsaRioQrScanFragment(ElsaRioQrScanFragment instance) {
        ElsaRioQrScanFragmentInjector.setSettingsStore(instance, analyticsTrackerProvider.get());
        ElsaRioQrScanFragmentInjector.setConnectionChecker(instance, wifiScanPresenterProvider.get());
    }

    /**
     * The login view model is shared with the sign-in and change-password screens.
     */
    private void injectSingleInputFragment(SingleInputFragment instance) {
        SingleInputInjector.setController(instance, analyticsTrackerProvider.get());
        SingleInputInjector.setViewModel(instance, loginViewModelProvider.get());
    }

    /**
     * The connection controller carries the shared BLE connection through ConnectionPresenter.
     */
    private void injectChangeNetworkFragment(ChangeNetworkFragment instance) {
        ChangeNetworkFieldSetter.setNetworkStatus(instance, analyticsTrackerProvider.get());
        ChangeNetworkFieldSetter.setConnectionController(instance, connectionPresenterProvider.get());
    }

    /**
     * Sets three fields: the tracker, the setup presenter over the admin repository, and the
     * signal presenter.
     */
    private void injectElsarioChangeAdminPasswordFragment(app.elsario.ChangeAdminPasswordFragment instance) {
        ConnectionFieldSetter.setNetworkStatus(instance, analyticsTrackerProvider.get());
        ConnectionFieldSetter.setDeviceController(instance, setupPresenterProvider.get());
        ConnectionFieldSetter.setRouterController(instance, signalPresenterProvider.get());
    }

    /**
     * The first argument is the tracker and the second is the shared signal presenter.
     */
    private void injectElsaRioGoodSpotFragment(ElsaRioGoodSpotFragment instance) {
        GoodSpotAccessor.setSignalMonitor(instance, analyticsTrackerProvider.get());
        GoodSpotAccessor.setSignalChecker(instance, signalPresenterProvider.get());
    }

    /**
     * Same two shared objects as the good-spot fragment, set in the opposite order; each setter
     * sets its own field, so the order has no effect.
     */
    private void injectPoorSignalStrengthFragment(PoorSignalStrengthFragment instance) {
        PoorSignalStrengthFragmentAccessor.setSignalPoller(instance, signalPresenterProvider.get());
        PoorSignalStrengthFragmentAccessor.setSetupState(instance, analyticsTrackerProvider.get());
    }

    /**
     * The skip dialog reads the same signal presenter as the signal-strength screens it is shown
     * over.
     */
    private void injectSignalStrengthSkipDialog(SignalStrengthSkipDialog instance) {
        SignalStrengthSkipInjector.setController(instance, analyticsTrackerProvider.get());
        SignalStrengthSkipInjector.setSetupSession(instance, signalPresenterProvider.get());
    }

    /**
     * The tracker, the security presenter and the signal presenter, all shared with the password
     * activity above.
     */
    private void injectSetupPasswordFragment(SetupPasswordFragment instance) {
        PasswordFragmentInjector.injectSessionManager(instance, analyticsTrackerProvider.get());
        PasswordFragmentInjector.injectPasswordService(instance, securityPresenterProvider.get());
        PasswordFragmentInjector.injectConnectionChecker(instance, signalPresenterProvider.get());
    }

    private void injectGatewayPlacementFragmentBase(GatewayPlacementFragmentBase instance) {
        PlacementFieldSetter.assignPrimary(instance, analyticsTrackerProvider.get());
        PlacementFieldSetter.assignSecondary(instance, placementOptionProvider.get());
    }

    /**
     * Four fields: the detection chain, the tracker, the status presenter over the status
     * collector, and the signal presenter.
     */
    private void injectLteStatusFragment(LteStatusFragment instance) {
        LteStatusFragmentInjector.injectGatewayTypeProvider(instance, detectorProvider.get());
        LteStatusFragmentInjector.injectAppConfig(instance, analyticsTrackerProvider.get());
        LteStatusFragmentInjector.injectStatusFlow(instance, deviceInfoPresenterProvider.get());
        LteStatusFragmentInjector.injectStatusLoader(instance, signalPresenterProvider.get());
    }

    /**
     * Sets only the session-manager field, with the analytics tracker.
     */
    private void injectConnectionQualityDialog(ConnectionQualityDialog instance) {
        ConnectionQualityDialogInjector.injectSessionManager(instance, analyticsTrackerProvider.get());
    }

    private void injectDevicesFragment(DevicesFragment instance) {
        DevicesFieldSetter.setSettings(instance, analyticsTrackerProvider.get());
        DevicesFieldSetter.setDeviceRepository(instance, forwardingRouterPresenterProvider.get());
    }

    /**
     * Only the feature-flags field is set, with the analytics tracker.
     */
    private void injectScheduleBlockDialog(ScheduleBlockDialog instance) {
        ScheduleBlockDialogHelper.setFeatureFlags(instance, analyticsTrackerProvider.get());
    }

    /**
     * The network-info provider is the detection chain, and the setup controller is the Wi-Fi
     * settings presenter.
     */
    private void injectWifiSettingsFragment(WifiSettingsFragment instance) {
        FragmentFieldInjector.setNetworkInfoProvider(instance, detectorProvider.get());
        FragmentFieldInjector.setApiClient(instance, analyticsTrackerProvider.get());
        FragmentFieldInjector.setSetupController(instance, wifiSettingsPresenterProvider.get());
    }

    /**
     * Despite the field names, the three values are the detection chain, the tracker and the Wi-Fi
     * settings presenter.
     */
    private void injectWifiUpdateFragment(WifiUpdateFragment instance) {
        ScheduleFieldSetter.setMacAddress(instance, detectorProvider.get());
        ScheduleFieldSetter.setFeatureFlags(instance, analyticsTrackerProvider.get());
        ScheduleFieldSetter.setSelectedDays(instance, wifiSettingsPresenterProvider.get());
    }

    /**
     * The msisdn provider field receives the status presenter over the status collector.
     */
    private void injectSupportFragment(SupportFragment instance) {
        SupportFragmentInjector.injectSessionManager(instance, analyticsTrackerProvider.get());
        SupportFragmentInjector.injectMsisdnProvider(instance, deviceInfoPresenterProvider.get());
    }

    /**
     * Sets only the support field, with the analytics tracker.
     */
    private void injectCallCareDialog(CallCareDialog instance) {
        CallCareFieldSetter.setSupport(instance, analyticsTrackerProvider.get());
    }

    /**
     * The session field receives the shared AccessPresenter, the same one the restart-wait
     * activity uses.
     */
    private void injectMoreFragment(MoreFragment instance) {
        StateSetters.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
        StateSetters.setSession(instance, accessPresenterProvider.get());
    }

    /**
     * The repository field receives the cell-metrics repository, which took the router presenter
     * when it was built.
     */
    private void injectCellTowerInfoFragment(CellTowerInfoFragment instance) {
        FragmentFieldSetter.setAnalytics(instance, analyticsTrackerProvider.get());
        FragmentFieldSetter.setRepository(instance, cellMetricsRepositoryProvider.get());
    }

    /**
     * The context injected here is the application context from contextProvider, not the
     * fragment's own activity.
     */
    private void injectRestartingGatewayFragment(RestartingGatewayFragment instance) {
        RestartingGatewayInjector.injectController(instance, rebootTimerProvider.get());
        RestartingGatewayInjector.injectApiClient(instance, analyticsTrackerProvider.get());
        RestartingGatewayInjector.injectContext(instance, contextProvider.get());
        RestartingGatewayInjector.injectGatewayType(instance, detectorProvider.get());
    }

    /**
     * This fragment and the default-password fragment share one task presenter.
     */
    private void injectAdminPasswordFragment(AdminPasswordFragment instance) {
        AdminPasswordFragmentInjector.setLoginController(instance, taskPresenterProvider.get());
    }

    /**
     * Receives the device presenter over the Wi-Fi repository.
     */
    private void injectConnectingWifiFragment(ConnectingWifiFragment instance) {
        WifiSuggestionInjector.setState(instance, devicePresenterProvider.get());
    }

    /**
     * Receives the pair-writer adapter over the Wi-Fi repository.
     */
    private void injectJoinNetworkFragment(JoinNetworkFragment instance) {
        JoinNetworkFieldSetter.setController(instance, pairWriterAdapterProvider.get());
    }

    /**
     * Both QR-failure fragment classes receive the same Wi-Fi scan presenter, each through its own
     * setter.
     */
    private void injectScanQRFailureFragment(ScanQRFailureFragment instance) {
        ScanQRFailureInjector.setScanner(instance, wifiScanPresenterProvider.get());
    }

    private void injectScanQrFailureFragment(ScanQrFailureFragment instance) {
        ScreenFieldSetter.setController(instance, wifiScanPresenterProvider.get());
    }

    /**
     * The reconnect screen gets the scan presenter, while the reconnect-steps screen below gets
     * the settings presenter.
     */
    private void injectWifiReconnectFragment(WifiReconnectFragment instance) {
        SetupDeviceAccessor.setSetupInfo(instance, wifiScanPresenterProvider.get());
    }

    private void injectWifiReconnectStepsFragment(WifiReconnectStepsFragment instance) {
        WifiReconnectAccessor.setNetworkInfo(instance, wifiSettingsPresenterProvider.get());
    }

    /**
     * Shares the login view model with the sign-in fragments.
     */
    private void injectChangePasswordFragment(ChangePasswordFragment instance) {
        ChangePasswordFieldSetter.setPasswordService(instance, loginViewModelProvider.get());
    }

    /**
     * Detail and scheduling share the forwarding presenter with the devices list.
     */
    private void injectDeviceDetailFragment(DeviceDetailFragment instance) {
        DeviceDetailInjector.injectPresenter(instance, forwardingRouterPresenterProvider.get());
    }

    private void injectDeviceSchedulingFragment(DeviceSchedulingFragment instance) {
        WidgetFieldSetter.setWidget(instance, forwardingRouterPresenterProvider.get());
    }

    /**
     * The reconnect dialog gets the shared Wi-Fi settings presenter.
     */
    private void injectReconnectWifiDialog(ReconnectWifiDialog instance) {
        ControllerFieldSetter.setController(instance, wifiSettingsPresenterProvider.get());
    }

    /**
     * The data source is the router info loader over the status collector.
     */
    private void injectRouterInfoFragment(RouterInfoFragment instance) {
        RouterInfoFieldSetter.setDataSource(instance, routerInfoLoaderProvider.get());
    }

    /**
     * The Wi-Fi setup fragment gets the same settings presenter as Home.
     */
    private void injectWifiSetupFragment(WifiSetupFragment instance) {
        WifiSetupFragmentInjector.setSetupController(instance, wifiSettingsPresenterProvider.get());
    }

    /**
     * Of the three setup activities, only this one also gets the detection chain; all three share
     * the Wi-Fi scan presenter as controller.
     */
    private void injectElsaRioActivity(ElsaRioActivity instance) {
        injectBaseActivity(instance);
        ElsaRioActivityInjector.injectDeviceStatusChecker(instance, detectorProvider.get());
        ElsaRioActivityInjector.injectElsaRioController(instance, wifiScanPresenterProvider.get());
    }

    /**
     * Base fields plus the shared Wi-Fi scan presenter as controller.
     */
    private void injectElsaRioAskeyActivity(ElsaRioAskeyActivity instance) {
        injectBaseActivity(instance);
        ElsaRioAskeyActivityInjector.injectElsaRioController(instance, wifiScanPresenterProvider.get());
    }

    /**
     * Same fields as the activity above.
     */
    private void injectElsaRioPlugInActivity(ElsaRioPlugInActivity instance) {
        injectBaseActivity(instance);
        ElsaRioPlugInActivityInjector.injectElsaRioController(instance, wifiScanPresenterProvider.get());
    }

    /**
     * The forgot-password presenter wraps a request handler over the router presenter.
     */
    private void injectForgotPasswordActivity(ForgotPasswordActivity instance) {
        injectBaseActivity(instance);
        ForgotPasswordActivityInjector.injectPresenter(instance, forgotPasswordPresenterProvider.get());
    }

    /**
     * Base fields plus the detection chain.
     */
    private void injectGatewayRestartActivity(GatewayRestartActivity instance) {
        injectBaseActivity(instance);
        GatewayRestartActivityInjector.injectDeviceStatusChecker(instance, detectorProvider.get());
    }

    /**
     * Pairs the detection chain with the shared AccessPresenter for the wait screen.
     */
    private void injectGatewayRestartWaitActivity(GatewayRestartWaitActivity instance) {
        injectBaseActivity(instance);
        GatewayRestartWaitActivityInjector.injectDeviceStatusChecker(instance, detectorProvider.get());
        GatewayRestartWaitActivityInjector.injectGatewayRestartPresenter(instance, accessPresenterProvider.get());
    }

    /**
     * The landing presenter is the settings presenter over the Wi-Fi repository.
     */
    private void injectLandingActivity(LandingActivity instance) {
        injectBaseActivity(instance);
        LandingActivityInjector.injectDeviceStatusChecker(instance, detectorProvider.get());
        LandingActivityInjector.injectLandingPresenter(instance, settingsPresenterProvider.get());
    }

    /**
     * Shares the reboot timer with the returning-user activity and the restarting-gateway
     * fragment.
     */
    private void injectOutOfDateFirmwareActivity(OutOfDateFirmwareActivity instance) {
        injectBaseActivity(instance);
        OutOfDateFirmwareActivityInjector.injectUpdatePresenter(instance, rebootTimerProvider.get());
    }

    /**
     * The sign-in controller is the device-block presenter over the gateway and Wi-Fi
     * repositories.
     */
    private void injectSignInActivity(SignInActivity instance) {
        injectBaseActivity(instance);
        SignInActivityInjector.injectSignInController(instance, deviceBlockPresenterProvider.get());
    }

    /**
     * Fully qualified to tell it apart from the app.elsario class of the same simple name. This
     * one gets only the setup presenter.
     */
    private void injectPasswordresetChangeAdminPasswordFragment(passwordreset.ChangeAdminPasswordFragment instance) {
        ChangeAdminPasswordInjector.setSetupController(instance, setupPresenterProvider.get());
    }

    /**
     * Shares the task presenter with the admin-password fragment.
     */
    private void injectDefaultPasswordFragment(DefaultPasswordFragment instance) {
        DefaultPasswordInjector.setPasswordController(instance, taskPresenterProvider.get());
    }

    /**
     * Only the detection chain, as the device-type source.
     */
    private void injectForgotPasswordStepTwoFragment(ForgotPasswordStepTwoFragment instance) {
        ForgotPasswordStepTwoInjector.setDeviceTypeSource(instance, detectorProvider.get());
    }

    /**
     * Shares the login view model with the single-input and change-password screens.
     */
    private void injectSignInDefaultFragment(SignInDefaultFragment instance) {
        SignInInjector.setViewModel(instance, loginViewModelProvider.get());
    }

    /**
     * The Bluetooth-setup screens, from this one down to the wait-for-start screen, all receive
     * the one memoized Bluetooth helper, which holds the shared BLE connection.
     */
    private void injectBluetoothPermissionFragment(BluetoothPermissionFragment instance) {
        BluetoothFragmentInjector.setBluetoothHelper(instance, bluetoothHelperProvider.get());
    }

    /**
     * Same shared helper, set as the state field.
     */
    private void injectConnectingToGatewayFragment(ConnectingToGatewayFragment instance) {
        ConnectingGatewayInjector.setState(instance, bluetoothHelperProvider.get());
    }

    /**
     * Same helper, as the connection-status field.
     */
    private void injectElsaRioCheckStatusFragment(ElsaRioCheckStatusFragment instance) {
        CheckStatusAccessor.setConnectionStatus(instance, bluetoothHelperProvider.get());
    }

    /**
     * Same helper, as the step field.
     */
    private void injectElsaRioConnectToPowerFragment(ElsaRioConnectToPowerFragment instance) {
        ZStepInjector.setStep(instance, bluetoothHelperProvider.get());
    }

    /**
     * Same helper, as the connection-status field.
     */
    private void injectElsaRioWaitForStartFragment(ElsaRioWaitForStartFragment instance) {
        WaitForStartAccessor.setConnectionStatus(instance, bluetoothHelperProvider.get());
    }

    /**
     * Same helper, as the step field.
     */
    private void injectPressPowerButtonFragment(PressPowerButtonFragment instance) {
        PressPowerButtonInjector.setStep(instance, bluetoothHelperProvider.get());
    }

    /**
     * The scan controller is the memoized config requester, whose QrConfigService instances hand
     * their data through the same BLE connection.
     */
    private void injectQrScannerFragment(QrScannerFragment instance) {
        QrScannerAccessor.setScanController(instance, configRequesterProvider.get());
    }

    /**
     * Collects the one required input before the component is built.
     */
    public static final class Builder {
        private Application application;

        /**
         * Calling it again replaces the earlier application, and it returns the builder so calls
         * can be chained.
         */
        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        /**
         * Each call makes a new, independent component, so two builds never share memoized
         * objects.
         */
        public AppComponent build() {
            // Fails early with IllegalStateException whose message starts with the canonical class
            // name, android.app.Application, instead of handing a null to InstanceFactory.
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            // The constructor wires every provider and binding, but builds no service until
            // something calls get.
            return new AppComponent(application);
        }
    }
}
