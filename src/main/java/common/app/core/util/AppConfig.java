/*
 * The app's settings, each a string resource in res/values named by one of the constants here.
 */
package common.app.core.util;

import android.content.Context;

public class AppConfig {

    /**
     * The app-list server's base URL, ending in "/".
     */
    public static final String serverUrl = "server_url";

    /**
     * Returns the value of the setting with that name.
     */
    public static String getUrl(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
