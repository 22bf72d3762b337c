/*
 * Builds readable debug strings for Bundles, byte counts and Resources, summarising collection
 * data by its size instead of printing every element.
 */
package app.util;

import android.os.BaseBundle;

import app.data.Resource;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

public abstract class DebugStrings {

    public static String bundleToString(BaseBundle bundle) {
        if (bundle == null) {
            return "null";
        }

        StringBuilder stringBuilder = new StringBuilder("Bundle{");

        try {
            for (String key : bundle.keySet()) {
                // Each entry is followed by ", ", so the last entry is also followed by one before
                // the closing brace.
                stringBuilder.append(key).append("=").append(bundle.get(key)).append(", ");
            }
        } catch (RuntimeException e) {
            // Any RuntimeException while listing keys or reading values falls back to the Bundle's
            // own toString.
            return bundle.toString();
        }

        stringBuilder.append('}');

        return stringBuilder.toString();
    }


    public static String formatBytes(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // The exponent is the whole number of unit steps in the value. Example: 1536 bytes in
        // binary mode gives exp 1, so it prints 1.5 KiB, and 1500 in SI mode prints 1.5 kB.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // Binary prefixes get an "i" suffix, so K becomes Ki.
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format(Locale.getDefault(),"%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public static String resourceToString(Resource resource) {
        if (resource == null) {
            return "null";
        }

        // Show size of data if it's a collection
        if (resource.getData() instanceof Collection) {
            return String.format("Resource{status = %s, data.size = %s", resource.getStatus(), ((Collection<?>) resource.getData()).size());
        }

        if (resource.getData() instanceof Map) {
            return String.format("Resource{status = %s, data.size = %s", resource.getStatus(), ((Map<?, ?>) resource.getData()).size());
        }

        return String.format("Resource{status = %s, data = %s", resource.getStatus(), resource.getData());
    }
}
