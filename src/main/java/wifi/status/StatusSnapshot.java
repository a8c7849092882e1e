/*
 * An abstract value model of a gateway status, made of a device description, a connection record
 * and login details. Each part is an abstract nested class with getters and a static create method
 * that returns a concrete Impl class. Callers build the three parts first and combine them with
 * StatusSnapshot.create.
 */
package wifi.status;

public abstract class StatusSnapshot {
    public abstract Device getDevice();

    public abstract Connection getConnection();

    public abstract Login getLogin();

    public static abstract class Device {
        public abstract String getName();

        public abstract String getSerial();

        public abstract String getFirmware();

        public abstract String getModel();

        public abstract String getHardwareVersion();

        public abstract String getMac();

        public abstract int getChannel();

        public static Device create(
            String name,String serial, String firmware, String  model, int band5g, String mac,String hardwareVersion) {

            return new DeviceImpl(name,serial,firmware,model,band5g,mac,hardwareVersion);
        }
    }

    public static abstract class Connection {
        public abstract int getId();

        public abstract String getHost();

        public abstract int getType();

        public abstract long getSince();

        public abstract boolean isActive();

        public abstract int getPort();

        public abstract String getAddress();

        public abstract String getProtocol();

        public abstract long getTimeout();

        /**
         * The parameter order puts timeout before active, unlike the getter order, so check call
         * sites when adding or moving fields.
         */
        public static Connection create(
            int id, String host, int type, long since, long timeout, boolean active, int port, String address, String protocol) {

            return new ConnectionImpl(id,host,type,since,timeout,active,port,address,protocol);
        }
    }

    public static abstract class Login {
        public abstract String getUsername();

        public abstract String getPassword();

        public abstract boolean isRemembered();

        public static Login create(String username, String password, boolean remember) {
            return new LoginImpl(username,password,remember);
        }
    }

    /**
     * The parameter order is device, login, connection, which differs from the getter order of
     * device, connection, login.
     */
    public static StatusSnapshot create(Device device, Login login, Connection connection) {
        return new StatusSnapshotImpl(device,login,connection);
    }
}
