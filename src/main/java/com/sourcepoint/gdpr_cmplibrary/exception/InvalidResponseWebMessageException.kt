/*
 * Reports the invalid web message error; one constructor takes only a description and leaves the
 * cause null, the other also wraps a cause.
 */
package com.sourcepoint.gdpr_cmplibrary.exception


class InvalidResponseWebMessageException : ConsentLibExceptionK {

    constructor(description: String) : super(description, null)
    constructor(e: Throwable?, description: String) : super(description, e)

    private val errorMessage = ConsentErrorMessages.invalidResponseWebMessage

    override fun getErrorMessage() = errorMessage

}
