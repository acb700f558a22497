/*
 * Connects a BuyItemDialogFragment to its inflated views. bind looks up each required id in
 * source, casts the view to the field's type and stores it on the target, then wires
 * txtButtonBuy's clicks to showOutOfStockDialog. unbind clears the same six fields so the fragment
 * holds no views once they are released. If an id is missing, findRequiredView fails, and the
 * quoted string names the field in the error.
 */
package com.rennetix.dialogs;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;
import com.rennetix.widgets.PagerIndicator;

public class BuyItemDialogFragment$$ViewBinder<T extends BuyItemDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'");
    target.txtHeader = finder.castView(view, R.id.txtHeader, "field 'txtHeader'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.pagerIndicator, "field 'pagerIndicator'");
    target.pagerIndicator = finder.castView(view, R.id.pagerIndicator, "field 'pagerIndicator'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtMessage, "field 'txtMessage'");
    target.txtMessage = finder.castView(view, R.id.txtMessage, "field 'txtMessage'");
    view = finder.findRequiredView(source, R.id.txtButtonBuy, "field 'txtButtonBuy' and method 'showOutOfStockDialog'");
    target.txtButtonBuy = finder.castView(view, R.id.txtButtonBuy, "field 'txtButtonBuy'");
    // The listener goes on view, which still holds the txtButtonBuy lookup. The debouncing
    // listener drops clicks that follow too quickly, so one tap leads to one call of
    // showOutOfStockDialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showOutOfStockDialog();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtHeader = null;
    target.pager = null;
    target.pagerIndicator = null;
    target.txtTitle = null;
    target.txtMessage = null;
    target.txtButtonBuy = null;
  }
}
