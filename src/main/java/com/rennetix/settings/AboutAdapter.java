/*
 * Feeds a list of about-screen entries into a RecyclerView and picks one of three row layouts for
 * each entry. getItemViewType reads the entry's view type, onCreateViewHolder maps that type to a
 * layout and holder, and onBindViewHolder passes the entry at that position to the holder.
 */
package com.rennetix.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.settings.viewholder.BaseViewHolder;
import com.rennetix.settings.viewholder.HeaderViewHolder;
import com.rennetix.settings.viewholder.PlainViewHolder;
import com.rennetix.settings.viewholder.VersionViewHolder;

import java.util.List;

public class AboutAdapter extends RecyclerView.Adapter<BaseViewHolder> {

	private List<AboutItem> items;
	private LayoutInflater inflater;

	public AboutAdapter(Context context, List<AboutItem> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		BaseViewHolder holder;

		// Any view type other than the three constants falls back to the plain row layout, so an
		// unexpected type still gets a holder.
		switch (viewType) {
			case AboutItem.VIEW_TYPE_HEADER:
				View one = inflater.inflate(R.layout.list_item_header, parent, false);
				holder = new HeaderViewHolder(one);
				break;

			case AboutItem.VIEW_TYPE_PLAIN:
				View two = inflater.inflate(R.layout.list_item_plain, parent, false);
				holder = new PlainViewHolder(two);
				break;

			case AboutItem.VIEW_TYPE_VERSION:
				View three = inflater.inflate(R.layout.list_item_version, parent, false);
				holder = new VersionViewHolder(three);
				break;

			default:
				View other = inflater.inflate(R.layout.list_item_plain, parent, false);
				holder = new PlainViewHolder(other);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		// Binding is left to the holder subclass chosen in onCreateViewHolder, so each row kind
		// reads only the item fields it needs.
		holder.bind(items.get(position));
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getViewType();
	}

	@Override
	public int getItemCount() {
		// A null list reports zero rows, so the list never asks for a position and the other
		// methods never touch the null list.
		return items == null ? 0 : items.size();
	}
}
