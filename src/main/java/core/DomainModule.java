package core;

/**
 * The module of the domain rules (see BasicObjectRulesFactory); it holds no state.
 */
public class DomainModule {
}
