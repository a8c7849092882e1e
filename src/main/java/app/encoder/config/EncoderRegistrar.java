package app.encoder.config;

import app.encoder.StructEncoder;

/**
 * Takes the encoders for types; each call returns the registrar, of type R, for chaining.
 */
public interface EncoderRegistrar<R extends EncoderRegistrar<R>> {
    <T> R registerObjectEncoder(Class<T> clazz, StructEncoder<? super T> objectEncoder);
}
