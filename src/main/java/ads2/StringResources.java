/*
 * Holds string resource ids for ad tags, ad labels and promo strings. Some are literal numbers in
 * non-final static fields; others are final aliases of generated R.string entries. ImaAdController
 * and PromoAdController pass several of them to Context.getString.
 */
package ads2;

import de.calteto.android.R;

/**
 * String resource ids.
 */
public abstract class StringResources {
    /**
     * Base of the ad tag URL; buildAdTagUri hands the resolved string to AdUrls.buildAdUrl.
     */
    public static int adTagBaseUrl              = 0x7f150032;

    public static int string280                 = 0x7f150280;
    public static int string281                 = 0x7f150281;
    public static int string282                 = 0x7f150282;
    public static int string283                 = 0x7f150283;
    public static int string284                 = 0x7f150284;
    public static int string285                 = 0x7f150285;

    /**
     * Format templates for the full ad tag, chosen by primeSpotEnabled; each one receives label,
     * URL, query and privacy parameters in that order.
     */
    public static int adTagDefault              = 0x7f150287;
    public static int adTagPrime                = 0x7f150288;

    /**
     * Label placed into the tag template for media that is not syndicated; primeAdLabel below is
     * used for syndicated media.
     */
    public static int defaultAdLabel            = 0x7f150289;

    public static int primeAdLabel              = 0x7f15028a;

    /**
     * Promo name and title strings read by PromoAdController.getPromoStrings; the two titles are
     * the strings that receive the testing suffix.
     */
    public static int detailPromoLabel          = 0x7f1502ac;

    public static int prerollPromoLabel         = 0x7f1502ad;
    public static int prerollPromoTitle         = 0x7f1502ae;
    public static int detailPromoTitle          = 0x7f1502af;
    public static int string340                 = 0x7f150340;

    public static int string35a                 = 0x7f15035a;
    public static int string35b                 = 0x7f15035b;
    public static int string35c                 = 0x7f15035c;
    public static int string35d                 = 0x7f15035d;
    public static int string35e                 = 0x7f15035e;
    public static int string35f                 = 0x7f15035f;
    public static int string360                 = 0x7f150360;
    public static int string361                 = 0x7f150361;
    public static int string362                 = 0x7f150362;
    public static int string363                 = 0x7f150363;

    public static int string364                 = 0x7f150364;
    public static int string365                 = 0x7f150365;
    public static int string366                 = 0x7f150366;
    public static int string367                 = 0x7f150367;
    public static int string368                 = 0x7f150368;
    public static int string369                 = 0x7f150369;

    // Names the code reads, each pointing at the resource of that name.
    public static final int A = R.string.A;
    public static final int B = R.string.B;
    public static final int C = R.string.C;
    public static final int D = R.string.D;
    public static final int E = R.string.E;
    public static final int F = R.string.F;
    public static final int b = R.string.b;
    public static final int c = R.string.c;
    public static final int d = R.string.d;
    public static final int e = R.string.e;
    public static final int f = R.string.f;
    public static final int g = R.string.g;
    public static final int q = R.string.q;
    public static final int r = R.string.r;
    public static final int s = R.string.s;
    public static final int sponsored_ad_unit_id = R.string.sponsored_ad_unit_id;
    public static final int t = R.string.t;
    public static final int u = R.string.u;
    public static final int v = R.string.v;
    public static final int w = R.string.w;
    public static final int x = R.string.x;
    public static final int y = R.string.y;
    public static final int z = R.string.z;
}
