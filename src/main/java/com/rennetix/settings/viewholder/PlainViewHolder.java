/*
 * Plain text row that shows only the title, relying entirely on the base class's binding and click
 * handling.
 */
package com.rennetix.settings.viewholder;

import android.view.View;

import com.rennetix.settings.AboutItem;

public class PlainViewHolder extends BaseViewHolder {


    public PlainViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void bind(AboutItem item) {
        super.bind(item);
    }
}
