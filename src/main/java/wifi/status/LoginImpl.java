/*
 * Immutable holder that pairs a username and password with the remembered flag; the constructor
 * stores them as given and the getters return them unchanged, null included.
 */
package wifi.status;

/**
 * The Login that StatusSnapshot.Login.create returns.
 */
final class LoginImpl extends StatusSnapshot.Login {
    private final String username;
    private final String password;
    private final boolean remembered;

    LoginImpl(String username, String password, boolean remembered) {
        this.username = username;
        this.password = password;
        this.remembered = remembered;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public boolean isRemembered() {
        return remembered;
    }
}
