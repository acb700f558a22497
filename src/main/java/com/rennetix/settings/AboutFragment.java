/*
 * Builds the about screen: a titled, vertical list of share, policy, website, social and version
 * rows, with the header's action text hidden. onCreate caches the host activity, and onCreateView
 * inflates a data-bound layout, binds the view fields, then fills the list from getAboutItems
 * through AboutAdapter. Every row action and the back button use that cached activity, so the view
 * code relies on onCreate having run first.
 */
package com.rennetix.settings;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.databinding.FragmentAboutBinding;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.Utils;
import com.rennetix.widgets.SettingsDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends Fragment {

	/**
	 * Cached in onCreate and used as the context for the adapter, the divider decoration and every
	 * click action; getActivity gives null if the fragment is not attached at that time.
	 */
	private Activity activity;

	@Bind(R.id.txtTitle)					TextView txtTitle;
	@Bind(R.id.rvAbout)						RecyclerView rvAbout;
	@Bind(R.id.txtAction)					TextView txtAction;

	/**
	 * Attaches an empty arguments bundle; no options are passed to this fragment.
	 */
	public static AboutFragment newInstance() {
		Bundle args = new Bundle();
		AboutFragment fragment = new AboutFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {

		FragmentAboutBinding binding = DataBindingUtil.inflate(
				inflater,
				R.layout.fragment_about,
				container,
				false
		);

		View view = binding.getRoot();
		// The theme is set on the binding before ButterKnife fills the fields. ButterKnife must
		// bind before the title, action and list setup below, because that code dereferences those
		// fields.
		binding.setTheme(Theme.get());
		ButterKnife.bind(this, view);

		txtTitle.setText(R.string.about);
		txtTitle.setTypeface(FontManager.get().gtRegular);

		// GONE rather than INVISIBLE, so the unused action text takes no space in the header.
		txtAction.setVisibility(View.GONE);

		// The RecyclerView's own context is used here, while the decoration and adapter below use
		// the cached activity.
		LinearLayoutManager manager = new LinearLayoutManager(rvAbout.getContext());
		manager.setOrientation(LinearLayoutManager.VERTICAL);

		rvAbout.setLayoutManager(manager);
		rvAbout.addItemDecoration(new SettingsDividerDecoration(activity));

		// A new item list is built each time the view is created, and its listeners read the
		// activity field when clicked.
		AboutAdapter adapter = new AboutAdapter(activity, getAboutItems());
		rvAbout.setAdapter(adapter);

		return view;
	}

	@OnClick(R.id.btnBack)
	public void back(){
		// Skips the back action when no activity was cached in onCreate.
		if(activity != null) {
			activity.onBackPressed();
		}
	}

	/**
	 * Builds a fixed order of seven entries: three plain action rows, a social media header, two
	 * plain social rows, then the version row. The header and version entries use the two-argument
	 * constructor, so they carry no click listener.
	 */
	private List<AboutItem> getAboutItems() {

		List<AboutItem> items = new ArrayList<>();

		AboutItem shareTheApp = new AboutItem(AboutItem.VIEW_TYPE_PLAIN, R.string.share_the_app, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// getString resolves through the fragment's resources, so the fragment must still
				// be attached when this row is clicked.
				Utils.share(activity, getString(R.string.share_content));
			}
		});
		items.add(shareTheApp);

		AboutItem privacyPolicy = new AboutItem(AboutItem.VIEW_TYPE_PLAIN, R.string.privacy_policy, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.openLink("https://app.example/privacypolicy.html", activity);
			}
		});
		items.add(privacyPolicy);

		AboutItem website = new AboutItem(AboutItem.VIEW_TYPE_PLAIN, R.string.website, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.openLink("https://app.example/", activity);
			}
		});
		items.add(website);

		AboutItem socialMedia = new AboutItem(AboutItem.VIEW_TYPE_HEADER, R.string.social_media);
		items.add(socialMedia);

		AboutItem facebook = new AboutItem(AboutItem.VIEW_TYPE_PLAIN, R.string.facebook, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.startFacebookPageIntent(activity);
			}
		});
		items.add(facebook);

		AboutItem instagram = new AboutItem(AboutItem.VIEW_TYPE_PLAIN, R.string.instagram, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.startInstagramPageIntent(activity);
			}
		});
		items.add(instagram);

		AboutItem version = new AboutItem(AboutItem.VIEW_TYPE_VERSION, R.string.version);
		items.add(version);

		return items;
	}

}
