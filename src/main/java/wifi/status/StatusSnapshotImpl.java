/*
 * Immutable snapshot combining one Device, one Login and one Connection; the constructor keeps the
 * references as given, so a null part comes back as null from its getter.
 */
package wifi.status;

/**
 * The StatusSnapshot that StatusSnapshot.create returns.
 */
final class StatusSnapshotImpl extends StatusSnapshot {
    private final Device device;
    private final Login login;
    private final Connection connection;

    StatusSnapshotImpl(Device device, Login login, Connection connection) {
        this.device = device;
        this.login = login;
        this.connection = connection;
    }

    @Override
    public Device getDevice() {
        return device;
    }

    @Override
    public Connection getConnection() {
        return connection;
    }

    @Override
    public Login getLogin() {
        return login;
    }
}
