/*
 * Stand-in for the obfuscated name under which the app calls Gson; hands on to the real Gson.
 */
package e.e.d;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class e_2 {

    private final Gson gson = new Gson();

    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
