/*
 * Base holder for bike-related profile rows. The constructor attaches both a data binding and the
 * ButterKnife fields to the same item view, and bind applies the shared typeface that subclasses
 * build on.
 */
package com.rennetix.profile.viewholders;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.profile.Bike;
import com.rennetix.utils.FontManager;

public class BaseBikeViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.txtName)
    TextView txtName;
    @Bind(R.id.txtDistance)
    TextView txtDistance;

    /**
     * Protected so subclasses can set their layout variables on it during bind.
     */
    protected ViewDataBinding binding;

    public BaseBikeViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Bike model) {
        txtName.setTypeface(FontManager.get().gtRegular);
        txtDistance.setTypeface(FontManager.get().gtRegular);
    }
}
