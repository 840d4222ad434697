/*
 * Holds either a result or a status code with a reason. Both createError factories build the
 * failure form and leave the result null.
 */
package com.zennolix.photoprivacy.http;

import java.io.IOException;
import java.io.Serializable;

import retrofit2.Response;

/**
 * Here is API response type wrapper class
 * for key status message.
 */
public class ApiResponse<T> implements Serializable {
    private T result;
    private Status status;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public static <T> ApiResponse<T> createError(Throwable error) {
        ApiResponse<T> response = new ApiResponse<>();
        ApiResponse.Status status = new ApiResponse.Status();
        // A thrown error carries no HTTP code, so the code is fixed at 500 and the reason is the
        // exception message, which may be null.
        status.setCode(500);
        status.setReason(error.getMessage());
        response.setStatus(status);
        return response;
    }

    public static <T> ApiResponse<T> createError(Response errorResponse) throws IOException {
        ApiResponse<T> response = new ApiResponse<>();
        ApiResponse.Status status = new ApiResponse.Status();
        status.setCode(errorResponse.code());
        if (errorResponse.errorBody() != null) {
            // string() reads the whole error body, can throw IOException to the caller, and the
            // body cannot be read again afterwards.
            status.setReason(errorResponse.errorBody().string());
        }
        response.setStatus(status);
        return response;
    }

    /**
     * As filled by createError, code is the HTTP status or 500, and reason is the error text.
     */
    public static class Status {
        public String reason;
        public int code;

        public int getCode() {
            return code;
        }

        public String getReason() {
            return reason;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
