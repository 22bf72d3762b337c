/*
 * Turns each failed Retrofit call into the Throwable its caller sees. Interrupted calls pass
 * through unchanged. Network, unexpected, I/O, 408 and 503 failures become a CustomRetrofitError
 * carrying a short code. Anything else returns the server's parsed ServerError body, or the
 * original error if there is none. The auth-failure event goes to the LiveData given to the
 * constructor, and body parsing still runs afterwards.
 */
package de.calteto.android.api;

import android.arch.lifecycle.MutableLiveData;

import de.calteto.android.event.AuthFailureEvent;
import de.calteto.player.error.CustomRetrofitError;
import de.calteto.player.error.ServerError;
import de.calteto.player.util.DeveloperUtils;

import java.io.IOException;
import java.io.InterruptedIOException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import timber.log.Timber;

/**
 * Intercepts all retrofit API errors and posts an AuthFailureEvent on a 401 or 403 outside the login,
 * logout and register endpoints.
 */
public class ApiErrorHandler implements ErrorHandler {

    private static final String TAG = "ApiErrorHandler";

    private final MutableLiveData<AuthFailureEvent> mAuthFailureEventLiveData;

    public ApiErrorHandler(MutableLiveData<AuthFailureEvent> authFailureEventLiveData) {
        mAuthFailureEventLiveData = authFailureEventLiveData;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {

        // Built up front but returned only by the branches that set a code.
        final CustomRetrofitError customRadioError = new CustomRetrofitError(cause);
        Timber.tag(TAG).e(DeveloperUtils.toStringRetrofitError(cause));

        // Checked before anything else, so an interrupted call skips the codes, the auth check and
        // body parsing.
        if (cause.getCause() instanceof InterruptedIOException) {
            // interrupted call
            Timber.tag(TAG).e("handleError: java.io.InterruptedIOException");
            return cause;
        }

        // response can be null
        final int httpStatusCode = (cause.getResponse() != null) ? cause.getResponse().getStatus() : -1;
        Timber.tag(TAG).w("Error using API. " + "URL: " + cause.getUrl() + " cause: " + cause.getKind() + " statusCode: " +
                httpStatusCode + " throwable: " + cause.getCause() + " throwMsg: " + cause.toString());

        Throwable throwable;

        // Order matters: the error kind and I/O cause are tested before the status codes. Codes:
        // UNEXPECTED 3, NETWORK 2, other IOException 4, 408 gives 3, 503 gives 4, unreadable body
        // 1.
        if (cause.getKind() == RetrofitError.Kind.UNEXPECTED) {
            ((CustomRetrofitError)(throwable = customRadioError)).setErrorCode((short) 3);
            return throwable;
        } else if (cause.getKind() == RetrofitError.Kind.NETWORK) {
            ((CustomRetrofitError)(throwable = customRadioError)).setErrorCode((short) 2);
            return throwable;
        } else if (cause.getCause() instanceof IOException) {
            // e.g. SocketTimeoutException
            ((CustomRetrofitError)(throwable = customRadioError)).setErrorCode((short) 4);
            return throwable;
        } else if (httpStatusCode == 408) {
            ((CustomRetrofitError)(throwable = customRadioError)).setErrorCode((short) 3);
            return throwable;
        } else if (httpStatusCode == 503) {
            // service unavailable
            ((CustomRetrofitError)(throwable = customRadioError)).setErrorCode((short) 4);
            return throwable;
        } else if ((httpStatusCode == 401 || httpStatusCode == 403)
                && !cause.getUrl().contains(ApiConst.LOGOUT_ENDPOINT)
                && !cause.getUrl().contains(ApiConst.LOGIN_ENDPOINT)
                && !cause.getUrl().contains(ApiConst.LOGIN_FACEBOOK_ENDPOINT)
                && !cause.getUrl().contains(ApiConst.LOGIN_GOOGLE_PLUS_ENDPOINT)
                && !cause.getUrl().contains(ApiConst.REGISTER_ENDPOINT)) {
            // postValue is used so the event can be posted from a background thread. This branch
            // does not return, so the body is still parsed below.
            mAuthFailureEventLiveData.postValue(new AuthFailureEvent());
        }

        /**
         * Fallback: try to read the server's error body
         */
        try {
            // A null body falls back to the original cause; a RuntimeException from conversion
            // yields code 1.
            final ServerError serverError = (ServerError) cause.getBodyAs(ServerError.class);

            if (null != serverError) {
                throwable = serverError;
            } else {
                throwable = cause;
            }
        } catch (RuntimeException e) {
            ((CustomRetrofitError)(throwable = customRadioError)).setErrorCode((short) 1);
        }
        return throwable;

    }

}
