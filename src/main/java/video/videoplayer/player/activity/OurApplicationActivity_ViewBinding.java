/*
 * Fills the four view fields that OurApplicationActivity reads but never looks up itself: the app
 * grid, the progress bar and the exit alert's yes and no buttons.
 */
package video.videoplayer.player.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import video.videoplayer.player.R;

public class OurApplicationActivity_ViewBinding implements Unbinder {

    private OurApplicationActivity target;

    /**
     * Each call passes the source view, a view id, a field description and the expected class to
     * Utils.findRequiredViewAsType.
     */
    public OurApplicationActivity_ViewBinding(OurApplicationActivity target, View source) {
        this.target = target;

        target.applicationList = Utils.findRequiredViewAsType(source, R.id.applicationList, "field " +
                "'applicationList'", RecyclerView.class);

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field " +
                "'progressBar'", ProgressBar.class);

        target.btnYes = Utils.findRequiredViewAsType(source, R.id.btnYes, "field " +
                "'btnYes'", Button.class);

        target.btnNO = Utils.findRequiredViewAsType(source, R.id.btnNO, "field " +
                "'btnNO'", Button.class);


    }

    /**
     * Clears the four fields that the constructor filled.
     */
    @Override
    public void unbind() {
        target.applicationList = null;
        target.progressBar = null;
        target.btnYes = null;
        target.btnNO = null;
        target = null;
    }
}
