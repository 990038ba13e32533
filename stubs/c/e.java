// retrofit.Callback (Retrofit 2.0.0-beta2) under the shrunk name the app implements.
package c;

public interface e<T> {
    /** onResponse */
    void a(s<T> response, t retrofit);

    /** onFailure */
    void a(Throwable failure);
}
