package app.dependency;

/** Describes the libraries of the app in one line. */
public interface Descriptor {
    String describe();
}
