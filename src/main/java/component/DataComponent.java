package component;

/** The dependency graph an application hands to the parts that inject themselves. */
public interface DataComponent {
}
