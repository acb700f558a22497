/*
 * Renders one statistics cell, made of a label, a value and a unit. Cells are sized so that
 * colNumber of them share the device width, and the value and unit are greyed when the statistic
 * is disabled.
 */
package com.rennetix.profile.viewholders;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.ResultDisplayItem;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.UIUtils;

public class StatisticsItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.txtLabel)
    TextView txtLabel;
    @Bind(R.id.txtValue)
    TextView txtValue;
    @Bind(R.id.txtMetric)
    TextView txtMetric;

    private ViewDataBinding binding;

    public StatisticsItemViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        binding = DataBindingUtil.bind(itemView);
    }

    /**
     * colNumber must be above zero, because zero makes the integer division below throw
     * ArithmeticException.
     */
    public void initUI(ResultDisplayItem model, int colNumber, boolean isEnabled) {
        // binding variable id of the theme
        binding.setVariable(10, Theme.get());
        binding.executePendingBindings();

        // compute the proper column width
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Integer division drops the remainder. A 1080 px wide screen gives 360 px per cell for 3
        // columns, but 154 px for 7 columns, leaving 2 px unused.
        params.width = UIUtils.getDeviceWidth(itemView.getContext()) / colNumber;
        // sets the column size
        itemView.setLayoutParams(params);

        txtLabel.setText(model.getLabel());
        txtLabel.setTypeface(FontManager.get().gtRegular);
        txtValue.setText(model.getValue());
        txtValue.setTypeface(FontManager.get().gtRegular);
        txtMetric.setText(model.getMetric());
        txtMetric.setTypeface(FontManager.get().gtRegular);

        // Only the value and metric colours change; the label keeps the colour it got from the
        // layout or the theme binding.
        if (isEnabled) {
            txtValue.setTextColor(Theme.get().valueColorsMain);
            txtMetric.setTextColor(Theme.get().valueColorsMain);
        } else {
            txtValue.setTextColor(itemView.getContext().getResources().getColor(R.color.text_disabled));
            txtMetric.setTextColor(itemView.getContext().getResources().getColor(R.color.text_disabled));
        }
    }
}
