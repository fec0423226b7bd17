/*
 * Shows one chapter's verses in a RecyclerView through VerseAdapter. A caller hands the verses in
 * with setVerses and may call markCurrent before the view is made. onCreateView uses those verses
 * or, when there are none, reloads them from BibleDao using the chapter saved in the arguments and
 * the translation in Preferences.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import bible.adapter.VerseAdapter;
import db.BibleDao;
import model.Verse;
import obrofen.master.videoringtone.R;
import util.Preferences;

/**
 * One chapter's verses; the current chapter opens at the stored verse. The chapter's number stays
 * in the arguments, so that a fragment restored after recreation loads its verses again.
 */
public class ChapterFragment extends Fragment {
    private static final String ARG_CHAPTER = "chapter";
    private ArrayList<Verse> verses = new ArrayList<>();
    private boolean current;

    public void setVerses(ArrayList<Verse> verses) {
        this.verses = verses;
        // An empty list sets no arguments, so such a fragment has nothing to reload after
        // recreation.
        if (!verses.isEmpty()) {
            Bundle arguments = new Bundle();
            arguments.putInt(ARG_CHAPTER, verses.get(0).getChapter());
            setArguments(arguments);
        }
    }

    public void markCurrent() {
        current = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated fragment starts with an empty list, so the chapter kept in the arguments is
        // its only way back to its verses.
        if (verses.isEmpty() && getArguments() != null) {
            verses = new BibleDao(getContext()).getVerses(new Preferences(getContext()).getTranslation(), getArguments().getInt(ARG_CHAPTER));
        }
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_chapter, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new VerseAdapter(verses, getContext()));
        if (current) {
            // Stored verse numbers start at 1 while positions start at 0: verse 5 scrolls to
            // position 4, and a stored 0 is clamped to position 0.
            list.scrollToPosition(Math.max(0, new Preferences(getContext()).getVerse() - 1));
        }
        return list;
    }
}
