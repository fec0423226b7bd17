/* Stand-in, under the name the code uses, for a type of Google's Mobile Ads SDK, which no registry here serves. It has no ad to give. */
package m2;

/** An ad error: its code and message. */
public class a_2 {
    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
