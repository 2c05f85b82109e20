package com.britedex.switchvoxchat.helpers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list of rows, each inflated by bindingFactory and filled by bindingSetup. A tap selects the
 * row's item (and marks the row selected unless autoClearSelection); a long press goes to the
 * long-press handler when one is set. Listeners that bindingSetup puts on the row itself replace these.
 */
class BaseListAdapter<T>(
    private val bindingFactory: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding,
    private val bindingSetup: (T, ViewBinding) -> Unit,
    private var onSelected: (T) -> Unit,
    private val autoClearSelection: Boolean,
    areItemsTheSame: (T, T) -> Boolean,
    areContentsTheSame: (T, T) -> Boolean
) : ListAdapter<T, BaseListAdapter.BindingHolder>(object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any) = areItemsTheSame(oldItem, newItem)
    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any) = areContentsTheSame(oldItem, newItem)
}) {
    class BindingHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private var onLongClick: ((T) -> Unit)? = null
    private var selected: T? = null

    fun setItems(items: List<T>) = submitList(items.toList())

    fun setOnClick(listener: (T) -> Unit) {
        onSelected = listener
    }

    fun setOnLongClick(listener: (T) -> Unit) {
        onLongClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(bindingFactory(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.isSelected = item == selected
        holder.itemView.setOnClickListener {
            if (!autoClearSelection) {
                selected = item
                notifyDataSetChanged()
            }
            onSelected(item)
        }
        holder.itemView.setOnLongClickListener {
            onLongClick?.let { it(item); true } ?: false
        }
        // Set up last, so a row's own listeners win over the adapter's
        bindingSetup(item, holder.binding)
        (holder.binding as? ViewDataBinding)?.executePendingBindings()
    }
}
