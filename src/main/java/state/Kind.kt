/*
 * Nine singleton kinds, each printed and hashed by its simple class name through NamedType.
 */
package state

sealed class Kind : NamedType() {
    object KindA : Kind()
    object KindB : Kind()
    object KindC : Kind()
    object KindD : Kind()
    object KindE : Kind()
    object KindF : Kind()
    object KindG : Kind()
    object KindH : Kind()
    object KindI : Kind()
}
