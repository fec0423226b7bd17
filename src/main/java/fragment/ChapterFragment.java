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
import model.Verse;
import obrofen.master.videoringtone.R;
import util.Preferences;

/** One chapter's verses; the current chapter opens at the stored verse. */
public class ChapterFragment extends Fragment {
    private ArrayList<Verse> verses = new ArrayList<>();
    private boolean current;

    public void setVerses(ArrayList<Verse> verses) {
        this.verses = verses;
    }

    public void markCurrent() {
        current = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_chapter, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new VerseAdapter(verses, getContext()));
        if (current) {
            list.scrollToPosition(Math.max(0, new Preferences(getContext()).getVerse() - 1));
        }
        return list;
    }
}
