/*
 * Binds a list of any items to verse rows. Each row inflates item_string, shows the item's string
 * form, and applies the font size and line spacing read from Preferences at bind time, so a row
 * bound again after the settings change picks up the new values.
 */
package bible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrofen.master.videoringtone.R;
import util.Preferences;

/** Verse rows, each in the stored font size and line spacing. */
public class VerseAdapter extends RecyclerView.Adapter<VerseAdapter.VerseViewHolder> {

    public ArrayList<?> items;
    public Context context;
    private final Preferences prefs;

    public VerseAdapter(ArrayList<?> items, Context context) {
        this.items = items;
        this.context = context;
        // prefs is built once per adapter and read on every bind, so no setting is cached in this
        // class.
        this.prefs = new Preferences(context);
    }

    public static class VerseViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        VerseViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }

    @Override
    public VerseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VerseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string, parent, false));
    }

    @Override
    public void onBindViewHolder(VerseViewHolder holder, int position) {
        // String.valueOf calls toString, so a Verse shows as its number, a dot and its text, and a
        // null item shows as the word null.
        holder.textView.setText(String.valueOf(items.get(position)));
        holder.textView.setTextSize(prefs.getFontSize());
        // The extra spacing is 0 and the multiplier is the stored scale; with a scale of 1.5,
        // lines are set one and a half times the font's line height apart.
        holder.textView.setLineSpacing(0f, prefs.getSpacingScale());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
