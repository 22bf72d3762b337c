/*
 * Pairs an optional cause with a description and reports the resource not found message from
 * ConsentErrorMessages.
 */
package com.sourcepoint.gdpr_cmplibrary.exception


class ResourceNotFoundException(
        e: Throwable?,
        description: String
) : ConsentLibExceptionK(description, e) {

    private val errorMessage = ConsentErrorMessages.resourceNotFound

    override fun getErrorMessage() = errorMessage
}
