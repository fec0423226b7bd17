package res;

import obrofen.master.videoringtone.R;

/** The chapter mark's images, mapped to R's file names. */
public class DrawableRes {
    public static final int statusOn = R.drawable.status_on;
    public static final int statusOff = R.drawable.status_off;
}
