/*
 * Two singleton choices whose names come from NamedType's toString.
 */
package state

sealed class Choice : NamedType() {
    object ChoiceA : Choice()
    object ChoiceB : Choice()
}
