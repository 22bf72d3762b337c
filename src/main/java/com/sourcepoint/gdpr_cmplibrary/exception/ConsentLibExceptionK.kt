/*
 * Sealed base for library errors: description, optional cause, subclass-chosen message.
 */
package com.sourcepoint.gdpr_cmplibrary.exception

sealed class ConsentLibExceptionK(
    val description: String,
    e: Throwable?
) :
    RuntimeException(e) {

    abstract fun getErrorMessage(): String
}
