/*
 * Builds Firebase components that each add one LibraryInfo to the container's LibraryInfo set.
 * libraryComponent uses a fixed version, while contextComponent reads the version from the Android
 * Context when the container creates the component.
 */
package app.version;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class ContextComponentFactory {

    public static Component<?> libraryComponent(String libraryName, String version) {
        LibraryInfo library = LibraryInfo.create(libraryName, version);
        return Component.intoSet(library, LibraryInfo.class);
    }

    /**
     * Declaring Context as a required dependency lets the container hand it to createWithContext.
     */
    public static Component<?> contextComponent(String libraryName, ValueExtractor<Context> extractor) {
        return Component.intoSetBuilder(LibraryInfo.class)
                .add(Dependency.required(Context.class))
                .factory(container -> createWithContext(libraryName, extractor, container))
                .build();
    }

    private static LibraryInfo createWithContext(String libraryName, ValueExtractor<Context> extractor,
            ComponentContainer container) {

        Context context = container.get(Context.class);
        String version = extractor.extract(context);
        return LibraryInfo.create(libraryName, version);
    }

    /**
     * Maps an input, here the Context, to a version string.
     */
    public interface ValueExtractor<T> {
        String extract(T value);
    }
}
