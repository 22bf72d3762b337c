/*
 * Pairs a load status with optional data in an immutable value, where the loading and notFound
 * factories carry null data and create accepts any status with any data. Equality and hashing
 * cover both fields.
 */
package app.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class Resource<T> {


    public enum Status {
        LOADING,
        UPDATED,
        CACHED,
        NOT_FOUND
    }

    private final Status mStatus;
    /**
     * Null whenever the factories above built the object, and create may also pass null with any
     * status.
     */
    @Nullable
    private final T mData;

    private Resource(Status status, T data) {
        this.mStatus = status;
        this.mData = data;
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(Status.LOADING, null);
    }

    public static <T> Resource<T> notFound() {
        return new Resource<>(Status.NOT_FOUND, null);
    }

    public static <T> Resource<T> create(Status status, T data) {
        return new Resource<>(status, data);
    }

    @Nullable
    public T getData() {
        return mData;
    }

    public Status getStatus() {
        return mStatus;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact runtime classes, and generics are erased, so loading() typed as String
        // equals loading() typed as Integer.
        if (obj == null || Resource.class != obj.getClass()) {
            return false;
        }
        Resource<?> resource = (Resource<?>) obj;
        return mStatus == resource.mStatus &&
                Objects.equals(mData, resource.mData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mStatus, mData);
    }

    @NonNull
    @Override
    public String toString() {
        return "Resource{" +
                "mStatus=" + mStatus +
                ", mData=" + mData +
                '}';
    }
}
