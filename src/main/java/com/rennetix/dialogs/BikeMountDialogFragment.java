/*
 * Shows a dialog offering a bike mount. It holds a horizontally paged strip of images, a claim
 * button that passes a product page address to Utils.openLink, and a checkbox whose state is saved
 * to shared preferences under "dont_bike_mount". onCreateView inflates the layout, binds the
 * annotated view fields, sets up the pager with the nested ImageAdapter and applies fonts. The
 * fields can only be used after that bind call, and onCreateDialog removes the window title.
 */
package com.rennetix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.base.BaseDialogFragment;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.SharedPreferencesHelper;
import com.rennetix.utils.UIUtils;
import com.rennetix.utils.Utils;

public class BikeMountDialogFragment extends BaseDialogFragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View rootView = inflater
			.inflate(R.layout.dialog_fragment_bike_mount, container, false);
		// Binding must come before any field use below, because the annotated fields stay null
		// until ButterKnife fills them from rootView.
		ButterKnife.bind(this, rootView);
		pagerImages.setAdapter(new ImageAdapter(activity));
		pagerImages.setClipToPadding(false);
		// With 30dp of padding on each side and clipping turned off, the neighbouring pages show
		// at the edges. The margin of 24 is in pixels, not dp, so the gap changes with screen
		// density.
		pagerImages.setPadding(UIUtils.dpToPx(30, activity), 0, UIUtils.dpToPx(30, activity), 0);
		pagerImages.setPageMargin(24);

		// Writes the flag on every change, so unchecking stores false rather than removing the
		// key.
		chkDoNotShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferencesHelper
					.putSharedPreferencesBoolean(activity, "dont_bike_mount", isChecked);
			}
		});

		initFonts();
		return rootView;
	}

	/**
	 * Bound to btnClaim through the annotation, and runs on each press of that button.
	 */
	@OnClick(R.id.btnClaim)
	public void claim() {
		Utils.openLink("https://shop.example/collections/bike-mounts/products/universal-silicon-smartphone-bike-mount",
					   activity);
	}

	/**
	 * The no-title feature must be requested before the dialog's content is set, and that happens
	 * after this method returns.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// request a window without the title
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	private void initFonts() {
		txtTitle.setTypeface(FontManager.get().gtRegular);
		txtDollars.setTypeface(FontManager.get().gtRegular);
		txtFree.setTypeface(FontManager.get().gtRegular);
		btnClaim.setTypeface(FontManager.get().gtRegular);

		chkDoNotShow.setTypeface(FontManager.get().gtRegular);
	}

	@Bind(R.id.pagerImages) ViewPager pagerImages;
	@Bind(R.id.txtDollars) TextView txtDollars;
	@Bind(R.id.btnClaim) Button btnClaim;
	@Bind(R.id.txtTitle) TextView txtTitle;
	@Bind(R.id.txtFree) TextView txtFree;
	@Bind(R.id.chkDoNotShow) CheckBox chkDoNotShow;
	/**
	 * Supplies one inflated pager_item_image page per entry of images, and the pager adds and
	 * removes those page views through instantiateItem and destroyItem.
	 */
	public class ImageAdapter extends PagerAdapter {
		/**
		 * Holds three entries that are all the same icon, so getCount reports 3 and pages 0 to 2
		 * look identical.
		 */
		private int[] images = {R.mipmap.app_icon, R.mipmap.app_icon, R.mipmap.app_icon};

		private LayoutInflater inflater;

		public ImageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.pager_item_image, view, false);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			imageView.setImageResource(images[position]);

			view.addView(imageLayout);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem returned, and the cast expects that
			// layout's root to be a RelativeLayout.
			container.removeView((RelativeLayout) object);
		}

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view is its own key object, so an equality check against the returned view
			// is enough.
			return view.equals(object);
		}
	}
}
