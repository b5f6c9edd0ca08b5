/*
 * Ad state shared by the app's screens for as long as its process lives.
 */
package common.app.core.util;

import java.util.ArrayList;

import common.app.core.model.AppInfo;

public class AdState {

    /**
     * True when the app's process starts; cleared by the start action and set again when the user
     * exits through the exit dialog.
     */
    public static boolean isFreshStart = true;

    /**
     * Ad opportunities counted since the last exit.
     */
    public static int adCounter;

    public static ArrayList<AppInfo> cachedList = new ArrayList<>();
}
