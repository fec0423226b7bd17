/*
 * Shows a list of strings, one text row each, sized by the font size stored in Preferences. Taps
 * on a row's container are forwarded to the ItemClickListener with the row's adapter position, so
 * the caller maps the position back to its own list.
 */
package bible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import util.Preferences;
import listener.ItemClickListener;
import obrofen.master.videoringtone.R;

public class StringAdapter extends RecyclerView.Adapter<StringAdapter.StringViewHolder> {

    public ArrayList<String>items;
    public Context context;

    private ItemClickListener listener;


    public StringAdapter(ArrayList<String> items, Context context, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }


    public class StringViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textView;
        LinearLayout container;

        public StringViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.text);
            container = itemView.findViewById(R.id.container);

            // The holder registers itself as the container's click listener once, at creation, so
            // recycled rows keep it and only the text changes on bind.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than captured at bind, so it follows moves
            // in the adapter; it can be NO_POSITION while an update is pending.
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(StringViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StringViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string, parent, false));
    }

    public void bindItem(StringViewHolder viewHolder, final int position)
    {
        final Preferences prefs = new Preferences(context);

        viewHolder.textView.setText("" + items.get(position));

        viewHolder.textView.setTextSize(prefs.getFontSize());
    }


}
