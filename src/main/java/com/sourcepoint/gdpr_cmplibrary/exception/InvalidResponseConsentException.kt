/*
 * Pairs an optional cause with a description and reports the invalid consent response message.
 */
package com.sourcepoint.gdpr_cmplibrary.exception


class InvalidResponseConsentException( e: Throwable?, description: String) : ConsentLibExceptionK(description, e) {

    private val errorMessage = ConsentErrorMessages.invalidResponseConsent

    override fun getErrorMessage() = errorMessage

}
