/*
 * Shows any list of items in a bottom sheet through a delegate adapter, with one click listener
 * for all rows. newInstance sets the items and the listener directly on the fields rather than in
 * the arguments. As a result, onCreateView can only fill the list for an instance made that way.
 */
package sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.ListDelegateAdapter
import ui.binding.RecyclerBinding

class ListSheetFragment : BaseBottomSheetFragment() {

    /**
     * Both are lateinit and set only by newInstance; onCreateView checks only clickListener, so
     * the two must always be set together.
     */
    private lateinit var items: List<Any>
    private lateinit var clickListener: View.OnClickListener

    private var binding: RecyclerBinding? = null

    fun getBinding(): RecyclerBinding {
        return binding!!
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = RecyclerBinding.inflate(inflater, container, false)

        // A sheet the system re-creates has neither field, as they are not in the arguments, so
        // it closes instead.
        if (!::clickListener.isInitialized) {
            dismiss()
            // The empty layout is still returned because onCreateView must return a non-null view.
            return getBinding().root
        }

        val linearLayoutManager = LinearLayoutManager(context)
        getBinding().recyclerView.layoutManager = linearLayoutManager

        val adapter = ListDelegateAdapter(requireContext(), clickListener)
        getBinding().recyclerView.adapter = adapter

        adapter.setItems(items)

        return getBinding().root
    }

    companion object {
        fun newInstance(
                items: List<Any>,
                clickListener: View.OnClickListener
        ): DialogFragment {
            val fragment = ListSheetFragment()
            fragment.items = items
            fragment.clickListener = clickListener

            return fragment
        }
    }
}
