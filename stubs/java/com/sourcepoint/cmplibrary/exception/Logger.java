// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary.exception;

import org.json.JSONObject;

/** Receives the library's log output. */
public interface Logger {
    void clientEvent(String event, String msg, String content);

    void computation(String tag, String msg);

    void computation(String tag, String msg, JSONObject json);

    void d(String tag, String msg);

    void e(String tag, String msg);

    void error(RuntimeException exception);

    void flm(String tag, String url, String type, JSONObject json);

    void i(String tag, String msg);

    void nativeMessageAction(String tag, String msg, JSONObject json);

    void pm(String tag, String url, String type, String params);

    void req(String tag, String url, String type, String body);

    void res(String tag, String msg, String status, String body);

    void v(String tag, String msg);

    void webAppAction(String tag, String msg, JSONObject json);
}
