// Gson's @SerializedName under the shrunk name some models carry; c.i.a() builds its Gson with a
// FieldNamingStrategy that reads it.
package com.google.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c_2 {
    /** the JSON key */
    String a();
}
