/*
 * Row showing the app version: the title in medium font and theme colour, and the value read from
 * the running app through Utils.
 */
package com.rennetix.settings.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.pro.Theme;
import com.rennetix.settings.AboutItem;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.Utils;

public class VersionViewHolder extends BaseViewHolder {

    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtValue)
    TextView txtValue;

    public VersionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AboutItem item) {
        // bind does not call super.bind, so this row gets neither the base regular font nor any
        // click listener from the item.
        txtTitle.setTypeface(FontManager.get().gtMedium);
        txtTitle.setTextColor(Theme.get().valueColorsMain);
        txtTitle.setText(item.getTitle());


        txtValue.setTypeface(FontManager.get().gtRegular);
        txtValue.setText(Utils.getAppVersion(RenneTix.get()));
    }

}
