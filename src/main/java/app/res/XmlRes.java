package app.res;

import de.calteto.android.R;

/**
 * XML resource ids, each pointing at the resource of the same name.
 */
public abstract class XmlRes {
    public static final int allowedCallers = R.xml.allowed_callers;
}
