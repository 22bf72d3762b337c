/*
 * Shows a bottom sheet listing action items and passes a tapped item on to the parent fragment.
 * newInstance stores the items in the arguments bundle, and onCreateView reads them through the
 * lazy list and builds a vertical list with a click adapter. Each click goes through onItemClick,
 * which reads the clicked item from the view's tag.
 */
package sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.ClickListAdapter
import de.calteto.android.appbase.adapter.actions.BottomSheetActionItem
import de.calteto.android.appbase.adapter.delegates.bottomsheet.ActionListItem
import de.calteto.android.appbase.ui.fragment.MediaBottomSheetFragment
import logging.Logger2 as Logger
import ui.binding.RecyclerBinding

class ActionSheetFragment : BaseBottomSheetFragment() {

    /**
     * Read on first use in onCreateView, so newInstance() must have put the list into the arguments by
     * then; a missing list throws.
     */
    private val itemList : ArrayList<ActionListItem> by lazy {
        requireArguments().getParcelableArrayList<ActionListItem>(BUNDLE_KEY_ITEMS)!!
    }

    /**
     * Set in onCreateView and never cleared here, so getBinding throws if called before then.
     */
    private var binding: RecyclerBinding? = null

    private fun getItems(): ArrayList<ActionListItem> {
        return itemList
    }

    fun getBinding(): RecyclerBinding {
        return binding!!
    }

    /**
     * Clicks are ignored unless the sheet is hosted as a child of a MediaBottomSheetFragment. The
     * view tag is cast to BottomSheetActionItem, so a tag of any other type throws.
     */
    private fun onItemClick(v: View) {
        val parentFragment = parentFragment
        if (parentFragment is MediaBottomSheetFragment) {
            val item = v.tag as BottomSheetActionItem

            parentFragment.onActionItemClicked(item)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = RecyclerBinding.inflate(inflater, container, false)

        val linearLayoutManager = LinearLayoutManager(context)
        getBinding().recyclerView.layoutManager = linearLayoutManager

        val adapter = ClickListAdapter(View.OnClickListener { onItemClick(it) })
        getBinding().recyclerView.adapter = adapter

        adapter.setItems(getItems())

        return getBinding().root
    }

    companion object {
        private const val BUNDLE_KEY_ITEMS =
            "BUNDLE_KEY_ITEMS"

        @JvmStatic
        fun newInstance(
                items: List<ActionListItem>
        ): ActionSheetFragment {
            val fragment = ActionSheetFragment()
            val args = Bundle()
            // Copied into an ArrayList because putParcelableArrayList only accepts that type.
            args.putParcelableArrayList(BUNDLE_KEY_ITEMS, ArrayList(items))

            fragment.arguments = args
            Logger.instance.debug("parent: %s", fragment.parentFragment)
            return fragment
        }
    }
}
