// Stand-in for Fast Android Networking (com.androidnetworking), which is not served: the error a
// request reports. errorCode is the HTTP status, or 0 where no response came (connection lost,
// request cancelled).
package com.androidnetworking.error;

public class ANError extends Exception {
    private int errorCode;
    private String errorBody;
    private String errorDetail;

    public ANError() {
    }

    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
