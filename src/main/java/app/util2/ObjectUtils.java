package app.util2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Helper class to streamline common object operations.
 */
public abstract class ObjectUtils {

	/**
	 * <div class="ExternalClass031C4F8C29E14BCAA8A15E039B6CE82E">
	 * <p>
	 * This method is a convenience wrapper and will never result in a null string.
	 * Just use this method if you want to toString() an object.
	 * </p>
	 * </div>
	 *
	 * @param maybeEmptyObject {@link Object} The object to get a {@link String} representation of.
	 *
	 * @return {@link String} The object's {@link String} representation. Will be {@code "null"} in case a null {@link Object} was passed.
	 */
	@NonNull
	public static String toSafeString(@Nullable final Object maybeEmptyObject) {
		return toStringOrDefault(maybeEmptyObject, "null");
	}

	/**
	 * <div class="ExternalClass956B672B24794E63B3EE0F7A3770767A">
	 * <p>
	 * This method is a convenience wrapper.
	 * Just use this method if you want to toString() an object while having a default fallback when the object is null.
	 * </p>
	 * </div>
	 *
	 * @param maybeEmptyObject {@link Object} The object to get a {@link String} representation of.
	 * @param defaultValue {@link String} The default return value in case of a null {@link Object}.
	 *
	 * @return {@link String} The object's {@link String} representation or -- in case of a null {@link Object} -- the default value.
	 */
	public static String toStringOrDefault(@Nullable final Object maybeEmptyObject, final String defaultValue) {
		return maybeEmptyObject != null ? maybeEmptyObject.toString() : defaultValue;
	}
}
