/*
 * Holds permission name strings as constants, so code can refer to them by field instead of
 * repeating the literals.
 */
package de.calteto.android;

@SuppressWarnings("UnnecessaryInterfaceModifier")
public final class Manifest {
    /**
     * The nested lowercase class mirrors the manifest permission element, and every field in it is
     * a final String.
     */
    public static final class permission {
        public static final java.lang.String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
        public static final java.lang.String A4S_READ_DATABASE = "at.radio.android.provider.A4S_READ_DATABASE";
        public static final java.lang.String C2D_MESSAGE = "at.radio.android.permission.C2D_MESSAGE";
        public static final java.lang.String A4S_WRITE_DATABASE = "at.radio.android.provider.A4S_WRITE_DATABASE";
        public static final java.lang.String A4S_SEND = "at.radio.android.permission.A4S_SEND";
    }
}
