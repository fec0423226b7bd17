/*
 * Shows a list of numbers as labelled, tappable rows whose text and check icon depend on mode. In
 * verseNumber mode a label is the verse prefix from Preferences plus the number, and any other
 * mode labels rows as chapters. Taps pass the view, the adapter position and the mode to the
 * ValueClickListener, so one listener can serve both kinds of list.
 */
package bible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import utils.Preferences;
import listener.ValueClickListener;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.NumberViewHolder> {

    public ArrayList<Integer>items;
    public Context context;
    /**
     * Compared against "verseNumber" and "chapterNumber"; a null mode makes bindItem throw
     * NullPointerException.
     */
    String mode;
    private ValueClickListener listener;


    public NumberAdapter(ArrayList<Integer> items, Context context, ValueClickListener listener, String mode) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }


    public class NumberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView labelView;
        LinearLayout container;
        ImageView checkIcon;

        public NumberViewHolder(View itemView) {
            super(itemView);

            labelView = itemView.findViewById(IdRes.label_text);
            container = itemView.findViewById(IdRes.container);
            checkIcon = itemView.findViewById(IdRes.check_icon);

            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // and the listener receives that value as is.
            listener.onValueClick(v, getAdapterPosition(), mode);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NumberViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NumberViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_number, parent, false));
    }

    public void bindItem(NumberViewHolder viewHolder, final int position)
    {
        final Preferences prefs = new Preferences(context);
        if(mode.equals("verseNumber"))
        {
            // Numbers below 10 get a leading zero, so 7 shows as the prefix then " - 07" and 12 as
            // the prefix then " - 12".
            if(items.get(position) < 10 )
            {
                viewHolder.labelView.setText(""+ prefs.getVersePrefix() +" - 0"+ items.get(position));
            }else
            {
                viewHolder.labelView.setText(""+ prefs.getVersePrefix() +" - "+ items.get(position));
            }
        }else
        {
            // Every mode other than verseNumber comes here and uses the fixed "Chapter - " label,
            // padded the same way.
            if(items.get(position) < 10 )
            {
                viewHolder.labelView.setText("Chapter - 0"+ items.get(position));
            }else
            {
                viewHolder.labelView.setText("Chapter - "+ items.get(position));
            }
        }

        // mark the chapter that is currently selected
        if(mode.equals("chapterNumber") && prefs.getChapter() == items.get(position))
        {
            // The filled check appears only in chapterNumber mode, on the row whose number equals
            // the chapter stored in Preferences. All other rows, and every row in other modes, get
            // the empty circle.
            viewHolder.checkIcon.setImageResource(DrawableRes.ic_check_circle);
        }else
        {
            viewHolder.checkIcon.setImageResource(DrawableRes.ic_circle);
        }


    }


}
