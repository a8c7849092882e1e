package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The process-wide set of libraries known outside the component graph.
 */
public final class LibraryRegistry {
    private static final LibraryRegistry INSTANCE = new LibraryRegistry();

    private final Set<LibraryInfo> libraries = new HashSet<>();

    private LibraryRegistry() {
    }

    public static LibraryRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * A read-only copy, taken when called.
     */
    public synchronized Set<LibraryInfo> getLibraries() {
        return Collections.unmodifiableSet(new HashSet<>(libraries));
    }
}
