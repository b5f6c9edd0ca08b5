/*
 * Stand-in for the obfuscated name under which the app's view binding calls ButterKnife's view
 * lookup; hands on to the real butterknife.internal.Utils.
 */
package butterknife.b;

import android.view.View;

import butterknife.internal.Utils;

public class a {

    public static <T> T b(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
