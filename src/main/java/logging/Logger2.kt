/*
 * Singleton that forwards every call to Timber, with many aliases mapped onto five levels plus
 * wtf. verbose, v and trace log at verbose; debug, d, log and logFormat at debug; info, i and
 * notice at info; the warn names at warn; error, e and exception at error; wtf and critical at
 * wtf. The static fields all point at the object itself, and the tag methods return it so a log
 * call can be chained after the tag.
 */
package logging

import timber.log.Timber

/**
 * The app's logging facade over Timber. [tag] (also [forTag], [withTag]) sets the tag of the next
 * call, as Timber.tag does; the level calls go to the planted Timber trees.
 */
object Logger2 {
    /**
     * Each of these six names refers to the same object, exposed as static fields for Java
     * callers.
     */
    @JvmField val GLOBAL: Logger2 = this
    @JvmField val LOGGER: Logger2 = this
    @JvmField val DEFAULT: Logger2 = this
    @JvmField val ROOT: Logger2 = this
    @JvmField val LoggerInstance: Logger2 = this
    @JvmField val instance: Logger2 = this

    /**
     * A null tag leaves Timber's tag unchanged. Timber applies a tag set this way only to the next
     * log call on the same thread.
     */
    @JvmStatic fun tag(tag: String?): Logger2 { if (tag != null) Timber.tag(tag); return this }
    @JvmStatic fun forTag(tag: String?): Logger2 = tag(tag)
    @JvmStatic fun withTag(tag: String?): Logger2 = tag(tag)

    /**
     * The message and args reach Timber unchanged, and Timber formats them with String.format when
     * args are given.
     */
    @JvmStatic fun verbose(message: String?, vararg args: Any?) = Timber.v(message, *args)
    @JvmStatic fun verbose(t: Throwable?, message: String?, vararg args: Any?) = Timber.v(t, message, *args)
    @JvmStatic fun v(message: String?, vararg args: Any?) = Timber.v(message, *args)
    @JvmStatic fun trace(message: String?, vararg args: Any?) = Timber.v(message, *args)

    @JvmStatic fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun debug(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
    @JvmStatic fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun log(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
    @JvmStatic fun logFormat(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun info(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)
    @JvmStatic fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun notice(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun warn(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
    /**
     * This Throwable-only form logs at warn level with no message.
     */
    @JvmStatic fun warn(t: Throwable?) = Timber.w(t)
    @JvmStatic fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun warning(message: String?, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun warnException(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

    @JvmStatic fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun error(t: Throwable?) = Timber.e(t)
    @JvmStatic fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun e(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun exception(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic fun wtf(message: String?, vararg args: Any?) = Timber.wtf(message, *args)
    @JvmStatic fun critical(message: String?, vararg args: Any?) = Timber.wtf(message, *args)
}
