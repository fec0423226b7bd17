package obrofen.master.videoringtone.AdapterFol;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** The blocked numbers, one row each in the given layout, whose root is a TextView. */
public class BlockListAdapter extends ArrayAdapter<String> {
    public BlockListAdapter(Context context, int layout, ArrayList<String> numbers) {
        super(context, layout, numbers);
    }
}
