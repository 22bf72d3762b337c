package ads2;

/**
 * String resource ids.
 */
public abstract class StringResources {
    /**
     * Base URL passed to AdUrls.buildAdUrl together with the episode flag and the slug.
     */
    public static int adTagBaseUrl              = 0x7f150032;

    public static int string280                 = 0x7f150280;
    public static int string281                 = 0x7f150281;
    public static int string282                 = 0x7f150282;
    public static int string283                 = 0x7f150283;
    public static int string284                 = 0x7f150284;
    public static int string285                 = 0x7f150285;

    /**
     * Ad tag format templates, filled with the label, ad URL, query and privacy parameters in that
     * order. adTagPrime is used when the prime spot is enabled.
     */
    public static int adTagDefault              = 0x7f150287;
    public static int adTagPrime                = 0x7f150288;

    /**
     * The label is chosen by the syndicated flag, independently of the template above.
     */
    public static int defaultAdLabel            = 0x7f150289;

    public static int primeAdLabel              = 0x7f15028a;

    /**
     * Promo names and titles per location. In ad testing mode the title gets a "_TEST" suffix.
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
}
