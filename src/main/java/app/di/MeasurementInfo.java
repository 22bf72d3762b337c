/*
 * Read-only contract exposing four strings: name, version, identifier and state.
 */
package app.di;

public interface MeasurementInfo {
    String getName();

    String getVersion();

    String getIdentifier();

    String getState();
}
