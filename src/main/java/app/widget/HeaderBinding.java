package app.widget;

import de.calteto.android.R;

/**
 * Id of the message view inside Material's Snackbar layout.
 */
public abstract class HeaderBinding {
    public static final int snackbar_text = R.id.snackbar_text;
}
