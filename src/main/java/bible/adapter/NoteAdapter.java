/*
 * Lists the notes saved in one date group inside NoteGroupAdapter. Each row shows a book : chapter
 * : verse reference above the note text. Tapping the row stores that position in Preferences and
 * opens ReadBibleActivity. The delete button clears the note through BibleDao and removes the
 * verse from the list, and deleting the group's last note also asks the group adapter to drop its
 * date row.
 */
package bible.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrofen.master.videoringtone.AppActivity.ReadBibleActivity;
import utils.Preferences;
import database.BibleDao;
import model.Verse;
import res.IdRes;
import res.LayoutRes;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {

    public ArrayList<Verse>items;
    public Context context;
    /**
     * The NoteGroupAdapter that built this list, used only to remove the group row once the list
     * is about to become empty.
     */
    NoteGroupAdapter groupAdapter;


    public NoteAdapter(ArrayList<Verse> items, Context context, NoteGroupAdapter groupAdapter) {
        this.items = items;
        this.context = context;
        this.groupAdapter = groupAdapter;
    }


    public class NoteViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;
        TextView referenceText;
        LinearLayout container;
        ImageView deleteButton;

        public NoteViewHolder(View itemView) {
            super(itemView);

            contentText = itemView.findViewById(IdRes.verse_text);
            referenceText = itemView.findViewById(IdRes.reference_text);
            container = itemView.findViewById(IdRes.container);
            deleteButton = itemView.findViewById(IdRes.delete_button);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_note, parent, false));
    }

    public void bindItem(NoteViewHolder viewHolder, final int position)
    {
        final Preferences prefs = new Preferences(context);
        final BibleDao dao = new BibleDao(context);

        // Example: a note on chapter 3, verse 16 shows as the book name followed by " : 3 : 16".
        viewHolder.referenceText.setText(dao.getBookName(items.get(position).getBookId()) +" : "+ items.get(position).getChapter() +" : "+ items.get(position).getVerse());

        // The empty-string prefix turns the note into text, so a null note shows as the word null.
        viewHolder.contentText.setText("" + items.get(position).getNote());


        // The text size follows the font size in Preferences and is read again on every bind.
        viewHolder.contentText.setTextSize(prefs.getFontSize());

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.putInt(Preferences.KEY_BOOK_ID, items.get(position).getBookId());
                prefs.putString(Preferences.KEY_BOOK_NAME, dao.getBookName(items.get(position).getBookId()));
                prefs.putInt(Preferences.KEY_CHAPTER, items.get(position).getChapter());
                prefs.putInt(Preferences.KEY_VERSE, items.get(position).getVerse());

                Intent intent = new Intent(context, ReadBibleActivity.class);
                // The flag lets startActivity work from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // clear the note, then drop the verse from both lists
                    dao.updateNote(items.get(position).getId(), 0, "");

                    // The date is read before items.remove, while position still points at the
                    // verse being deleted. When it is the group's last verse, the group adapter
                    // drops the row whose timestamp equals it.
                    if (items.size() == 1) {
                        groupAdapter.removeItem(items.get(position).getNoteDate());
                    }

                    // The index is the position captured when the row was bound;
                    // notifyDataSetChanged below rebinds all rows, so their listeners capture
                    // fresh positions.
                    items.remove(position);

                    notifyDataSetChanged();

                } catch (Exception e)
                {
                    // Failures are only printed; if the DAO call throws, neither list is changed.
                    e.printStackTrace();
                }
            }
        });
    }


}
