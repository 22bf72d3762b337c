package component;

/** An application that holds the dependency graph. */
public interface ComponentProvider {

    Object getComponent();
}
