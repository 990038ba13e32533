// Thin adapter over retrofit.Call (Retrofit 2.0.0-beta2) under the shrunk name the app calls.
// Both callbacks come on the main thread, as Retrofit delivers them on Android.
package c;

import android.os.Handler;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class c_2<T> {
    private final Call<T> call;
    private final Handler mainThread;

    c_2(Call<T> call, Handler mainThread) {
        this.call = call;
        this.mainThread = mainThread;
    }

    /** Call.enqueue */
    public void a(final e<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(final Response<T> response, final Retrofit retrofit) {
                mainThread.post(() -> callback.a(new s<T>(response), new t(retrofit)));
            }

            @Override
            public void onFailure(final Throwable failure) {
                mainThread.post(() -> callback.a(failure));
            }
        });
    }
}
