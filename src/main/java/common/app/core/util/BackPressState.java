/*
 * Whether back was pressed, shared by the app's screens.
 */
package common.app.core.util;

public class BackPressState {

    public static boolean isPressed;
}
