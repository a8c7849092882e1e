/*
 * Collects entries through chained c(key, value) calls into an insertion-ordered map presized by
 * b(size). a() returns a read-only view, or an empty map if nothing was added.
 */
package s9;

import java.util.Collections;
import java.util.Map;

public final class f_2<K, V> {

  private final Map<K, V> a;

  private f_2(int size) {
    a = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(size);
  }

  public static <K, V> f_2<K, V> b(int size) {
    return new f_2<>(size);
  }

  public Map<K, V> a() {
    if (a.isEmpty()) {
      return Collections.emptyMap();
    }
    return Collections.unmodifiableMap(a);
  }

  public f_2<K, V> c(K key, V value) {
    a.put(key, value);
    return this;
  }
}
