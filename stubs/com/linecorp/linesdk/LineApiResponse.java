package com.linecorp.linesdk;

/**
 * Stand-in for the LINE SDK (not served; sign-in services are not rebuilt here): a call's answer: its data on
 * success, else its error.
 */
public class LineApiResponse<R> {
    private final LineApiResponseCode responseCode;
    private final R responseData;
    private final String errorData;

    private LineApiResponse(LineApiResponseCode responseCode, R responseData, String errorData) {
        this.responseCode = responseCode;
        this.responseData = responseData;
        this.errorData = errorData;
    }

    public static <T> LineApiResponse<T> createAsSuccess(T responseData) {
        return new LineApiResponse<T>(LineApiResponseCode.SUCCESS, responseData, null);
    }

    public static <T> LineApiResponse<T> createAsError(LineApiResponseCode code, String errorData) {
        return new LineApiResponse<T>(code, null, errorData);
    }

    public boolean isSuccess() {
        return responseCode == LineApiResponseCode.SUCCESS;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public R getResponseData() {
        return responseData;
    }

    public String getErrorData() {
        return errorData;
    }
}
