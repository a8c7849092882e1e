/*
 * Builds the list of gateway client devices with their parental-control state and writes schedule
 * changes back. loadDevices starts a fresh DeviceList and chains three reads: client list, then
 * schedule switch, gateway time and schedule list, then block-list settings and block list. Each
 * read merges its entries by MAC, replacing devices with rebuilt AskeyDevice objects. The time
 * must reach the manager before schedules merge, and block entries must follow clients, whose
 * merge resets the blocked flag. Errors are recorded but never stop the chain. Writes build an
 * entry from the list, switch scheduling on if needed, then hand it to ScheduleManager.
 */
package parentalcontrol;

import app.gateway.ResultTask;
import app.hsi.SetupCallbacks;
import app.network.StringCallback;
import com.valsaro.homeisq.model.DeviceList;
import com.valsaro.homeisq.model.ListResponse;
import com.valsaro.homeisq.model.Weekday;
import com.valsaro.homeisq.model.XmlObjectParser;
import com.valsaro.homeisq.model.askey.AskeyBlockedEntry;
import com.valsaro.homeisq.model.askey.AskeyClientEntry;
import com.valsaro.homeisq.model.askey.AskeyDevice;
import com.valsaro.homeisq.model.askey.AskeyEnableEntry;
import com.valsaro.homeisq.model.askey.AskeyListModEntry;
import com.valsaro.homeisq.model.askey.AskeyScheduleEntry;
import com.valsaro.homeisq.model.askey.TimeSetting;
import com.valsaro.homeisq.model.askey.WeekSchedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScheduleSync {

    private SetupCallbacks api;
    /**
     * Takes the enable and list-mode flags from syncEnableState; blocking and enabling single
     * devices are delegated to it.
     */
    DeviceStore store;
    ScheduleManager manager;

    /**
     * Shared target of all merges; loadDevices replaces it, so writes need a MAC present after the
     * latest load.
     */
    DeviceList devices = new DeviceList();

    public ScheduleSync(SetupCallbacks api, DeviceStore store, ScheduleManager manager) {
        this.api = api;
        this.store = store;
        this.manager = manager;
    }

    /**
     * The first item's enable flag decides store.setEnabled; only when it is '1' does the
     * list-mode flag decide whether the block list is fetched and merged. A null or empty response
     * counts as disabled, and every branch runs the callback exactly once.
     */
    final void syncEnableState(final StringCallback callback) {
        api.getBlockListSettings(new StringCallback() {
            @Override
            public void run() {
                ListResponse listMod = XmlObjectParser.parseObjectsFromXml(text, AskeyListModEntry.class);
                if (error != null) {
                    callback.setError(error);
                }
                if (listMod != null && listMod.getItems().size() > 0) {
                    if (((AskeyListModEntry) listMod.getItems().get(0)).getEnable().equalsIgnoreCase("1")) {
                        store.setEnabled(true);
                        if (((AskeyListModEntry) listMod.getItems().get(0)).getListMod().equalsIgnoreCase("1")) {
                            store.setListMode(true);
                            api.getBlockList(new StringCallback() {
                                @Override
                                public void run() {
                                    ListResponse blocked = XmlObjectParser.parseObjectsFromXml(text, AskeyBlockedEntry.class);
                                    if (error != null) {
                                        callback.setError(error);
                                    }
                                    // Entries merge only when parsing gave a result; the callback
                                    // runs either way, with any error recorded.
                                    if (blocked != null) {
                                        mergeScheduleEntries(blocked.getItems());
                                    }
                                    callback.run();
                                }
                            });

                        } else {
                            store.setListMode(false);
                            callback.run();
                        }
                    } else {
                        store.setEnabled(false);
                        callback.run();
                    }
                } else {
                    store.setEnabled(false);
                    callback.run();
                }

            }
        });
    }

    /**
     * Merges every client entry as a connected device. A response with a network error status
     * becomes an Exception built from that status, yet its items are still merged.
     */
    private void fetchDevices(final StringCallback callback) {
        api.getClientList(new StringCallback() {
            @Override
            public void run() {
                ListResponse cl = XmlObjectParser.parseObjectsFromXml(text, AskeyClientEntry.class);
                if (error != null) {
                    callback.setError(error);
                }
                if (cl != null) {
                    if (cl.isNetworkResponseError()) {
                        callback.setError(new Exception(cl.getStatus()));
                    }
                    mergeDeviceEntries(cl.getItems());
                }
                callback.run();
            }
        });
    }

    /**
     * Unless the switch reads '1', this only runs the callback and leaves lastUpdated and schedule
     * data untouched. The time is set before the schedule list is requested because
     * mergeBlockedEntries asks the manager about the current slot.
     */
    final void syncSchedules(final StringCallback callback) {
        api.getScheduleEnable(new StringCallback() {
            @Override
            public void run() {
                ListResponse enabled = XmlObjectParser.parseObjectsFromXml(text, AskeyEnableEntry.class);
                if (error != null) {
                    callback.setError(error);
                }
                if (enabled != null
                        && enabled.getItems().size() > 0
                        && ((AskeyEnableEntry) enabled.getItems().get(0)).getEnable().equalsIgnoreCase("1")) {
                    api.getTimeSetting(new StringCallback() {
                        @Override
                        public void run() {
                            ListResponse date = XmlObjectParser.parseObjectsFromXml(text, TimeSetting.class);
                            if (error != null) {
                                callback.setError(error);
                            }
                            if (date != null && date.getItems().size() > 0) {
                                try {
                                    // The gateway text must be year, English short month, day and
                                    // 24-hour hours:minutes as in the pattern; otherwise, or with
                                    // no items, the device clock is used.
                                    manager.setLastUpdated(new SimpleDateFormat("yyyy MMM dd HH:mm", Locale.ENGLISH).parse(((TimeSetting) date.getItems().get(0)).getTime()));
                                } catch (ParseException e) {
                                    manager.setLastUpdated(new Date());
                                }
                            } else {
                                manager.setLastUpdated(new Date());
                            }
                            api.getScheduleList(new StringCallback() {
                                @Override
                                public void run() {
                                    ListResponse sched = XmlObjectParser.parseObjectsFromXml(text, AskeyScheduleEntry.class);
                                    if (sched != null) {
                                        mergeBlockedEntries(sched.getItems());
                                    }
                                    if (error != null) {
                                        callback.setError(error);
                                    }
                                    callback.run();
                                }
                            });
                        }
                    });
                } else {
                    callback.run();
                }
            }
        });
    }

    /**
     * Merges block-list entries whose flag is '1'. A known MAC gets a copy of its device with the
     * blocked flag set and the entry attached; an unknown MAC becomes a disconnected device built
     * only from the entry.
     */
    private void mergeScheduleEntries(List<AskeyBlockedEntry> blocked) {
        for (AskeyBlockedEntry b : blocked) {
            if (b.getEnable().equalsIgnoreCase("1")) {
                int index = devices.getDeviceIndexByMac(b.getMac());
                if (index != -1) {
                    AskeyDevice ad = (AskeyDevice) devices.getDeviceByIndex(index);
                    AskeyDevice dev = new AskeyDevice(ad.getDeviceName(), ad.getConnectionType()
                            , ad.getDeviceIp(), ad.getDeviceMac(), ad.isConnected()
                            , ad.hasSchedule(), ad.isBlockedBySchedule(), true
                            , ad.getClientListEntry(), ad.getScheduleListEntry(), b);
                    devices.set(index, dev);
                } else {
                    AskeyDevice ad = new AskeyDevice(b.getName(), null, b.getIp(), b.getMac(), false
                            , false, false, true, null, null, b);
                    devices.add(ad);
                }
            }
        }
    }

    /**
     * Client data supplies name, type, IP and MAC and marks the device connected. An existing
     * device keeps its schedule data and block entry but its blocked flag is reset to false; with
     * duplicate MACs the last entry wins.
     */
    private void mergeDeviceEntries(List<AskeyClientEntry> clients) {
        for (AskeyClientEntry c : clients) {
            int index = devices.getDeviceIndexByMac(c.getMac());
            if (index != -1) {
                AskeyDevice ad = (AskeyDevice) devices.getDeviceByIndex(index);
                AskeyDevice dev = new AskeyDevice(c.getName(), c.getType(), c.getIp(), c.getMac()
                        , true, ad.hasSchedule(), ad.isBlockedBySchedule(), false
                        , c, ad.getScheduleListEntry(), ad.getBlockedListEntry());
                devices.set(index, dev);
            } else {
                AskeyDevice ad = new AskeyDevice(c.getName(), c.getType(), c.getIp(), c.getMac()
                        , true, false, false, false, c, null, null);
                devices.add(ad);
            }
        }
    }
    /**
     * A known device is marked as scheduled, and as blocked by schedule when isScheduledNow is
     * true, even for a disabled entry (which yields false). An unknown MAC is added only for an
     * entry whose flag is '1'.
     */
    private void mergeBlockedEntries(List<AskeyScheduleEntry> scheduleEntries) {
        for (AskeyScheduleEntry s : scheduleEntries) {
            boolean scheduledNow = manager.isScheduledNow(s.getEnable(), new WeekSchedule(s.getScheduleValue()));
            int index = devices.getDeviceIndexByMac(s.getMac());
            if (index != -1) {
                AskeyDevice ad = (AskeyDevice) devices.getDeviceByIndex(index);
                AskeyDevice dev = new AskeyDevice(ad.getDeviceName(), ad.getConnectionType()
                        , ad.getDeviceIp(), ad.getDeviceMac(), ad.isConnected()
                        , true, scheduledNow, ad.isBlocked()
                        , ad.getClientListEntry(), s, ad.getBlockedListEntry());
                devices.set(index, dev);
            } else {
                if (s.getEnable().equalsIgnoreCase("1")) {
                    AskeyDevice ad = new AskeyDevice(s.getName(), null, s.getIp(), s.getMac(), false
                            , true, scheduledNow, false, null, s, null);
                    devices.add(ad);
                }
            }

        }
    }

    /**
     * Builds a new entry and stores it on the device in memory only; nothing is sent. The MAC must
     * belong to a device in the current list. An existing schedule supplies index, name and
     * starting week, so untouched days keep their slots; otherwise the week starts all false.
     */
    private AskeyDevice prepareScheduleEntry(boolean enable, String mac, Weekday[] days, Calendar start, Calendar end, boolean blocked) {
        AskeyDevice device = (AskeyDevice) devices.getDevice(mac);
        AskeyScheduleEntry entry = new AskeyScheduleEntry();
        entry.setEnable(enable ? "1" : "0");
        entry.setMac(mac);
        entry.setScheduleType("2");
        AskeyScheduleEntry existingSchedule = null;
        if (device.getParentalControlInformation().hasSchedule()) {
            existingSchedule = device.getScheduleListEntry();
            // When the stored MAC differs, the entry keeps only enable, MAC and type, with no
            // index, name or schedule value.
            if (existingSchedule.getMac().equalsIgnoreCase(device.getDeviceMac())) {
                entry.setIdx(existingSchedule.getIdx());
                entry.setName(existingSchedule.getName());
                // A stored entry without a value is treated as an all-false week.
                WeekSchedule week = existingSchedule.getScheduleValue() == null ? new WeekSchedule(false) : new WeekSchedule(existingSchedule.getScheduleValue());
                week.updateSchedule(days, start, end, blocked);
                entry.setScheduleValue(week.toString());

            }
        } else {
            entry.setName(((AskeyDevice) devices.getDevice(mac)).getDeviceName());
            WeekSchedule weekSchedule = new WeekSchedule(false);
            weekSchedule.updateSchedule(days, start, end, blocked);
            entry.setScheduleValue(weekSchedule.toString());
        }


        device.setScheduleListEntry(entry);
        return device;
    }

    /**
     * ScheduleManager deletes the entry instead when its value holds no '1'.
     */
    public void saveSchedule(AskeyDevice device, StringCallback callback) {
        manager.applySchedule(device.getScheduleListEntry(), callback);
    }

    /**
     * The in-memory entry changes before any request. When the switch is not '1' it is turned on
     * and the save follows even if that failed, with the error kept on the callback.
     */
    public void updateSchedule(boolean enable, String deviceMac, Weekday[] days, final Calendar start, final Calendar end, boolean blocked, final StringCallback callback) {
        final AskeyDevice device = prepareScheduleEntry(enable, deviceMac, days, start, end, blocked);

        api.getScheduleEnable(new StringCallback() {
            @Override
            public void run() {
                ListResponse enabled = XmlObjectParser.parseObjectsFromXml(text, AskeyEnableEntry.class);
                if (error != null) {
                    callback.setError(error);
                }
                if (enabled != null && enabled.getItems().size() > 0
                        && ((AskeyEnableEntry) enabled.getItems().get(0)).getEnable().equalsIgnoreCase("1")) {
                    saveSchedule(device, callback);
                } else {
                    // Scheduling is off on the gateway: switch it on, then save
                    manager.toggleEnable(true, new StringCallback() {
                        @Override
                        public void run() {
                            if (error != null) {
                                callback.setError(error);
                            }
                            saveSchedule(device, callback);
                        }
                    });
                }
            }
        });
    }

    public void enableDevice(AskeyDevice device, StringCallback callback) {
        store.enableDevice(device, callback);
    }

    public void removeSchedule(AskeyDevice device, StringCallback callback) {
        manager.deleteSchedule(device.getScheduleListEntry(), callback);
    }

    /**
     * During a load the list holds only what has merged so far. Each stage copies its error to the
     * task and the next still runs; at the end the task gets the list plus the store's blocked and
     * enabled flags and runs once.
     */
    public void loadDevices(final ResultTask task) {
        devices = new DeviceList();
        fetchDevices(new StringCallback() {
            @Override
            public void run() {
                if (error != null) {
                    task.setError(error);
                }
                syncSchedules(new StringCallback() {
                    @Override
                    public void run() {
                        if (error != null) {
                            task.setError(error);
                        }
                        syncEnableState(new StringCallback() {
                            @Override
                            public void run() {
                                if (error != null) {
                                    task.setError(error);
                                }
                                task.setResult(devices);
                                task.setBlocked(store.isBlocked());
                                task.setEnabled(store.isEnabled());
                                task.run();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Null until setLastUpdated runs, which syncSchedules does only with scheduling on; after a
     * parse failure it holds the device clock time.
     */
    public Date getLastSync() {
        return manager.getLastUpdated();
    }

    public void blockDevice(AskeyDevice schedule, StringCallback callback) {
        store.blockDevice(schedule, callback);
    }

    /**
     * Two passes on the same days: prepareScheduleEntry writes start to end with the opposite of
     * blocked, then the window range is written with blocked on that result. With blocked true,
     * the outer range gets false and the window true. Saving follows the same switch check as
     * updateSchedule.
     */
    public void updateScheduleWindow(boolean enable, String deviceMac, Weekday[] days, final Calendar start, final Calendar end, final Calendar windowStart, final Calendar windowEnd, boolean blocked, final StringCallback callback) {
        final AskeyDevice device = prepareScheduleEntry(enable, deviceMac, days, start, end, !blocked);
        WeekSchedule currentSchedule = new WeekSchedule(device.getScheduleListEntry().getScheduleValue());
        currentSchedule.updateSchedule(days, windowStart, windowEnd, blocked);
        device.getScheduleListEntry().setScheduleValue(currentSchedule.toString());

        api.getScheduleEnable(new StringCallback() {
            @Override
            public void run() {
                ListResponse enabled = XmlObjectParser.parseObjectsFromXml(text, AskeyEnableEntry.class);
                if (error != null) {
                    callback.setError(error);
                }
                if (enabled != null && enabled.getItems().size() > 0
                        && ((AskeyEnableEntry) enabled.getItems().get(0)).getEnable().equalsIgnoreCase("1")) {
                    saveSchedule(device, callback);
                } else {
                    // Scheduling is off on the gateway: switch it on, then save
                    manager.toggleEnable(true, new StringCallback() {
                        @Override
                        public void run() {
                            if (error != null) {
                                callback.setError(error);
                            }
                            saveSchedule(device, callback);
                        }
                    });
                }
            }
        });
    }
}
