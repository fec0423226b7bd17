/* Stand-in, under the name the code uses, for a type of Google's Mobile Ads SDK, which no registry here serves. It has no ad to give. */
package m2;

/** Full-screen content events: b() dismissed, c(error) failed to show, e() shown. */
public abstract class k_2 {
    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void e() {
    }
}
