/*
 * Status sent with events: TCF data was read, or its precondition or processing data was invalid.
 */
package app.analytics2;

enum TcfDataStatus {
    SUCCESS,
    INVALID_PRECONDITION_DATA,
    INVALID_PROCESSING_DATA
}
