/*
 * Shows search results, each with its text above a reference line, both sized from the font size
 * in Preferences. Tapping a row passes its adapter position to the ItemClickListener given to the
 * constructor.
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

import utils.Preferences;
import listener.ItemClickListener;
import model.SearchResult;
import res.IdRes;
import res.LayoutRes;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.SummaryViewHolder> {

    public ArrayList<SearchResult>items;
    public Context context;

    private ItemClickListener listener;


    public SummaryAdapter(ArrayList<SearchResult> items, Context context, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }


    public class SummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleText;
        TextView detailText;
        LinearLayout container;

        public SummaryViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(IdRes.result_text);
            detailText = itemView.findViewById(IdRes.reference_text);
            container = itemView.findViewById(IdRes.container);

            // The click handler is attached once per holder, so rebinding only updates the texts
            // and sizes.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time and may be NO_POSITION during a pending
            // update.
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SummaryViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_search_result, parent, false));
    }

    public void bindItem(SummaryViewHolder viewHolder, final int position)
    {
        final Preferences prefs = new Preferences(context);

        viewHolder.titleText.setText("" + items.get(position).getText());

        // Example: a result with chapter 3 and verse 16 reads as its book name followed by " 3 :
        // 16".
        viewHolder.detailText.setText(items.get(position).getBookName() +" "+items.get(position).getChapter() +" : "+items.get(position).getVerse());

        // Preferences is created on every bind, so both sizes follow the latest stored font size
        // when rows are rebound.
        viewHolder.titleText.setTextSize(prefs.getFontSize());
        viewHolder.detailText.setTextSize(prefs.getFontSize());
    }


}
