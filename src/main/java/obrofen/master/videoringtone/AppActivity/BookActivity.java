/*
 * Shows every book as a row of a vertical list, passing BookAdapter the rows from
 * BibleDao.getBooks, each carrying the book's id in bookId and its name as its text.
 */
package obrofen.master.videoringtone.AppActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bible.adapter.BookAdapter;
import db.BibleDao;
import obrofen.master.videoringtone.R;

/** The books, each with the grid of its chapters; a chapter opens the reader there. */
public class BookActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The books are read once, in onCreate, so a change to the table shows only after the
        // screen is created again.
        list.setAdapter(new BookAdapter(new BibleDao(this).getBooks(), this));
    }
}
