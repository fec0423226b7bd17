/*
 * Fills list or grid cells from path strings. Each string is parsed as a Uri and loaded by Glide
 * into the cell's thumb ImageView, inflating the layout passed in unless a recycled view is handed
 * back.
 */
package obrofen.master.videoringtone.AdapterFol;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import obrofen.master.videoringtone.R;

/** The bundled videos and GIFs, one cell each showing the resource through Glide. */
public class ModuleListAdapter extends ArrayAdapter<String> {
    private final int layout;

    public ModuleListAdapter(Context context, int layout, ArrayList<String> paths) {
        super(context, layout, paths);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView avoids inflating on every scroll; the Glide load below then points
        // the reused ImageView at the new position's path.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        Glide.with(getContext()).load(Uri.parse(getItem(position))).into((ImageView) view.findViewById(R.id.thumb));
        return view;
    }
}
