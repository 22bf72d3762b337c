/*
 * Reports the web view error message; the one-argument constructor passes a null cause, so only a
 * description is required.
 */
package com.sourcepoint.gdpr_cmplibrary.exception


class WebViewException(
        e: Throwable?,
        description: String
) : ConsentLibExceptionK(description, e) {

    constructor(description: String) : this(null, description)

    private val errorMessage = ConsentErrorMessages.webView

    override fun getErrorMessage() = errorMessage
}
