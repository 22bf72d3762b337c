/*
 * Pairs an optional cause with a description and reports the invalid local data message from
 * ConsentErrorMessages.
 */
package com.sourcepoint.gdpr_cmplibrary.exception


class InvalidLocalDataException(
        e: Throwable?,
        description: String
) : ConsentLibExceptionK(description,e) {

    private val errorMessage = ConsentErrorMessages.invalidLocalData

    override fun getErrorMessage() = errorMessage
}
