/*
 * Contract for the admin session that AdminSession implements: mode switching, password checks and
 * storage, username, the enabled flag and the prior-authentication query.
 */
package app.hsi;

public interface AdminSessionApi {
    boolean checkPassword(String password);

    void clearCredentials();

    void applyMode(GatewayType mode);

    boolean setUsername(String username);

    void setAdminPassword(String password);

    String getPassword();

    String getDefaultPasswordHash();

    boolean saveAdminCredentials(String password, boolean persist);

    void setEnabled(boolean enabled);

    boolean isPriorAuthentication();

    boolean isEnabled();

    String getAdminUser();

    String getUsername();
}
