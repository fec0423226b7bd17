package util;

import java.util.ArrayList;
import java.util.Arrays;

/** The translations that the database holds, by number, and the daily verse alarm's request code. */
public class TranslationList {
    public static final int ALARM_REQUEST_CODE = 7001;

    public static ArrayList<Integer> getNames() {
        return new ArrayList<>(Arrays.asList(1, 2));
    }
}
