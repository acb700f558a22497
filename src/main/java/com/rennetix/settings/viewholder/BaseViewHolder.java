/*
 * Base for settings list rows: the constructor binds views from the row, and bind(AboutItem) fills
 * the title, applies font and theme colour, and attaches or clears the item's click listener.
 * Subclasses extend bind with their own views.
 */
package com.rennetix.settings.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.settings.AboutItem;
import com.rennetix.utils.FontManager;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.txtTitle)
    TextView txtTitle;

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(AboutItem item) {
        if (txtTitle != null) {
            // A title of 0 means no string resource, so the text already in the view is kept.
            if (item.getTitle() != 0) {
                txtTitle.setText(item.getTitle());
            }
            txtTitle.setTypeface(FontManager.get().gtRegular);
            // Header rows skip this colour because they bind the theme through data binding
            // instead.
            if (!(this instanceof HeaderViewHolder)) {
                txtTitle.setTextColor(Theme.get().valueColorsMain);
            }

            if (item.getClickListener() != null) {
                itemView.setOnClickListener(item.getClickListener());
            } else {
                // Rows are reused, so the listener from a previously shown item must be removed.
                // The row is also made non-clickable, since setting a listener earlier had made it
                // clickable.
                itemView.setOnClickListener(null);
                itemView.setClickable(false);
            }
        }
    }
}
