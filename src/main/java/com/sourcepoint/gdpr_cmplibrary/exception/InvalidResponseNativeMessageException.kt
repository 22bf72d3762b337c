/*
 * Keeps the native message text as its description, with no cause, and reports the invalid native
 * message error.
 */
package com.sourcepoint.gdpr_cmplibrary.exception


class InvalidResponseNativeMessageException(
        nativeMessage: String
) : ConsentLibExceptionK(nativeMessage, null) {

    private val errorMessage = ConsentErrorMessages.invalidResponseNativeMessage

    override fun getErrorMessage() = errorMessage
}
