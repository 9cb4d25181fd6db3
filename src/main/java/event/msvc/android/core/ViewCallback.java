/*
 * Folds Retrofit's two callbacks into one deliver call, which each presenter forwards to its view.
 */
package event.msvc.android.core;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a presenter's view the parsed reply, or null when the call failed or the reply was not 2xx.
 */
public abstract class ViewCallback<T> implements Callback<T> {

    protected abstract void deliver(T reply);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit reports a 204 or 205 reply as successful but with a null body, so it also
        // reaches deliver as null.
        deliver(response.isSuccessful() ? response.body() : null);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        deliver(null);
    }
}
