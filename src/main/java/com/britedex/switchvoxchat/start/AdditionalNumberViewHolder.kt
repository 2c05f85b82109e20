/*
 * Binds one additional-number row, with the fragment as lifecycle owner so LiveData in the layout
 * follows it.
 */
package com.britedex.switchvoxchat.start

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.britedex.switchvoxapi.AdditionalNumber
import com.britedex.switchvoxchat.databinding.AdditionalNumberItemBinding

class AdditionalNumberViewHolder(private val binding: AdditionalNumberItemBinding, private val fragment: Fragment) :
    RecyclerView.ViewHolder(binding.root)  {

    fun bind(additionalNumber: AdditionalNumber, smsSelectListener: SmsSelectListener) {
        binding.lifecycleOwner = fragment
        binding.additionalNumber = additionalNumber
        binding.smsselectListener = smsSelectListener
        // Applies the variables now, so a recycled row never shows the previous number until the
        // next frame.
        binding.executePendingBindings()
    }

}
