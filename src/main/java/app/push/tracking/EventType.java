/*
 * Groups push events into listening, favouriting, error and ad kinds.
 */
package app.push.tracking;

public enum  EventType {
    LISTEN,
    FAVOURITE,
    ERROR,
    AD
}
