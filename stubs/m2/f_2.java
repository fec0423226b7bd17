/* Stand-in, under the name the code uses, for a type of Google's Mobile Ads SDK, which no registry here serves. It has no ad to give. */
package m2;

/** An ad request. */
public class f_2 {
    /** Its builder; c() builds. */
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
