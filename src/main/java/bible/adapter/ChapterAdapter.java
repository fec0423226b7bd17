/*
 * Shows chapter numbers as a grid of tappable cells, one per Verse item. Tapping a cell writes
 * that Verse's book id, book name (looked up through BibleDao), chapter and verse into
 * Preferences, and only then starts ReadBibleActivity, so the reading screen opens after the
 * chosen position has been stored.
 */
package bible.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrofen.master.videoringtone.AppActivity.ReadBibleActivity;
import util.Preferences;
import db.BibleDao;
import model.Verse;
import obrofen.master.videoringtone.R;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {

    public ArrayList<Verse>items;
    public Context context;


    public ChapterAdapter(ArrayList<Verse> items, Context context) {
        this.items = items;
        this.context = context;
    }


    public class ChapterViewHolder extends RecyclerView.ViewHolder {

        TextView numberView;
        LinearLayout container;

        public ChapterViewHolder(View itemView) {
            super(itemView);

            // The chapter number goes into the view with id title_text, the same id BookAdapter
            // uses for its title.
            numberView = itemView.findViewById(R.id.title_text);
            container = itemView.findViewById(R.id.container);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number_grid, parent, false));
    }

    public void bindItem(ChapterViewHolder viewHolder, final int position)
    {
        // Preferences and BibleDao are created on every bind and captured by the click listener
        // below, which uses them only when a cell is tapped.
        final Preferences prefs = new Preferences(context);
        final BibleDao dao = new BibleDao(context);

        // Concatenating with an empty string hands setText text, so a numeric chapter is never
        // taken as a string resource id.
        viewHolder.numberView.setText("" + items.get(position).getChapter());

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remember the selected position, then open the reader
                prefs.putInt(Preferences.KEY_BOOK_ID, items.get(position).getBookId());
                prefs.putString(Preferences.KEY_BOOK_NAME, dao.getBookName(items.get(position).getBookId()));
                prefs.putInt(Preferences.KEY_CHAPTER, items.get(position).getChapter());
                prefs.putInt(Preferences.KEY_VERSE, items.get(position).getVerse());

                Intent intent = new Intent(context, ReadBibleActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                // Activity, such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }


}
