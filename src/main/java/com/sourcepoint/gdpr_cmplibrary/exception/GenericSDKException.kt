/*
 * Wraps an optional cause with a description and reports ConsentErrorMessages' generic SDK
 * message.
 */
package com.sourcepoint.gdpr_cmplibrary.exception


class GenericSDKException(
    e: Throwable?,
    description: String
) :
    ConsentLibExceptionK(description, e) {

    private val errorMessage = ConsentErrorMessages.genericSdk

    override fun getErrorMessage() = errorMessage
}
