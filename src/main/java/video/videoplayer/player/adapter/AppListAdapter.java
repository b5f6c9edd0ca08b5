/*
 * Draws the apps of a list, each as its name, and reports a tap on one with its position. It keeps
 * the list object it is given, so whatever its owner adds to that list shows after refreshList.
 */
package video.videoplayer.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import common.app.core.model.AppInfo;

import video.videoplayer.player.R;

/**
 * Holds the caller's list object itself, not a copy. getItemCount and onBindViewHolder read it
 * afresh on each call, so after the owner changes the list it must call refreshList for
 * RecyclerView to redraw.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    /**
     * The position indexes the same list the adapter was given, so the owner can look the tapped
     * app up there.
     */
    public interface OnAppClickListener {
        void onAppClick(int position);
    }

    private final Context context;
    private final ArrayList<AppInfo> applications;
    /**
     * Must be set before any row can be tapped, since onClick calls it with no null check.
     */
    private OnAppClickListener onAppClickListener;

    public AppListAdapter(Context context, ArrayList<AppInfo> applications) {
        this.context = context;
        this.applications = applications;
    }

    public void setOnAppClickListener(OnAppClickListener onAppClickListener) {
        this.onAppClickListener = onAppClickListener;
    }

    /**
     * Redraws every row, because the adapter cannot tell which entries of the shared list changed.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView, which then attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the name is shown; appLink stays in the list for whoever handles the tap.
        holder.appName.setText(applications.get(position).appName);
    }

    @Override
    public int getItemCount() {
        return applications.size();
    }

    /**
     * An inner class, so its click handler reads the adapter's listener at tap time rather than at
     * creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView appName;

        ViewHolder(View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.tv_AppName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for the position at tap time, because holders are reused for other
                    // rows; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
                    onAppClickListener.onAppClick(getBindingAdapterPosition());
                }
            });
        }
    }
}
