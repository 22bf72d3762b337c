/*
 * Four singleton categories whose names come from NamedType's toString.
 */
package state

sealed class Category : NamedType() {
    object CategoryA : Category()
    object CategoryB : Category()
    object CategoryC : Category()
    object CategoryD : Category()
}
