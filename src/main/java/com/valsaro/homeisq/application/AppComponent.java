package com.valsaro.homeisq.application;

import android.app.Application;
import android.content.Context;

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

/**
 * The root of the object graph: it makes one of each of the app's services and injects the
 * application and every activity, fragment and dialog with them. Services that work through the
 * gateway (the router presenter, detection and the repositories) join the graph with the gateway
 * layer; until then the fields that take them stay unset.
 */
public final class AppComponent implements Injector<AskeyConfigurationApplication> {

    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferencesStore> sharedPreferencesStoreProvider;
    private final Provider<AdminSessionApi> adminSessionProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Map<Class<?>, Injector.Factory<?>> injectorFactories = new HashMap<>();

    private AppComponent(Application application) {
        contextProvider = InstanceFactory.<Context>create(application);
        sharedPreferencesStoreProvider = DoubleCheck.provider(SharedPreferencesStoreFactory.create(contextProvider));
        adminSessionProvider = DoubleCheck.provider(
                (Provider<AdminSessionApi>) AdminSessionFactory.create(sharedPreferencesStoreProvider::get)::get);
        networkMonitorProvider = DoubleCheck.provider(
                (Provider<NetworkMonitor>) () -> new NetworkMonitor(contextProvider.get()));
        analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTrackerFactory.create(
                contextProvider, () -> null, () -> null, () -> null, sharedPreferencesStoreProvider::get));

        bind(MainActivity.class, this::injectMainActivity);
        bind(UpdateActivity.class, (UpdateSubcomponent.UpdateSubcomponentFactory) instance -> (UpdateSubcomponent) this::injectUpdateActivity);
        bind(SunsetActivity.class, (SunsetSubcomponent.SunsetSubcomponentFactory) instance -> (SunsetSubcomponent) this::injectSunsetActivity);
        bind(ReturningUserActivity.class, (ReturningUserSubcomponent.ReturningUserSubcomponentFactory) instance -> (ReturningUserSubcomponent) this::injectReturningUserActivity);
        bind(HomeActivity.class, (HomeSubcomponent.HomeSubcomponentFactory) instance -> (HomeSubcomponent) this::injectHomeActivity);
        bind(CustomNotificationActivity.class, (CustomNotificationSubcomponent.CustomNotificationSubcomponentFactory) instance -> (CustomNotificationSubcomponent) this::injectCustomNotificationActivity);
        bind(ConnectToWiFiActivity.class, (ConnectToWiFiSubcomponent.ConnectToWiFiSubcomponentFactory) instance -> (ConnectToWiFiSubcomponent) this::injectConnectToWiFiActivity);
        bind(ElsaRioNokiaActivity.class, (ElsaRioNokiaSubcomponent.ElsaRioNokiaSubcomponentFactory) instance -> (ElsaRioNokiaSubcomponent) this::injectElsaRioNokiaActivity);
        bind(ElsaRioPasswordActivity.class, (ElsaRioPasswordSubcomponent.ElsaRioPasswordSubcomponentFactory) instance -> (ElsaRioPasswordSubcomponent) this::injectElsaRioPasswordActivity);
        bind(GoodSpotActivity.class, (GoodSpotSubcomponent.GoodSpotSubcomponentFactory) instance -> (GoodSpotSubcomponent) this::injectGoodSpotActivity);

        bind(WhatsInTheBoxFragment.class, this::injectWhatsInTheBoxFragment);
        bind(ElsaRioQrScanFragment.class, (ElsaRioQrScanSubcomponent.ElsaRioQrScanSubcomponentFactory) instance -> (ElsaRioQrScanSubcomponent) this::injectElsaRioQrScanFragment);
        bind(SingleInputFragment.class, (SingleInputSubcomponent.SingleInputSubcomponentFactory) instance -> (SingleInputSubcomponent) this::injectSingleInputFragment);
        bind(ChangeNetworkFragment.class, this::injectChangeNetworkFragment);
        bind(ChangeAdminPasswordFragment.class, (ChangeAdminPasswordSubcomponent.ChangeAdminPasswordSubcomponentFactory) instance -> (ChangeAdminPasswordSubcomponent) this::injectChangeAdminPasswordFragment);
        bind(ElsaRioGoodSpotFragment.class, (ElsaRioGoodSpotSubcomponent.ElsaRioGoodSpotSubcomponentFactory) instance -> (ElsaRioGoodSpotSubcomponent) this::injectElsaRioGoodSpotFragment);
        bind(PoorSignalStrengthFragment.class, this::injectPoorSignalStrengthFragment);
        bind(SignalStrengthSkipDialog.class, (SignalStrengthSkipSubcomponent.SignalStrengthSkipSubcomponentFactory) instance -> (SignalStrengthSkipSubcomponent) this::injectSignalStrengthSkipDialog);
        bind(SetupPasswordFragment.class, (SetupPasswordSubcomponent.SetupPasswordSubcomponentFactory) instance -> (SetupPasswordSubcomponent) this::injectSetupPasswordFragment);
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
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(AskeyConfigurationApplication application) {
        application.setAndroidInjector(this::injectAndroid);
    }

    private <T> void bind(Class<T> type, Injector.Factory<T> factory) {
        injectorFactories.put(type, factory);
    }

    private <T> void bind(Class<T> type, Injector<T> injector) {
        injectorFactories.put(type, (Injector.Factory<T>) instance -> injector);
    }

    /**
     * Injects an activity, fragment or dialog with the injector bound to its class, or else to its
     * nearest bound superclass. A class with nothing bound gets nothing.
     */
    @SuppressWarnings("unchecked")
    private void injectAndroid(Object instance) {
        for (Class<?> type = instance.getClass(); type != null; type = type.getSuperclass()) {
            Injector.Factory<Object> factory = (Injector.Factory<Object>) injectorFactories.get(type);
            if (factory != null) {
                factory.create(instance).inject(instance);
                return;
            }
        }
    }

    private void injectMainActivity(MainActivity instance) {
        MainActivityInjector.injectSessionStore(instance, analyticsTrackerProvider.get());
        MainActivityInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
        MainActivityInjector.injectMainPresenter(instance, adminSessionProvider.get());
    }

    private void injectUpdateActivity(UpdateActivity instance) {
        instance.setFirebase(analyticsTrackerProvider.get());
        instance.setConfig(networkMonitorProvider.get());
    }

    private void injectSunsetActivity(SunsetActivity instance) {
        instance.setAnalytics(analyticsTrackerProvider.get());
    }

    private void injectReturningUserActivity(ReturningUserActivity instance) {
        ReturningUserActivityInjector.injectSessionStore(instance, analyticsTrackerProvider.get());
    }

    private void injectHomeActivity(HomeActivity instance) {
        HomeActivityInjector.injectSessionStore(instance, analyticsTrackerProvider.get());
    }

    private void injectCustomNotificationActivity(CustomNotificationActivity instance) {
        instance.setConfigManager(analyticsTrackerProvider.get());
    }

    private void injectConnectToWiFiActivity(ConnectToWiFiActivity instance) {
        ConnectToWiFiActivityInjector.injectSessionStore(instance, analyticsTrackerProvider.get());
    }

    private void injectElsaRioNokiaActivity(ElsaRioNokiaActivity instance) {
        ElsaRioNokiaActivityInjector.injectSessionStore(instance, analyticsTrackerProvider.get());
    }

    private void injectElsaRioPasswordActivity(ElsaRioPasswordActivity instance) {
        ElsaRioPasswordActivityInjector.injectSessionStore(instance, analyticsTrackerProvider.get());
    }

    private void injectGoodSpotActivity(GoodSpotActivity instance) {
        GoodSpotActivityInjector.injectSessionStore(instance, analyticsTrackerProvider.get());
    }

    private void injectWhatsInTheBoxFragment(WhatsInTheBoxFragment instance) {
        WhatsInTheBoxInjector.setStep(instance, analyticsTrackerProvider.get());
    }

    private void injectElsaRioQrScanFragment(ElsaRioQrScanFragment instance) {
        ElsaRioQrScanFragmentInjector.setSettingsStore(instance, analyticsTrackerProvider.get());
    }

    private void injectSingleInputFragment(SingleInputFragment instance) {
        SingleInputInjector.setController(instance, analyticsTrackerProvider.get());
    }

    private void injectChangeNetworkFragment(ChangeNetworkFragment instance) {
        ChangeNetworkFieldSetter.setNetworkStatus(instance, analyticsTrackerProvider.get());
    }

    private void injectChangeAdminPasswordFragment(ChangeAdminPasswordFragment instance) {
        ConnectionFieldSetter.setNetworkStatus(instance, analyticsTrackerProvider.get());
    }

    private void injectElsaRioGoodSpotFragment(ElsaRioGoodSpotFragment instance) {
        GoodSpotAccessor.setSignalMonitor(instance, analyticsTrackerProvider.get());
    }

    private void injectPoorSignalStrengthFragment(PoorSignalStrengthFragment instance) {
        PoorSignalStrengthFragmentAccessor.setSetupState(instance, analyticsTrackerProvider.get());
    }

    private void injectSignalStrengthSkipDialog(SignalStrengthSkipDialog instance) {
        SignalStrengthSkipInjector.setController(instance, analyticsTrackerProvider.get());
    }

    private void injectSetupPasswordFragment(SetupPasswordFragment instance) {
        PasswordFragmentInjector.injectSessionManager(instance, analyticsTrackerProvider.get());
    }

    private void injectGatewayPlacementFragmentBase(GatewayPlacementFragmentBase instance) {
        PlacementFieldSetter.assignPrimary(instance, analyticsTrackerProvider.get());
    }

    private void injectLteStatusFragment(LteStatusFragment instance) {
        LteStatusFragmentInjector.injectAppConfig(instance, analyticsTrackerProvider.get());
    }

    private void injectConnectionQualityDialog(ConnectionQualityDialog instance) {
        ConnectionQualityDialogInjector.injectSessionManager(instance, analyticsTrackerProvider.get());
    }

    private void injectDevicesFragment(DevicesFragment instance) {
        DevicesFieldSetter.setSettings(instance, analyticsTrackerProvider.get());
    }

    private void injectScheduleBlockDialog(ScheduleBlockDialog instance) {
        ScheduleBlockDialogHelper.setFeatureFlags(instance, analyticsTrackerProvider.get());
    }

    private void injectWifiSettingsFragment(WifiSettingsFragment instance) {
        FragmentFieldInjector.setApiClient(instance, analyticsTrackerProvider.get());
    }

    private void injectWifiUpdateFragment(WifiUpdateFragment instance) {
        ScheduleFieldSetter.setFeatureFlags(instance, analyticsTrackerProvider.get());
    }

    private void injectSupportFragment(SupportFragment instance) {
        SupportFragmentInjector.injectSessionManager(instance, analyticsTrackerProvider.get());
    }

    private void injectCallCareDialog(CallCareDialog instance) {
        CallCareFieldSetter.setSupport(instance, analyticsTrackerProvider.get());
    }

    private void injectMoreFragment(MoreFragment instance) {
        StateSetters.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    }

    private void injectCellTowerInfoFragment(CellTowerInfoFragment instance) {
        FragmentFieldSetter.setAnalytics(instance, analyticsTrackerProvider.get());
    }

    private void injectRestartingGatewayFragment(RestartingGatewayFragment instance) {
        RestartingGatewayInjector.injectApiClient(instance, analyticsTrackerProvider.get());
        RestartingGatewayInjector.injectContext(instance, contextProvider.get());
    }

    public static final class Builder {
        private Application application;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public AppComponent build() {
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            return new AppComponent(application);
        }
    }
}
