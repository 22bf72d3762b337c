/*
 * Classifies a Resource status as loading with null data, or as ready when UPDATED or CACHED;
 * isDataReady needs a non-null resource.
 */
package app.util;

import app.data.Resource;

public abstract class ResourceStatusUtils {
    public static boolean isLoadingWithoutData(Resource.Status resourceStatus, Object data) {
        return resourceStatus == Resource.Status.LOADING && data == null;
    }

    public static boolean isDataReady(Resource resource) {
        return resource.getStatus() == Resource.Status.UPDATED ||
                resource.getStatus() == Resource.Status.CACHED;
    }
}
