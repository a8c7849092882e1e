package app.encoder.config;

/**
 * Registers a set of encoders on a registrar.
 */
public interface EncoderConfigurator {
    void apply(EncoderRegistrar<?> registrar);
}
