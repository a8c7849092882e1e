/*
 * Immutable value object whose only public way in is create, which refuses a null name or version,
 * so equals and hashCode can dereference both fields without checks; LibraryRegistry keeps these
 * in a HashSet that relies on them.
 */
package app.version;

/**
 * A library's name and version; two with the same name and version are equal.
 */
public final class LibraryInfo {
    private final String libraryName;
    private final String libraryVersion;

    private LibraryInfo(String libraryName, String libraryVersion) {
        this.libraryName = libraryName;
        this.libraryVersion = libraryVersion;
    }

    public static LibraryInfo create(String libraryName, String libraryVersion) {
        if (libraryName == null || libraryVersion == null) {
            throw new NullPointerException("Library name and version must not be null");
        }
        return new LibraryInfo(libraryName, libraryVersion);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getLibraryVersion() {
        return libraryVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LibraryInfo)) {
            return false;
        }
        LibraryInfo other = (LibraryInfo) o;
        return libraryName.equals(other.libraryName) && libraryVersion.equals(other.libraryVersion);
    }

    @Override
    public int hashCode() {
        // The name comes first, then the version: hashes 1 and 2 give 1*31+2 = 33, while swapped
        // they give 2*31+1 = 63.
        return libraryName.hashCode() * 31 + libraryVersion.hashCode();
    }
}
