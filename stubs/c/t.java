// Thin adapter over Retrofit 2.0.0-beta2 (retrofit.Retrofit) under the shrunk name the app calls.
// The base url is a setting: the system property "api.server", when set, replaces the url the
// code gives, so every call goes to that server (the stand-in backend in stubs/server).
package c;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit.Call;
import retrofit.CallAdapter;
import retrofit.Retrofit;

public class t {
    private final Retrofit retrofit;

    t(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /** Retrofit.create */
    public <T> T a(Class<T> service) {
        return retrofit.create(service);
    }

    /** Retrofit.Builder */
    public static class a_2 {
        private final Retrofit.Builder builder = new Retrofit.Builder();

        /** baseUrl */
        public a_2 a(String baseUrl) {
            builder.baseUrl(System.getProperty("api.server", baseUrl));
            return this;
        }

        /** client */
        public a_2 a(OkHttpClient client) {
            builder.client(client);
            return this;
        }

        /** addConverterFactory */
        public a_2 a(i factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        /** build, with the call adapter that gives c_2 */
        public t a() {
            final Handler mainThread = new Handler(Looper.getMainLooper());
            builder.addCallAdapterFactory(new CallAdapter.Factory() {
                @Override
                public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                    if (!(returnType instanceof ParameterizedType)
                            || ((ParameterizedType) returnType).getRawType() != c_2.class) {
                        return null;
                    }
                    final Type responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
                    return new CallAdapter<c_2<?>>() {
                        @Override
                        public Type responseType() {
                            return responseType;
                        }

                        @Override
                        public <R> c_2<?> adapt(Call<R> call) {
                            return new c_2<R>(call, mainThread);
                        }
                    };
                }
            });
            return new t(builder.build());
        }
    }
}
