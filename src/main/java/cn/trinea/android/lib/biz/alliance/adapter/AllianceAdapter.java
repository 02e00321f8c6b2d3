/*
 * Lists Alliance items, each with its installed icon, name, text and one action button. Every bind
 * reads the item's status, which is set elsewhere, both to label the button and to choose what a
 * click does: open starts the installed app, and any other status opens the item's URL.
 * setAlliances swaps the list and redraws every row, and a null list shows no rows.
 */
package cn.trinea.android.lib.biz.alliance.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.lib.biz.R;
import cn.trinea.android.lib.biz.alliance.model.Alliance;
import cn.trinea.android.lib.listener.OnSingleClickListener;
import cn.trinea.android.lib.util.ActivityUtils;
import cn.trinea.android.lib.util.PackageUtils;

import java.util.List;

/**
 * Rows of useful apps: icon, name, attraction or description, and one button to install, open or
 * update the app.
 */
public class AllianceAdapter extends RecyclerView.Adapter<AllianceAdapter.ViewHolder> {

    private final Context  context;
    /**
     * May be null, in which case getItemCount reports zero.
     */
    private List<Alliance> alliances;

    public AllianceAdapter(Context context, List<Alliance> alliances) {
        this.context = context;
        this.alliances = alliances;
    }

    public void setAlliances(List<Alliance> alliances) {
        this.alliances = alliances;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alliance, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener created below can read it.
        final Alliance alliance = alliances.get(position);
        try {
            // The icon comes from the installed package. When the package is not installed the
            // lookup throws, and the library's own launcher icon stands in.
            holder.icon.setImageDrawable(context.getPackageManager().getApplicationIcon(alliance.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            holder.icon.setImageResource(R.drawable.ic_launcher);
        }
        holder.name.setText(alliance.getName());
        // A non-empty attraction wins over the description; for example, an attraction that is
        // null or "" shows the description instead.
        holder.desc.setText(TextUtils.isEmpty(alliance.getAttraction()) ? alliance.getDesc() : alliance.getAttraction());
        // Any status other than open or update, install included, gets the Install label.
        holder.action.setText(alliance.getStatus() == Alliance.STATUS_OPEN ? R.string.alliance_open
                : alliance.getStatus() == Alliance.STATUS_UPDATE ? R.string.alliance_update : R.string.alliance_install);
        // Each bind sets a new listener, replacing the one left by the row's previous item.
        holder.action.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The status is read again at click time, so the action follows a status change
                // made after the row was bound, even if the label was not redrawn.
                if (alliance.getStatus() == Alliance.STATUS_OPEN) {
                    PackageUtils.startApp(context, alliance.getPackageName());
                } else {
                    // Both update and install take this branch and view the item's URL with
                    // ACTION_VIEW.
                    ActivityUtils.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(alliance.getUrl())), true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return alliances == null ? 0 : alliances.size();
    }

    /**
     * Caches the four views of item_alliance, so binding needs no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView  name;
        final TextView  desc;
        final Button    action;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
            action = itemView.findViewById(R.id.action);
        }
    }
}
