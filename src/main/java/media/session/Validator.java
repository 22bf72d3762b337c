package media.session;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.XmlRes;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Decides which media browser clients may connect. This app itself and the system are always
 * accepted; any other client must be listed by package in the allowed-callers XML, and the calling
 * uid must own that package. A listed caller marked limited="true" gets the short lists of
 * BrowseLimits.
 */
public class Validator {

    private final Context context;
    /** package name -> limited flag */
    private final Map<String, Boolean> allowed = new HashMap<>();

    public Validator(@NonNull Context context, @XmlRes int allowedCallers) throws XmlPullParserException, IOException {
        this.context = context;
        try (XmlResourceParser parser = context.getResources().getXml(allowedCallers)) {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "caller".equals(parser.getName())) {
                    String packageName = parser.getAttributeValue(null, "package");
                    if (packageName != null) {
                        allowed.put(packageName, parser.getAttributeBooleanValue(null, "limited", false));
                    }
                }
            }
        }
    }

    public boolean isKnownCaller(String callingPackage, int callingUid) {
        if (callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID) {
            return true;
        }
        if (callingPackage == null || !allowed.containsKey(callingPackage)) {
            return false;
        }
        String[] packages = context.getPackageManager().getPackagesForUid(callingUid);
        return packages != null && Arrays.asList(packages).contains(callingPackage);
    }

    public boolean isLimitedClient(String callingPackage) {
        return Boolean.TRUE.equals(allowed.get(callingPackage));
    }
}
