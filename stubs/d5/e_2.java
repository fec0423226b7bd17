/* Stand-in, under the name the code uses, for a type of Google's consent SDK (User Messaging Platform), which no registry here serves. Consent is "not required". */
package d5;

/** A consent form error. */
public class e_2 {
    private final String message;

    public e_2(String message) {
        this.message = message;
    }
}
