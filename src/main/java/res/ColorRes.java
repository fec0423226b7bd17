package res;

import obrofen.master.videoringtone.R;

/** The chapter mark's text colours, mapped to R. */
public class ColorRes {
    public static final int statusOn = R.color.statusOn;
    public static final int statusOff = R.color.statusOff;
}
