// Stand-in for the OkGo HTTP library's response holder: carries the body; a failure carries none.
package com.lzy.okgo.model;

public class Response<T> {
    private T body;

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>();
    }

    public T body() {
        return body;
    }
}
