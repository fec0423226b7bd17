package res;

import obrofen.master.videoringtone.R;

/** The reader screens' menu, mapped to R. */
public class MenuRes {
    public static final int options = R.menu.options;
}
