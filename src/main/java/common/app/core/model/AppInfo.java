/*
 * One app of the server's app list, as Gson reads it from an item of the reply's "app_list".
 */
package common.app.core.model;

public class AppInfo {

    public String appName;

    /**
     * Opened with ACTION_VIEW when the app is tapped in the grid.
     */
    public String appLink;
}
