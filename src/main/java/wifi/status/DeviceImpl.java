/*
 * Immutable holder for a device's seven values, set once by the constructor and returned as stored
 * by the getters; nulls pass through unchecked.
 */
package wifi.status;

/**
 * The Device that StatusSnapshot.Device.create returns; its channel is the band5g argument.
 */
final class DeviceImpl extends StatusSnapshot.Device {
    private final String name;
    private final String serial;
    private final String firmware;
    private final String model;
    private final int channel;
    private final String mac;
    private final String hardwareVersion;

    /**
     * Six of the seven parameters are Strings, so a misordered call, such as passing mac in
     * model's place, still compiles; the order here also differs from the getter order.
     */
    DeviceImpl(String name, String serial, String firmware, String model, int channel, String mac,
            String hardwareVersion) {
        this.name = name;
        this.serial = serial;
        this.firmware = firmware;
        this.model = model;
        this.channel = channel;
        this.mac = mac;
        this.hardwareVersion = hardwareVersion;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSerial() {
        return serial;
    }

    @Override
    public String getFirmware() {
        return firmware;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public String getHardwareVersion() {
        return hardwareVersion;
    }

    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public int getChannel() {
        return channel;
    }
}
