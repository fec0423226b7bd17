package res;

import obrofen.master.videoringtone.R;

/** The verse categories' texts, mapped to R. */
public class StringRes {
    public static final int babyVerses = R.string.babyVerses;
    public static final int birthdayVerses = R.string.birthdayVerses;
    public static final int eternalLifeVerses = R.string.eternalLifeVerses;
    public static final int familyValuesVerses = R.string.familyValuesVerses;
    public static final int familyVerses = R.string.familyVerses;
    public static final int forgivenessVerses = R.string.forgivenessVerses;
    public static final int friendsVerses = R.string.friendsVerses;
    public static final int friendshipVerses = R.string.friendshipVerses;
    public static final int goodVerses = R.string.goodVerses;
    public static final int inspiringVerses = R.string.inspiringVerses;
    public static final int motherVerses = R.string.motherVerses;
}
