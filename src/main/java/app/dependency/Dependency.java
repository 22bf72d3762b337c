package app.dependency;

/** A library that the app depends on, by name and version qualifier. */
public final class Dependency {
    private final String name;
    private final String qualifier;

    private Dependency(String name, String qualifier) {
        this.name = name;
        this.qualifier = qualifier;
    }

    public static Dependency of(String name, String qualifier) {
        return new Dependency(name, qualifier);
    }

    public String getName() {
        return name;
    }

    public String getQualifier() {
        return qualifier;
    }
}
