// Thin adapter over retrofit.Response (Retrofit 2.0.0-beta2) under the shrunk name the app calls.
package c;

import retrofit.Response;

public class s<T> {
    private final Response<T> response;

    s(Response<T> response) {
        this.response = response;
    }

    /** isSuccess */
    public boolean a() {
        return response.isSuccess();
    }

    /** body */
    public T b() {
        return response.body();
    }
}
