package obrofen.master.videoringtone.AdapterFol;

import android.content.Context;

/** The backgrounds in assets "bg"; a tap reports the position and the asset name. */
public class BackgroundAdapter extends ThemeThumbAdapter {

    public interface BackgroundSelectListener {
        void onSelected(int position, String assetName);
    }

    public BackgroundAdapter(Context context, BackgroundSelectListener listener) {
        super(context, "bg", listener::onSelected);
    }
}
