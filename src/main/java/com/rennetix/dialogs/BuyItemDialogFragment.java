/*
 * Shows a buy offer dialog with a shipping header, an image gallery with a page indicator, and a
 * buy button. newInstance puts title, message, button text and a numeric type into the arguments,
 * and onCreateView reads them back into the views and the type field. Pressing the buy button
 * records a preference flag and opens an out-of-stock InfoDialogFragment, whose positive button
 * sends an interest record tagged by type to the API. setStyle in onCreate and the title feature
 * in onCreateDialog remove the dialog's frame and title.
 */
package com.rennetix.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.interfaces.IButtonClickCallback;
import com.rennetix.models.v2.Interest;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.SharedPreferencesHelper;
import com.rennetix.utils.Utils;
import com.rennetix.widgets.ImageGalleryAdapter;
import com.rennetix.widgets.PagerIndicator;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyItemDialogFragment extends DialogFragment {
	/**
	 * type picks the product reported later: 1 means powerbank, and any other value means
	 * bikemount.
	 */
	public static BuyItemDialogFragment newInstance(String title, String message, String buttonText, int type) {
		BuyItemDialogFragment f = new BuyItemDialogFragment();

		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("buttonText", buttonText);
		args.putInt("type", type);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The style has to be set before onCreateDialog builds the dialog, and that runs after
		// onCreate.
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The last two arguments ensure LayoutParams are inflated
		// properly.
		View rootView = inflater
			.inflate(R.layout.dialog_fragment_buy_item, container, false);
		ButterKnife.bind(this, rootView);

		txtHeader.setTypeface(FontManager.get().gtRegular);
		txtTitle.setTypeface(FontManager.get().gtMedium);
		txtMessage.setTypeface(FontManager.get().gtRegular);
		txtButtonBuy.setTypeface(FontManager.get().gtRegular);

		// Without arguments the views keep their layout text and type stays 0, which later reports
		// a bike mount.
		if (getArguments() != null) {
			txtTitle.setText(getArguments().getString("title"));
			txtMessage.setText(getArguments().getString("message"));
			txtButtonBuy.setText(getArguments().getString("buttonText"));
			type = getArguments().getInt("type");
		}

		// An empty or null country code falls back to the plain free shipping text. Otherwise the
		// code becomes a country-only Locale whose display name is in the device language, so "DE"
		// gives "Germany" on an English device.
		String countryCode = Utils.getCountryCode(getActivity());
		if (TextUtils.isEmpty(countryCode)) {
			txtHeader.setText(R.string.free_shipping);
		}
		else {
			Locale loc = new Locale("", countryCode);
			String country = loc.getDisplayCountry();
			txtHeader.setText(getResources().getString(R.string.free_shipping_to, country));
		}

		ImageGalleryAdapter adapter = new ImageGalleryAdapter(getActivity());
		pager.setAdapter(adapter);
		// The indicator is sized once from the adapter and starts at the pager's current item,
		// then follows onPageSelected. It is not resized if the adapter's count changes later.
		pagerIndicator.setNumberOfPages(adapter.getCount());
		pagerIndicator.setCurrent(pager.getCurrentItem());
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				pagerIndicator.setCurrent(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		return rootView;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// request a window without the title
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Bind(R.id.txtHeader) TextView txtHeader;
	@Bind(R.id.pager) ViewPager pager;
	@Bind(R.id.pagerIndicator) PagerIndicator pagerIndicator;

	@Bind(R.id.txtTitle) TextView txtTitle;
	@Bind(R.id.txtMessage) TextView txtMessage;
	@Bind(R.id.txtButtonBuy) TextView txtButtonBuy;

	@OnClick(R.id.txtButtonBuy)
	public void showOutOfStockDialog() {

		// The flag is set on every press, before the out-of-stock dialog appears and whatever the
		// type is.
		SharedPreferencesHelper.putSharedPreferencesBoolean(getContext(), "buy_bike_mount_pressed", true);

		final InfoDialogFragment dialog = InfoDialogFragment
			.newInstance(
				getResources().getString(R.string.out_of_stock_title),
				getResources().getString(R.string.out_of_stock_message),
				getResources().getString(R.string.out_of_stock_button));
		dialog.setButtonClickCallback(new IButtonClickCallback() {
			@Override
			public void onPositiveButtonClicked() {
				// The request is queued and the dialog is dismissed at once. The API result is
				// only logged, so the user sees the same thing on success and on failure.
				Interest interest = new Interest();
				interest.setType(type == 1 ? "powerbank" : "bikemount");
				RenneTix.get().getApi().createInterest(interest).enqueue(new Callback<Object>() {

					@Override
					public void onResponse(Call<Object> call, Response<Object> response) {
						Log.i("ApiEndpoints", "createInterest success " + response.toString());
					}

					@Override
					public void onFailure(Call<Object> call, Throwable t) {
						Log.i("ApiEndpoints", "createInterest failure " + t.getMessage());
					}
				});

				dialog.dismiss();
			}

			@Override
			public void onNegativeButtonClicked(boolean showMessage) {

			}
		});
		dialog.show(getActivity().getSupportFragmentManager(), "Out Of Stock");
	}

	private int type;
}
