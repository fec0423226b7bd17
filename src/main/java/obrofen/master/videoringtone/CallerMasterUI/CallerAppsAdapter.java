/*
 * Binds CallerAppItem entries into caller_app_item rows. The name goes to the text view, Glide
 * loads the icon from its address, and a tap starts an ACTION_VIEW intent on the item's link. The
 * adapter keeps the very list it is given, so a caller that changes that list must notify the
 * adapter for the rows to follow.
 */
package obrofen.master.videoringtone.CallerMasterUI;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import obrofen.master.videoringtone.R;

/** The listed apps, each its icon and name; a tap opens its link. */
public class CallerAppsAdapter extends RecyclerView.Adapter<CallerAppsAdapter.AppViewHolder> {
    private final Context context;
    private final ArrayList<CallerAppItem> items;

    public CallerAppsAdapter(Context context, ArrayList<CallerAppItem> items) {
        this.context = context;
        this.items = items;
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.caller_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final CallerAppItem item = items.get(position);
        holder.name.setText(item.getName());
        // Glide loads the icon asynchronously into the holder's ImageView, so a recycled row is
        // pointed at the new item's icon.
        Glide.with(context).load(item.getIconUrl()).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is parsed only when tapped; if no installed app handles it,
                // startActivity throws ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
