/*
 * Lists the highlighted verses of one date group inside HighlightGroupAdapter. Each row shows the
 * verse text over its highlight color and a book : chapter : verse reference. Tapping the row
 * stores the verse position in Preferences and opens ReadBibleActivity. The delete button clears
 * the highlight through BibleDao and removes the verse from this list, and when that verse is the
 * group's last one it also has the parent drop the date row.
 */
package bible.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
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

public class HighlightAdapter extends RecyclerView.Adapter<HighlightAdapter.HighlightViewHolder> {

    public ArrayList<Verse>items;
    public Context context;
    /**
     * The group adapter that created this list, kept so that a deletion that empties the list can
     * remove the group row.
     */
    HighlightGroupAdapter parent;


    public HighlightAdapter(ArrayList<Verse> items, Context context, HighlightGroupAdapter parent) {
        this.items = items;
        this.context = context;
        this.parent = parent;
    }


    public class HighlightViewHolder extends RecyclerView.ViewHolder {

        TextView verseText;
        TextView referenceText;
        LinearLayout container;
        ImageView deleteButton;

        public HighlightViewHolder(View itemView) {
            super(itemView);

            verseText = itemView.findViewById(IdRes.verse_text);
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
    public void onBindViewHolder(HighlightViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public HighlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HighlightViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_highlight, parent, false));
    }

    public void bindItem(HighlightViewHolder viewHolder, final int position)
    {
        final Preferences prefs = new Preferences(context);
        final BibleDao dao = new BibleDao(context);

        SpannableStringBuilder ssb = new SpannableStringBuilder(items.get(position).getText());
        // The highlight color is turned into a string and parsed by Color.parseColor, which throws
        // IllegalArgumentException for an invalid value. The span runs from 0 to the text length
        // with INCLUSIVE_INCLUSIVE flags, so it colors the whole verse.
        ssb.setSpan(new BackgroundColorSpan(Color.parseColor(""+ items.get(position).getHighlightColor())), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        viewHolder.verseText.setText(ssb);

        // Example: a verse with chapter 3 and verse 16 shows as the book name followed by " : 3 :
        // 16".
        viewHolder.referenceText.setText(dao.getBookName(items.get(position).getBookId()) +" : "+ items.get(position).getChapter() +" : "+ items.get(position).getVerse());

        // The font size is read from Preferences on every bind, so a change there shows up the
        // next time the row is bound.
        viewHolder.verseText.setTextSize(prefs.getFontSize());

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.putInt(Preferences.KEY_BOOK_ID, items.get(position).getBookId());
                prefs.putString(Preferences.KEY_BOOK_NAME, dao.getBookName(items.get(position).getBookId()));
                prefs.putInt(Preferences.KEY_CHAPTER, items.get(position).getChapter());
                prefs.putInt(Preferences.KEY_VERSE, items.get(position).getVerse());

                Intent intent = new Intent(context, ReadBibleActivity.class);
                // The flag lets the start succeed when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // clear the highlight, then drop the verse from both lists
                    dao.updateHighlight(items.get(position).getId(), 0, null);

                    // The date is read before items.remove, while position still points at the
                    // verse being deleted. When it is the group's last verse, the parent drops the
                    // group whose timestamp equals it.
                    if (items.size() == 1) {
                        parent.removeItem(items.get(position).getHighlightDate());
                    }

                    // Removing by index uses the position captured when this row was bound;
                    // notifyDataSetChanged then rebinds every row, so the remaining listeners
                    // capture their new positions.
                    items.remove(position);

                    notifyDataSetChanged();

                } catch (Exception e)
                {
                    // Any exception from the DAO or the list calls is only printed, and the rows
                    // shown stay as they were if it is thrown before the removal.
                    e.printStackTrace();
                }
            }
        });
    }


}
