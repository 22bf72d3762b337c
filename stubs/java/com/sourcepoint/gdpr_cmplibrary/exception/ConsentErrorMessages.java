// Stand-in for the error codes of the consent-management (CMP) library's exceptions (the library is
// not served); only the codes that its exception classes in the app read.
package com.sourcepoint.gdpr_cmplibrary.exception;

public final class ConsentErrorMessages {
    public static final String genericSdk = "generic_sdk_error";
    public static final String invalidEventPayload = "invalid_event_payload";
    public static final String invalidLocalData = "invalid_local_data";
    public static final String invalidOnActionEventPayload = "invalid_onaction_event_payload";
    public static final String invalidRequest = "invalid_request_error";
    public static final String invalidResponseConsent = "invalid_response_consent";
    public static final String invalidResponseNativeMessage = "invalid_response_native_message";
    public static final String invalidResponseWebMessage = "invalid_response_web_message";
    public static final String resourceNotFound = "resource_not_found";
    public static final String unableToLoadJSReceiver = "unable_to_load_jsreceiver";
    public static final String webView = "web_view_error";

    private ConsentErrorMessages() {
    }
}
