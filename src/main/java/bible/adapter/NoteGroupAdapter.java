/*
 * Groups notes by date. Each item is a timestamp, shown as a formatted date above a nested list of
 * the notes BibleDao returns for it. Each nested NoteAdapter holds this adapter, so deleting a
 * group's last note can call removeItem with that group's timestamp.
 */
package bible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import database.BibleDao;
import model.Verse;
import utils.BibleUtils;
import res.IdRes;
import res.LayoutRes;

public class NoteGroupAdapter extends RecyclerView.Adapter<NoteGroupAdapter.NoteGroupViewHolder> {

    /**
     * Timestamps used both for the date label and as the key for the notes query.
     */
    public ArrayList<Long>items;
    public Context context;


    public NoteGroupAdapter(ArrayList<Long> items, Context context) {
        this.items = items;
        this.context = context;

    }


    public class NoteGroupViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        RecyclerView notesList;

        public NoteGroupViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(IdRes.date_text);
            notesList = itemView.findViewById(IdRes.notes_list);


        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NoteGroupViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public NoteGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoteGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_note_group, parent, false));
    }

    public void removeItem(long timestamp)
    {
        for(int i=0; i < items.size(); i++)
        {
            // Comparing the Long element with a primitive long unboxes it, so equal values match
            // even when they are different Long objects.
            if(items.get(i) == timestamp)
            {
                items.remove(i);

                notifyDataSetChanged();

                // The loop stops after the first match, so a duplicate timestamp leaves its other
                // rows in place; no match changes nothing.
                break;
            }
        }
    }

    public void bindItem(NoteGroupViewHolder viewHolder, final int position)
    {
        final BibleDao dao = new BibleDao(context);

        viewHolder.dateText.setText("" + BibleUtils.formatDate(items.get(position)));

        // Notes are read from the database on every bind and handed to a new NoteAdapter along
        // with this adapter.
        ArrayList<Verse> notes = dao.getNotes(items.get(position));

        viewHolder.notesList.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.notesList.setAdapter(new NoteAdapter(notes, context, this));


    }


}
