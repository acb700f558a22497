/*
 * Connects the views of the sharing screen to the fields of SharingActivity and routes their
 * clicks to its methods. bind looks up each view by id in source, casts it to the field's type and
 * stores it on target. Six of those views also get a debouncing click listener that calls a method
 * on target. unbind sets every stored field back to null. bind has to run before any of these
 * fields is used: SharingActivity.onCreate calls ButterKnife.bind(this) right after setting its
 * content view.
 */
package com.rennetix.sharing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;
import com.rennetix.widgets.SquareHImageView;
import com.rennetix.widgets.StickerView;

public class SharingActivity$$ViewBinder<T extends SharingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for each lookup, so each setOnClickListener call must come
   * straight after the lookup of its own view. findRequiredView throws if the id is not in the
   * layout, and its message includes the description string, which names the field and method
   * involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtAction, "field 'txtAction' and method 'share'");
    target.txtAction = finder.castView(view, R.id.txtAction, "field 'txtAction'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled. A double tap on the share action therefore calls share once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.relPhoto, "field 'relPhoto'");
    target.relPhoto = finder.castView(view, R.id.relPhoto, "field 'relPhoto'");
    view = finder.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'");
    target.imgPhoto = finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
    view = finder.findRequiredView(source, R.id.relOverlay, "field 'relOverlay'");
    target.relOverlay = finder.castView(view, R.id.relOverlay, "field 'relOverlay'");
    view = finder.findRequiredView(source, R.id.imgOverlay, "field 'imgOverlay'");
    target.imgOverlay = finder.castView(view, R.id.imgOverlay, "field 'imgOverlay'");
    view = finder.findRequiredView(source, R.id.relOverlayType1, "field 'relOverlayType1'");
    target.relOverlayType1 = finder.castView(view, R.id.relOverlayType1, "field 'relOverlayType1'");
    view = finder.findRequiredView(source, R.id.relOverlayType2, "field 'relOverlayType2'");
    target.relOverlayType2 = finder.castView(view, R.id.relOverlayType2, "field 'relOverlayType2'");
    view = finder.findRequiredView(source, R.id.relOverlayType3, "field 'relOverlayType3'");
    target.relOverlayType3 = finder.castView(view, R.id.relOverlayType3, "field 'relOverlayType3'");
    view = finder.findRequiredView(source, R.id.relOverlayType4, "field 'relOverlayType4'");
    target.relOverlayType4 = finder.castView(view, R.id.relOverlayType4, "field 'relOverlayType4'");
    view = finder.findRequiredView(source, R.id.imgSticker, "field 'imgSticker'");
    target.imgSticker = finder.castView(view, R.id.imgSticker, "field 'imgSticker'");
    view = finder.findRequiredView(source, R.id.rvStickers, "field 'rvStickers'");
    target.rvStickers = finder.castView(view, R.id.rvStickers, "field 'rvStickers'");
    // This view is both a field and a click target, so both steps use the same lookup.
    view = finder.findRequiredView(source, R.id.txtDataOverlay, "field 'txtDataOverlay' and method 'onDataOverlayClicked'");
    target.txtDataOverlay = finder.castView(view, R.id.txtDataOverlay, "field 'txtDataOverlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDataOverlayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txtStickers, "field 'txtStickers' and method 'onStickersClicked'");
    target.txtStickers = finder.castView(view, R.id.txtStickers, "field 'txtStickers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onStickersClicked();
      }
    });
    // The click goes through the permission check first and does not open the gallery directly.
    view = finder.findRequiredView(source, R.id.imgPickPhoto, "field 'imgPickPhoto' and method 'checkPermissionAndLoadPhotoFromGallery'");
    target.imgPickPhoto = finder.castView(view, R.id.imgPickPhoto, "field 'imgPickPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.checkPermissionAndLoadPhotoFromGallery();
      }
    });
    view = finder.findRequiredView(source, R.id.imgShowRoute, "field 'imgShowRoute' and method 'showRoute'");
    target.imgShowRoute = finder.castView(view, R.id.imgShowRoute, "field 'imgShowRoute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showRoute();
      }
    });
    view = finder.findRequiredView(source, R.id.relSpinnerOverlay, "field 'relSpinnerOverlay'");
    target.relSpinnerOverlay = finder.castView(view, R.id.relSpinnerOverlay, "field 'relSpinnerOverlay'");
    view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
    // btnBack is only looked up to attach its listener. It has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goBack();
      }
    });
  }

  /**
   * This clears exactly the 18 fields that bind set. The click listeners stay attached to the
   * views, so after unbind a late click can still reach target while its fields are null.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtAction = null;
    target.relPhoto = null;
    target.imgPhoto = null;
    target.relOverlay = null;
    target.imgOverlay = null;
    target.relOverlayType1 = null;
    target.relOverlayType2 = null;
    target.relOverlayType3 = null;
    target.relOverlayType4 = null;
    target.imgSticker = null;
    target.rvStickers = null;
    target.txtDataOverlay = null;
    target.txtStickers = null;
    target.imgPickPhoto = null;
    target.imgShowRoute = null;
    target.relSpinnerOverlay = null;
    target.imgLogo = null;
  }
}
