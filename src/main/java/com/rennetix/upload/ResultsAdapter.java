package com.rennetix.upload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.models.ResultDisplayItem;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.UIUtils;

import java.util.List;

/**
 * Result tiles of a ride (label over value and unit), shown in the grid of the upload screen and
 * of the details pages. Each tile is one column wide: the screen width divided by the column
 * count, so with 3 columns a 1080 px screen gives 360 px tiles.
 */
public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.ResultViewHolder> {

    private Context context;
    private List<ResultDisplayItem> items;

    /**
     * Tiles across the screen. Applied to rows bound after it is set.
     */
    private int columnCount = 3;

    public ResultsAdapter(Context context, List<ResultDisplayItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_result, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        holder.bind(items.get(position), columnCount);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * One tile; the label takes the theme's label colour, the value and its unit the main value
     * colour.
     */
    static class ResultViewHolder extends RecyclerView.ViewHolder {
        private TextView txtLabel;
        private TextView txtValue;
        private TextView txtMetric;

        ResultViewHolder(View itemView) {
            super(itemView);
            txtLabel = (TextView) itemView.findViewById(R.id.txtLabel);
            txtValue = (TextView) itemView.findViewById(R.id.txtValue);
            txtMetric = (TextView) itemView.findViewById(R.id.txtMetric);
        }

        void bind(ResultDisplayItem item, int columnCount) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = UIUtils.getDeviceWidth(itemView.getContext()) / Math.max(columnCount, 1);
            itemView.setLayoutParams(params);

            txtLabel.setText(item.getLabel());
            txtValue.setText(item.getValue());
            // A tile without a unit leaves no gap after the value.
            txtMetric.setText(item.getMetric());
            txtMetric.setVisibility(item.getMetric() == null ? View.GONE : View.VISIBLE);

            txtLabel.setTextColor(Theme.get().labelColorsMain);
            txtValue.setTextColor(Theme.get().valueColorsMain);
            txtMetric.setTextColor(Theme.get().valueColorsMain);

            txtLabel.setTypeface(FontManager.get().gtRegular);
            txtValue.setTypeface(FontManager.get().gtMedium);
            txtMetric.setTypeface(FontManager.get().gtRegular);
        }
    }
}
