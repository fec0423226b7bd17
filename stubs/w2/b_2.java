/* Stand-in, under the name the code uses, for a type of Google's Mobile Ads SDK, which no registry here serves. It has no ad to give. */
package w2;

import m2.l_2;

/** Interstitial load callback: a(error) failed, b(ad) loaded. */
public abstract class b_2 {
    public void a(l_2 loadAdError) {
    }

    public void b(Object ad) {
    }
}
