/*
 * Stand-in for the obfuscated name of Gson's type token, under which the app writes an anonymous
 * subclass to keep a generic type at run time.
 */
package e.e.d.x;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a<T> {

    /**
     * The type argument of the anonymous subclass that the caller writes.
     */
    public Type b() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
