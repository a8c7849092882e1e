package app.client;

/**
 * The type of AuthOptions' last constructor argument, which the constructor ignores.
 */
final class OptionsToken {
    private OptionsToken() {
    }
}
