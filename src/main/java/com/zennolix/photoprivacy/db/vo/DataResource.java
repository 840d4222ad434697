package com.zennolix.photoprivacy.db.vo;

/**
 * What a repository hands a screen: the data of a load with the state it is in (loading, done or
 * failed) and, for a failed load, its message.
 */
public class DataResource<T> {

    public enum Status {
        SUCCESS, ERROR, LOADING
    }

    private final Status status;
    private final T data;
    private final String errorMessage;

    private DataResource(Status status, T data, String errorMessage) {
        this.status = status;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    public static <T> DataResource<T> success(T data) {
        return new DataResource<>(Status.SUCCESS, data, null);
    }

    public static <T> DataResource<T> loading(T data) {
        return new DataResource<>(Status.LOADING, data, null);
    }

    /** The same state and message as another resource, with other data. */
    public static <T> DataResource<T> copy(String errorMessage, Status status, T data) {
        return new DataResource<>(status, data, errorMessage);
    }

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The load type a screen hands on to its list; no repository here tells load types apart. */
    public int getFlag() {
        return 0;
    }

    public boolean isLoading() {
        return status == Status.LOADING;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    public boolean isError() {
        return status == Status.ERROR;
    }
}
