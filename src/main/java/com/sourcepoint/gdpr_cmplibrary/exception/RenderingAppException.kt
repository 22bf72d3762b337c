/*
 * Unlike its siblings, returns the caller's pCode as its error message; it never has a cause.
 */
package com.sourcepoint.gdpr_cmplibrary.exception

class RenderingAppException(
    description: String,
    pCode: String,
) : ConsentLibExceptionK(description, null) {
    private val errorMessage = pCode

    override fun getErrorMessage() = errorMessage
}
