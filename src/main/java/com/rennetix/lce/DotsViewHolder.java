/*
 * Row holder whose only work is theming: initUI sets binding variable 10 to the current Theme and
 * applies it at once, and the holder keeps no other state.
 */
package com.rennetix.lce;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennetix.pro.Theme;

public class DotsViewHolder extends RecyclerView.ViewHolder {

    private ViewDataBinding binding;

    public DotsViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }


    public void initUI() {
        binding.setVariable(10, Theme.get());
        binding.executePendingBindings();
    }
}
