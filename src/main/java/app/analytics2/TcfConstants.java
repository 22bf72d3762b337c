/*
 * Holds the LIN privacy setting's enum name as a shared constant.
 */
package app.analytics2;

abstract class TcfConstants {
    static final String linName = PrivacySetting.LIN.name();
}
