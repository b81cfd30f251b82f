// Stand-in for com.vungle.warren.network.Callback of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.network;

public interface Callback<T> {
    default void onResponse(Call<T> call, Response<T> response) {}

    void onFailure(Call<T> call, Throwable t);
}
