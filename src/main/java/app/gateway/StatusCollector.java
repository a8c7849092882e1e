/*
 * Answers status queries from the RouterGateway. fetchStatus hands runWhenReady a wrapper task,
 * which the gateway fills and runs. The wrapper copies its fields into the caller's RouterTask,
 * saves the vendor name, firmware version and SIM identifiers to SharedPreferencesStore, and then
 * runs the caller's task.
 */
package app.gateway;

import app.hsi.RouterGateway;
import app.hsi.SharedPreferencesStore;
import com.valsaro.homeisq.model.ComponentVersions;
import com.valsaro.homeisq.model.SimIdentifiers;

public class StatusCollector implements StatusApi {

  private RouterGateway service;
  private SharedPreferencesStore statusStore;

  public StatusCollector(RouterGateway service, SharedPreferencesStore statusStore) {
    this.service = service;
    this.statusStore = statusStore;
  }

  @Override
  public String getUserGuideUrl() {
    return service.getUserGuideUrl();
  }

  @Override
  public Boolean isOnline() {

    return service.isEnabled();
  }

  @Override
  public void fetchStatus(final RouterTask task) {


    RouterTask runnable = new RouterTask() {
      @Override
      public void run() {

        // The caller's task runs only after its fields are copied and the values saved, so it can
        // read them back from the store.
        task.device = this.device;
        task.settings = this.settings;
        task.resultCode = this.resultCode;
        task.error = this.error;
        task.exception = this.exception;

        storeDeviceInfo(device, settings, service.getVendorName());

        task.run();
      }
    };

    service.runWhenReady(runnable);
  }

  @Override
  public void runAsync(Runnable runnable) {
    service.runOnGateway(runnable);
  }

  private void storeDeviceInfo(ComponentVersions versions, SimIdentifiers settings, String name) {

    // Each group is written only when present, so a null value leaves what was saved earlier in
    // place.
    if (name != null) {
      statusStore.putString("GATEWAY_VENDOR", name);
    }

    if (versions != null) {
      statusStore.putString("FIRMWARE_VERSION", versions.getApps());
    }

    if (settings != null) {
      statusStore.putString("IMEI", settings.getImei());
      statusStore.putString("IMSI", settings.getImsi());
      statusStore.putString("ICCID", settings.getIccid());
      statusStore.putString("MSISDN", settings.getMsisdn());
    }
  }
}
