/*
 * Keeps the payload as its description, has no cause, and reports the invalid event payload
 * message.
 */
package com.sourcepoint.gdpr_cmplibrary.exception


 class InvalidEventPayloadException(
    payload: String
) :
    ConsentLibExceptionK(payload, null) {

    private val errorMessage = ConsentErrorMessages.invalidEventPayload

    override fun getErrorMessage() = errorMessage
}
