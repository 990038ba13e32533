// Thin adapter over retrofit.GsonConverterFactory (converter-gson 2.0.0-beta2) under the shrunk
// name the app calls. Its Gson also reads the shrunk @SerializedName, com.google.b.a.c_2.
package c;

import com.google.b.a.c_2;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;
import retrofit.GsonConverterFactory;

public class i extends Converter.Factory {
    private final GsonConverterFactory gson = GsonConverterFactory.create(new GsonBuilder()
            .setFieldNamingStrategy(field -> field.isAnnotationPresent(c_2.class)
                    ? field.getAnnotation(c_2.class).a() : field.getName())
            .create());

    /** GsonConverterFactory.create */
    public static i a() {
        return new i();
    }

    @Override
    public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
        return gson.fromResponseBody(type, annotations);
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(Type type, Annotation[] annotations) {
        return gson.toRequestBody(type, annotations);
    }
}
