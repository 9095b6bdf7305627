/*
 * Retrofit callback that passes every HTTP response to onSuc, error status codes included, and
 * passes only the message of a transport failure to onFail.
 */
package com.fenlarix.yf.client.core.common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class JRCallback<T> implements Callback<T> {

    public abstract void onSuc(Response<T> response);

    public abstract void onFail(String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onSuc(response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(t.getMessage());
    }
}
