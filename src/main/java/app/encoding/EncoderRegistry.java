/*
 * Collects per-class encoders for structured objects and for plain values. It builds a
 * DocumentEncoder that, on each call, hands both maps, the fallback and the null setting to a new
 * JsonEncodingContext. A class sits in at most one map, because registering it in one removes it
 * from the other. String, Boolean and Date have value encoders from the start, with dates written
 * as UTC ISO-8601 text that includes milliseconds.
 */
package app.encoding;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.encoder.DocumentEncoder;
import app.encoder.EncoderException;
import app.encoder.PrimitiveEncoder;
import app.encoder.PrimitiveEncoderContext;
import app.encoder.StructEncoder;
import app.encoder.StructEncoderContext;
import app.encoder.config.EncoderConfigurator;
import app.encoder.config.EncoderRegistrar;

public final class EncoderRegistry implements EncoderRegistrar<EncoderRegistry> {
  /**
   * Fallback for any class with no registered encoder; it fails with the type's canonical name.
   */
  private static final StructEncoder<Object> DEFAULT_ENCODER = EncoderRegistry::encodeUnsupported;
  private static final PrimitiveEncoder<String> STRING_ENCODER = EncoderRegistry::encodeString;
  private static final PrimitiveEncoder<Boolean> BOOLEAN_ENCODER = EncoderRegistry::encodeBoolean;
  private static final DateEncoder DATE_ENCODER = new DateEncoder();

  
  private final Map<Class<?>, StructEncoder<?>> objectEncoders = new HashMap<>();

  
  private final Map<Class<?>, PrimitiveEncoder<?>> valueEncoders = new HashMap<>();
  private StructEncoder<Object> fallbackEncoder = DEFAULT_ENCODER;
  private boolean ignoreNullValues = false;

  /**
   * These built-in encoders can be replaced by later registrations for the same classes.
   */
  public EncoderRegistry() {
    
    
    this.registerValueEncoder(String.class, STRING_ENCODER);
    this.registerValueEncoder(Boolean.class, BOOLEAN_ENCODER);
    this.registerValueEncoder(Date.class, DATE_ENCODER);
  }

  private static void encodeUnsupported(Object o, StructEncoderContext context) throws IOException {
    throw new EncoderException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
  }

  private static void encodeString(String s, PrimitiveEncoderContext context) throws IOException {
    context.writeString(s);
  }

  private static void encodeBoolean(Boolean value, PrimitiveEncoderContext context) throws IOException {
    context.writeBoolean(value);
  }

  
  /**
   * The returned encoder reads the maps and settings when encode runs, not when it is created, so
   * later registrations still apply to it.
   */
  public DocumentEncoder createEncoder() {
    return new DocumentEncoder() {
      @Override
      public void encode(Object o, Writer writer) throws IOException {
        JsonEncodingContext encodingContext = new JsonEncodingContext(
                writer,
                objectEncoders,
                valueEncoders,
                fallbackEncoder,
                ignoreNullValues);
        encodingContext.encodeObject(o, false);
        encodingContext.finish();
      }

      @Override
      public String encodeToString(Object o) {
        StringWriter stringWriter = new StringWriter();
        try {
          encode(o, stringWriter);
        } catch (IOException e) {
          
        }
        return stringWriter.toString();
      }
    };
  }

  
  /**
   * Lets a configurator register encoders on this registry, and returns this for chaining.
   */
  public EncoderRegistry configure(EncoderConfigurator config) {
    config.apply(this);
    return this;
  }

  
  public EncoderRegistry setIgnoreNullValues(boolean ignoreNullValues) {
    this.ignoreNullValues = ignoreNullValues;
    return this;
  }

  
  @Override
  public <T> EncoderRegistry registerObjectEncoder(
          Class<T> clazz, StructEncoder<? super T> objectEncoder) {
    // Removing the class from the other map keeps it in only one of them.
    objectEncoders.put(clazz, objectEncoder);
    valueEncoders.remove(clazz);
    return this;
  }

  
  public <T> EncoderRegistry registerValueEncoder(
          Class<T> clazz, PrimitiveEncoder<? super T> valueEncoder) {
    valueEncoders.put(clazz, valueEncoder);
    objectEncoders.remove(clazz);
    return this;
  }

  /**
   * Implemented as a raw PrimitiveEncoder, so encodeValue receives plain Objects and casts them to
   * Date and the context.
   */
  private static final class DateEncoder implements PrimitiveEncoder {

    /**
     * The quoted T and Z are literal text. The trailing Z is accurate only because the static
     * block sets the zone to UTC.
     */
    private static final DateFormat ISO_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static {
      ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encodeValue(final Object o, final Object o2) throws IOException {
      encode((Date) o, (PrimitiveEncoderContext) o2);
    }

    
    public void encode(Date date, PrimitiveEncoderContext context) throws IOException {
      context.writeString(ISO_FORMAT.format(date));
    }
  }
}
