/*
 * Anything that exposes a name string through getName.
 */
package app.hsi;

public interface NamedItem {
    String getName();
}
