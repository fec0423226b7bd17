/*
 * Lists books in a RecyclerView, each row showing the book's name and a three-column grid of its
 * chapters. Binding a row looks up the name and the chapter list through a new BibleDao, keyed by
 * the row Verse's book id, and hands that list to a fresh ChapterAdapter, so the nested grid is
 * rebuilt on every bind.
 */
package bible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import db.BibleDao;
import model.Verse;
import obrofen.master.videoringtone.R;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {

    /**
     * Only the book id of each Verse is read here.
     */
    public ArrayList<Verse>items;
    public Context context;


    public BookAdapter(ArrayList<Verse> items, Context context) {
        this.items = items;
        this.context = context;
    }


    public class BookViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        LinearLayout container;
        RecyclerView chaptersList;

        public BookViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.title_text);
            container = itemView.findViewById(R.id.container);
            chaptersList = itemView.findViewById(R.id.chapters_list);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, parent, false));
    }

    public void bindItem(BookViewHolder viewHolder, final int position)
    {
        final BibleDao dao = new BibleDao(context);

        viewHolder.titleText.setText("Book : "+ dao.getBookName(items.get(position).getBookId()));


        ArrayList<Verse> chapters = new ArrayList<>();

        // Chapters are fetched on every bind, so scrolling back to a row queries the database
        // again.
        chapters = dao.getChapters(items.get(position).getBookId());

        // A new GridLayoutManager with 3 spans and a new ChapterAdapter are set each time, because
        // the recycled holder may still show another book's chapters.
        viewHolder.chaptersList.setLayoutManager(new GridLayoutManager(context, 3));
        viewHolder.chaptersList.setAdapter(new ChapterAdapter(chapters, context));

    }


}
