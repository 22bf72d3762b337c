/*
 * Inflates the prime layout and hands the base class its views, each looked up by id in that
 * layout. onCreateView must run first, because createPrimeViews reads the inflated root through
 * requireView, which throws before a view exists or after it is destroyed.
 */
package mitavex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.calteto.android.R

/**
 * The prime purchase layer with its own layout: close button, claims with checkmarks, the
 * products to choose from, description, legal text and the buy button.
 */
class PrimeFragment : MitaVexFragment() {

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_prime, container, false)

    override fun createPrimeViews(): PrimeViews {
        val v = requireView()
        // The arguments are matched to PrimeViews by position, and findViewById returns null for
        // an id the layout lacks.
        return PrimeViews(
            v.findViewById(R.id.prime_close),
            v.findViewById(R.id.prime_confirm),
            v.findViewById(R.id.prime_purchase_items),
            v.findViewById(R.id.prime_store_badge),
            v.findViewById(R.id.prime_description_headline),
            v.findViewById(R.id.prime_description_items),
            v.findViewById(R.id.prime_description_consent),
            v.findViewById(R.id.prime_claim_1),
            v.findViewById(R.id.prime_claim_2),
            v.findViewById(R.id.prime_claim_3),
            v.findViewById(R.id.prime_claim_4),
            v.findViewById(R.id.prime_claim_1_checkmark),
            v.findViewById(R.id.prime_claim_2_checkmark),
            v.findViewById(R.id.prime_claim_3_checkmark),
            v.findViewById(R.id.prime_claim_4_checkmark)
        )
    }
}
