package parentalcontrol;

import app.hsi.SetupCallbacks;
import app.network.StringCallback;
import com.valsaro.homeisq.model.askey.AskeyBlockedEntry;
import com.valsaro.homeisq.model.askey.AskeyDevice;
import com.valsaro.homeisq.model.askey.AskeyListModEntry;

/**
 * The gateway's block list: its on/off and list-mode flags as ScheduleSync last read them, and the
 * writes that put a device on it or take it off. enableDevice blocks the device (AskeyGateway's
 * updateDevice) and blockDevice unblocks it (updateRouterSettings, which clears the blacklist).
 * Entries are sent without idx, so the gateway finds them by MAC.
 */
public class DeviceStore {

    private SetupCallbacks api;

    private boolean enabled;
    private boolean listMode;

    public DeviceStore(SetupCallbacks api) {
        this.api = api;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * True when the list is in block mode (list_mod "1"); false means it lists allowed devices.
     */
    public boolean isBlocked() {
        return listMode;
    }

    public void setListMode(boolean listMode) {
        this.listMode = listMode;
    }

    /**
     * Adds the device to the block list with enable "1". When the list is off or lists allowed
     * devices, it is first switched on in block mode; an error of that step is passed on and the
     * device is still added.
     */
    public void enableDevice(AskeyDevice device, final StringCallback callback) {
        final AskeyBlockedEntry entry = device.getBlockedListEntry();
        entry.setIdx(null);
        entry.setEnable("1");
        if (enabled && listMode) {
            api.blockDevice(entry, callback);
        } else {
            AskeyListModEntry listMod = new AskeyListModEntry();
            listMod.setEnable("1");
            listMod.setListMod("1");
            api.modifyList(listMod, new StringCallback() {
                @Override
                public void run() {
                    if (error != null) {
                        callback.setError(error);
                    }
                    api.blockDevice(entry, callback);
                }
            });
        }
    }

    /**
     * Takes the device off the block list.
     */
    public void blockDevice(AskeyDevice device, StringCallback callback) {
        AskeyBlockedEntry entry = device.getBlockedListEntry();
        entry.setIdx(null);
        entry.setEnable("0");
        api.unblockDevice(entry, callback);
    }
}
