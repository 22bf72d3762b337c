/*
 * Carries the rejected on-action payload as its description, with no cause, so the inherited
 * getMessage() is null.
 */
package com.sourcepoint.gdpr_cmplibrary.exception


/**
 * Same shape as InvalidEventPayloadException, but reports invalidOnActionEventPayload.
 */
class InvalidOnActionEventPayloadException(
        payload: String
) : ConsentLibExceptionK(payload, null) {

    /**
     * Read once at construction, so every instance reports the same fixed text.
     */
    private val errorMessage = ConsentErrorMessages.invalidOnActionEventPayload

    override fun getErrorMessage() = errorMessage
}
