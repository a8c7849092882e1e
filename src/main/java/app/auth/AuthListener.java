package app.auth;

/**
 * Listens to a sign-in client; registered through ClientListenerApi.addListener.
 */
public interface AuthListener {
}
