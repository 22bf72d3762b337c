/*
 * Pairs an optional cause with a description and reports ConsentErrorMessages' invalid request
 * message.
 */
package com.sourcepoint.gdpr_cmplibrary.exception


class InvalidRequestException(
        e: Throwable?,
        description: String
) : ConsentLibExceptionK(description,e) {

    private val errorMessage = ConsentErrorMessages.invalidRequest

    override fun getErrorMessage() = errorMessage
}
