/*
 * Forwards the consent library's log callbacks to Logger2.GLOBAL, building each message by string
 * concatenation. The short level methods map d, e, i and v to debug, error, info and verbose, and
 * error logs the exception. Each other callback, including client events, computations, requests,
 * responses, flm, pm, native and web actions, logs all its arguments at verbose.
 */
package app.consent;

import com.sourcepoint.cmplibrary.exception.Logger;

import logging.Logger2;

import org.json.JSONObject;

/**
 * Holds no state. buildConfig creates one instance per built config, and only in debug mode.
 */
public final class SourcePointLogger implements Logger {
    @Override
    public void clientEvent(String event, String msg, String content) {
        // Because the arguments are concatenated, a null argument prints as the text null.
        Logger2.GLOBAL.verbose("SourcePoint clientEvent called with: event = " + event + ", msg = " + msg + ", content = " + content);
    }

    @Override
    public void computation(String tag, String msg) {
        Logger2.GLOBAL.verbose("SourcePoint computation called with: tag = " + tag + ", msg = " + msg);
    }

    @Override
    public void computation(String tag, String msg, JSONObject json) {
        Logger2.GLOBAL.verbose("SourcePoint computation called with: tag = " + tag + ", msg = " + msg + ", json = " + json);
    }

    @Override
    public void d(String tag, String msg) {
        Logger2.GLOBAL.debug("SourcePoint " + tag + ", msg = " + msg);
    }

    @Override
    public void e(String tag, String msg) {
        Logger2.GLOBAL.error("SourcePoint " + tag + ", msg = " + msg);
    }

    @Override
    public void error(RuntimeException exception) {
        // The exception object itself is passed, alongside a fixed message.
        Logger2.GLOBAL.exception(exception, "SourcePoint error");
    }

    @Override
    public void flm(String tag, String url, String type, JSONObject json) {
        Logger2.GLOBAL.verbose("SourcePoint flm called with: tag = " + tag + ", url = " + url + ", type = " + type + ", json = " + json);
    }

    @Override
    public void i(String tag, String msg) {
        Logger2.GLOBAL.info("SourcePoint " + tag + ", msg = " + msg);
    }

    @Override
    public void nativeMessageAction(String tag, String msg, JSONObject json) {
        Logger2.GLOBAL.verbose("SourcePoint nativeMessageAction called with: tag = " + tag + ", msg = " + msg + ", json = " + json);
    }

    @Override
    public void pm(String tag, String url, String type, String params) {
        Logger2.GLOBAL.verbose("SourcePoint pm called with: tag = " + tag + ", url = " + url + ", type = " + type + ", params = " + params);
    }

    @Override
    public void req(String tag, String url, String type, String body) {
        // Request bodies are logged in full at verbose level.
        Logger2.GLOBAL.verbose("SourcePoint request with: tag = " + tag + ", url = " + url + ", type = " + type + ", body = " + body);
    }


    @Override
    public void res(String tag, String msg, String status, String body) {
        // Response status and body are logged in full at verbose level.
        Logger2.GLOBAL.verbose("SourcePoint response with: tag = " + tag + ", msg = " + msg + ", status = " + status + ", body = " + body);
    }

    @Override
    public void v(String tag, String msg) {
        Logger2.GLOBAL.verbose("SourcePoint " + tag + ", msg = " + msg);
    }

    @Override
    public void webAppAction(String tag, String msg, JSONObject json) {
        Logger2.GLOBAL.verbose("SourcePoint webAppAction tag = " + tag + ", msg = " + msg + ", json = " + json);
    }
}
