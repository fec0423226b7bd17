/*
 * Builds the home menu as strings, with Read first, then the categories, then Settings, and shows
 * it through StringAdapter with this activity as the tap listener. onItemClick maps a tapped
 * position back to its string and opens the reader, the settings, or VerseActivity with the
 * category name as an extra.
 */
package obrofen.master.videoringtone.AppActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import bible.adapter.StringAdapter;
import listener.ItemClickListener;
import obrofen.master.videoringtone.R;

/** The reader's home: reading, the verse categories, and the settings. */
public class HomeActivity extends AppCompatActivity implements ItemClickListener {
    static final String READ = "Read";
    static final String SETTINGS = "Settings";
    /** The categories that VerseActivity knows, by the names it takes under "verseType". */
    static final String[] CATEGORIES = {"Baby Verses", "Birthday Verses", "Eternal Life Verses", "Family Values Verses",
            "Family Verses", "Forgiveness Verses", "Friends Verses", "Friendship Verses", "Good Verses",
            "Inspiring Verses", "Mother Verses"};

    private final ArrayList<String> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // This order fixes the positions: 0 is Read, 1 to 11 are the categories, and 12 is
        // Settings.
        items.add(READ);
        items.addAll(Arrays.asList(CATEGORIES));
        items.add(SETTINGS);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new StringAdapter(items, this, this));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Branching on the string rather than on the position keeps each branch right if the menu
        // order changes.
        String item = items.get(position);
        if (READ.equals(item)) {
            startActivity(new Intent(this, ReadBibleActivity.class));
        } else if (SETTINGS.equals(item)) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else {
            // Any string that is neither Read nor Settings is taken as a category and passed
            // unchanged under verseType.
            startActivity(new Intent(this, VerseActivity.class).putExtra("verseType", item));
        }
    }
}
