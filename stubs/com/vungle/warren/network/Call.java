// Stand-in for com.vungle.warren.network.Call of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.network;

public interface Call<T> {
    void enqueue(Callback<T> callback);
}
