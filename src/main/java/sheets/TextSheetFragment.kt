/*
 * Shows a headline and a text body in a bottom sheet card. newInstance puts both into the
 * arguments bundle, so they survive re-creation, and onViewCreated reads them back and binds them
 * to the title and footer views.
 */
package sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.binding.CardBinding

class TextSheetFragment : BaseBottomSheetFragment() {

    private lateinit var headline: String
    private lateinit var content: CharSequence

    /**
     * Set in onCreateView; getBinding throws if called before then.
     */
    private var binding: CardBinding? = null

    fun getBinding() = binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = CardBinding.inflate(inflater, container, false)

        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both keys must be present, since a missing value or missing arguments throws here;
        // newInstance is what fills them.
        headline = arguments?.getString(BUNDLE_KEY_HEADLINE)!!
        content = arguments?.getCharSequence(BUNDLE_KEY_CONTENT)!!

        getBinding().titleView.text = headline
        getBinding().footerView.text = content
    }

    companion object {
        private const val BUNDLE_KEY_HEADLINE =
                "BUNDLE_KEY_HEADLINE"

        private const val BUNDLE_KEY_CONTENT =
                "BUNDLE_KEY_CONTENT"

        fun newInstance(
                headline: String,
                content: CharSequence
        ) : TextSheetFragment {
            val fragment = TextSheetFragment()

            val args = Bundle()
            args.putString(BUNDLE_KEY_HEADLINE, headline)
            args.putCharSequence(BUNDLE_KEY_CONTENT, content)

            fragment.arguments = args

            return fragment
        }
    }
}
