// Stand-in for com.vungle.warren.network.Response of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.network;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
