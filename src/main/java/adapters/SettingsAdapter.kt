/*
 * Shows settings rows in a RecyclerView by passing view-type lookup, creation and binding to a
 * delegate manager that holds one BannerItemDelegate. setItems replaces the whole backing list and
 * redraws every row.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.PreferenceStore
import app.listeners.VisibilityListener
import app.ui.adapter.BannerItemDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager as AdapterDelegateManager

class SettingsAdapter(context: Context, preferences: PreferenceStore, visibilityListener: VisibilityListener?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private val tag = SettingsAdapter::class.java.simpleName
    }

    private var items: MutableList<Any?> = mutableListOf()
    private val delegates = AdapterDelegateManager<List<Any?>>()

    init {
        // The visibility listener may be null and is passed to the delegate unchanged.
        this.delegates.addDelegate(BannerItemDelegate(context, preferences, visibilityListener) as AdapterDelegate<List<Any?>>)
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from the registered delegate that accepts the item at this position.
        return this.delegates?.getItemViewType(this.items, position) ?: -1
    }

    fun setItems(items: List<Any?>) {
        this.items.clear()
        this.items.addAll(items)
        // A full data-set change is signalled because the list is replaced wholesale, with no
        // per-row diff.
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A one-element payload list holding the position is passed, so the delegate's bind
        // receives the row index as its payload, e.g. [3] for row 3.
        this.delegates?.onBindViewHolder(this.items, position, holder, listOf(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return this.delegates!!.onCreateViewHolder(parent, viewType)
    }
}
