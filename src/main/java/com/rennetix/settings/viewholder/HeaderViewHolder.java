/*
 * Section header row that combines view binding for its lock icon and edit link with a data
 * binding of the theme. bind first runs the base title logic, then pushes the current theme into
 * the layout. It shows the lock and edit controls only on the private-data section.
 */
package com.rennetix.settings.viewholder;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.rennetix.R;
import com.rennetix.pro.Theme;
import com.rennetix.settings.AboutItem;

public class HeaderViewHolder extends BaseViewHolder {

    @Bind(R.id.imgLocker)
    ImageView imgLocker;
    @Bind(R.id.txtEdit)
    TextView txtEdit;

    private ViewDataBinding binding;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(AboutItem item) {
        super.bind(item);

        // 10 is the generated binding id of the theme variable
        binding.setVariable(10, Theme.get());
        // Executing at once applies the theme before the row is drawn rather than on a later
        // frame.
        binding.executePendingBindings();

        if (item.getTitle() == R.string.private_data) {
            imgLocker.setVisibility(View.VISIBLE);
            txtEdit.setVisibility(View.VISIBLE);
        } else {
            imgLocker.setVisibility(View.GONE);
            txtEdit.setVisibility(View.GONE);
        }

        // The edit link shares the row's listener, so tapping it acts the same as tapping the
        // header.
        if (item.getClickListener() != null) {
            txtEdit.setOnClickListener(item.getClickListener());
        }
    }
}
