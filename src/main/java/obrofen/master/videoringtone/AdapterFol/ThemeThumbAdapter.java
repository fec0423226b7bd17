/*
 * Lists the files of one assets folder once, in the constructor, and binds each name to a thumb
 * cell. Glide loads each image from the asset root URL plus the folder and the name, and a tap
 * passes the holder's current position and the name to the listener. The name list is fixed after
 * construction, so the row count never changes.
 */
package obrofen.master.videoringtone.AdapterFol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.IOException;

import obrofen.master.videoringtone.AppConfig;
import obrofen.master.videoringtone.R;

/**
 * The images of one assets folder, in the order the folder lists them; a tap reports the
 * position and the file name.
 */
public class ThemeThumbAdapter extends RecyclerView.Adapter<ThemeThumbAdapter.ThumbViewHolder> {

    public interface ThemeSelectListener {
        void onSelected(int position, String fileName);
    }

    private final Context context;
    private final String folder;
    private final ThemeSelectListener listener;
    private final String[] fileNames;

    public ThemeThumbAdapter(Context context, String folder, ThemeSelectListener listener) {
        this.context = context;
        this.folder = folder;
        this.listener = listener;
        String[] names;
        try {
            names = context.getAssets().list(folder);
        } catch (IOException e) {
            // When the folder cannot be listed the adapter holds an empty array and shows no rows
            // instead of failing.
            names = new String[0];
        }
        this.fileNames = names;
    }

    static class ThumbViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ThumbViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.thumb);
        }
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(final ThumbViewHolder holder, int position) {
        final String name = fileNames[position];
        Glide.with(context).load(AppConfig.baseUrl + folder + "/" + name).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it follows the row if items move,
                // while the name is the one captured at bind time.
                listener.onSelected(holder.getAdapterPosition(), name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileNames.length;
    }
}
