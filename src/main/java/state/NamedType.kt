package state

sealed class NamedType {
    // Each subtype is identified by its simple class name.
    override fun hashCode() = this.toString().hashCode()
    /**
     * Throws for anonymous subclasses, whose simple name is null.
     */
    override fun toString() = this::class.simpleName!!

    object NamedTypeA : NamedType()
    object NamedTypeB : NamedType()
}
