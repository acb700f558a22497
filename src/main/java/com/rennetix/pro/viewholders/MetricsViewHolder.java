/*
 * Holds one metric row's icon and title views, which ButterKnife finds once in the constructor,
 * and fills them from a Metric on each bind.
 */
package com.rennetix.pro.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.pro.models.Metric;
import com.rennetix.utils.FontManager;

public class MetricsViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.imgMetric)
    ImageView imgMetric;

    @Bind(R.id.txtMetric)
    TextView txtMetric;

    public MetricsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The click listener is set again on every bind because holders are reused for different
     * positions; otherwise a recycled row would keep the previous row's listener.
     */
    public void bind(Metric metric, View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        imgMetric.setImageResource(metric.getIconRes());
        txtMetric.setText(metric.getTitleRes());
        // The typeface is taken from the shared FontManager instance on every bind, so all metric
        // titles use the same regular font.
        txtMetric.setTypeface(FontManager.get().gtRegular);
    }
}
