// Stand-in for Fast Android Networking's ANError (not served): the error handed to
// JSONObjectRequestListener.onError, for a failed connection, an HTTP error status or a reply
// that is not a JSON object.
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;

    public ANError(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = 0;
        this.errorBody = null;
    }

    public ANError(String message, int errorCode, String errorBody) {
        super(message);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    @Override
    public String toString() {
        return "ANError{message=" + getMessage() + ", errorCode=" + errorCode + ", errorBody=" + errorBody
                + (getCause() != null ? ", cause=" + getCause() : "") + "}";
    }
}
