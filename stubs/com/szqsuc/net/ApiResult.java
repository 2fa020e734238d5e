// Stand-in for the game SDK's server answer.
package com.szqsuc.net;

public class ApiResult<T> {
    private final T data;

    public ApiResult(T data) { this.data = data; }

    public T getData() { return data; }
}
