/*
 * Minimal contract for a sink that takes two strings as a key and value pair.
 */
package app.presenter;

public interface PairWriter {
    void put(String s, String s2);
}
