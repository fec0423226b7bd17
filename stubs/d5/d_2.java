/* Stand-in, under the name the code uses, for a type of Google's consent SDK (User Messaging Platform), which no registry here serves. Consent is "not required". */
package d5;

/** Consent request parameters. */
public class d_2 {
    final boolean underAgeOfConsent;

    d_2(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    /** Its builder: b(tag) sets the under-age tag, a() builds. */
    public static class a_2 {
        private boolean underAgeOfConsent;

        public a_2 b(boolean underAgeOfConsent) {
            this.underAgeOfConsent = underAgeOfConsent;
            return this;
        }

        public d_2 a() {
            return new d_2(underAgeOfConsent);
        }
    }
}
