/*
 * Holds a list of items and shows them in a RecyclerView, passing every view-type lookup,
 * view-holder creation and bind to an adapter-delegate manager. That manager holds a single
 * ActionListAdapter delegate, built in the constructor around the given click listener.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager as AdapterDelegateManager
import logging.Logger2 as Logger
import ui.sheet.ActionListAdapter

/**
 * an adapter for click actions
 */
class ClickListAdapter constructor(clickListener: View.OnClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val tag = ClickListAdapter::class.java.simpleName
    }

    private val delegates: AdapterDelegateManager<List<Any>> = AdapterDelegateManager<List<Any>>()
    private val items: MutableList<Any> = mutableListOf()


    init {
        // The delegate is registered before any adapter callback can run, so every view type and
        // holder is resolved through it.
        this.delegates.addDelegate(ActionListAdapter(clickListener) as AdapterDelegate<List<Any>>)
    }


    override fun getItemCount(): Int = this.items.size


    override fun getItemViewType(position: Int): Int = this.delegates.getItemViewType(this.items, position)


    /**
     * Replaces the contents by clearing and copying, so later changes to the caller's list do not
     * reach this adapter; null leaves it empty.
     */
    fun setItems(items: List<Any>?) {
        Logger.tag(tag).log("setItems with: items = [%s]", items)
        this.items.clear()

        if (items != null) {
            this.items.addAll(items)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        this.delegates.onBindViewHolder(this.items, position, holder)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            this.delegates.onCreateViewHolder(parent, viewType)
}
