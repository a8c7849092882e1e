/*
 * Builds a space-separated name/version string from every LibraryInfo in the component set once,
 * at construction; each getVersion call then appends the libraries currently held by
 * LibraryRegistry.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class VersionInfoProvider implements VersionInfo {

    private final String versionString;

    private final LibraryRegistry libraryRegistry;

    VersionInfoProvider(Set<LibraryInfo> libraries, LibraryRegistry libraryRegistry) {
        this.versionString = joinVersions(libraries);
        this.libraryRegistry = libraryRegistry;
    }

    /**
     * Depends on the whole LibraryInfo set, so every component added through
     * ContextComponentFactory ends up in the string.
     */
    public static Component<VersionInfo> component() {
        return Component.builder(VersionInfo.class)
                .add(Dependency.setOf(LibraryInfo.class))
                .factory(app.version.VersionInfoProvider::create)
                .build();
    }

    private static VersionInfo create(ComponentContainer container) {
        return new app.version.VersionInfoProvider(container.setOf(LibraryInfo.class), LibraryRegistry.getInstance());
    }

    /**
     * Example: libraries a 1.0 and b 2 give "a/1.0 b/2" in the set's iteration order; an empty set
     * gives an empty string.
     */
    private static String joinVersions(Set<LibraryInfo> libraries) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<LibraryInfo> iter = libraries.iterator(); iter.hasNext(); ) {
            LibraryInfo library = iter.next();
            sb.append(library.getLibraryName()).append('/').append(library.getLibraryVersion());
            if (iter.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getVersion() {
        if (libraryRegistry.getLibraries().isEmpty()) {
            return versionString;
        }
        // A registry library c 3 extends "a/1.0 b/2" to "a/1.0 b/2 c/3"; with an empty component
        // set the result starts with a space.
        return versionString + ' ' + joinVersions(libraryRegistry.getLibraries());
    }
}
