/* Stand-in, under the name the code uses, for a type of Google's Mobile Ads SDK, which no registry here serves. It has no ad to give. */
package m2;

/** The error of an ad that did not load. */
public class l_2 extends a_2 {
    /** The code of a request that found no ad. */
    public static final int NO_FILL = 3;

    public l_2(int code, String message) {
        super(code, message);
    }
}
