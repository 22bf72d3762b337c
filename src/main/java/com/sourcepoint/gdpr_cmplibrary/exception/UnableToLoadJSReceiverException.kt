/*
 * Reports the unable to load JS receiver message; it can be built from a description alone, with a
 * null cause, or from a cause plus description.
 */
package com.sourcepoint.gdpr_cmplibrary.exception


class UnableToLoadJSReceiverException : ConsentLibExceptionK {

    constructor(description: String) : super(description, null)
    constructor(e: Throwable?, description: String) : super(description, e)

    private val errorMessage = ConsentErrorMessages.unableToLoadJSReceiver

    override fun getErrorMessage() = errorMessage
}
