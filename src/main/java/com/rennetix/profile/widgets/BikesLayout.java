/*
 * Shows a user's bikes in a vertical list. init inflates the layout and binds rvBikes, and the
 * first setBikes call creates the adapter. All other public methods except refresh hand their work
 * to that adapter. So setBikes must run before setBikesHandler, getBikes, addBike or editBike,
 * which use adapter without a null check.
 */
package com.rennetix.profile.widgets;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.profile.Bike;
import com.rennetix.profile.adapters.BikesAdapter;
import com.rennetix.profile.handlers.BikesHandler;

import java.util.List;

public class BikesLayout extends RelativeLayout {
    @Bind(R.id.rvBikes)
    RecyclerView rvBikes;
    /**
     * Null until the first setBikes call; after that one adapter is kept and reused for the life
     * of the view.
     */
    private BikesAdapter adapter;

    public BikesLayout(Context context) {
        super(context);
        init(context);
    }

    public BikesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BikesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_bikes, this, true);
        ButterKnife.bind(this);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvBikes.setLayoutManager(llm);
        // With focus turned off, the list does not take focus when the layout is shown.
        rvBikes.setFocusable(false);
    }

    public void setBikesHandler(BikesHandler bikesHandler) {
        adapter.setBikesHandler(bikesHandler);
    }

    public void setBikes(List<Bike> bikes, int userId) {
        // The first call creates the adapter. Later calls replace the list and the user it
        // belongs to.
        if (adapter == null) {
            adapter = new BikesAdapter(getContext(), userId, bikes);
            rvBikes.setAdapter(adapter);
        } else {
            adapter.setUserId(userId);
            adapter.setBikes(bikes);
        }
    }

    public List<Bike> getBikes() {
        return adapter.getBikes();
    }

    public void addBike(Bike bike) {
        adapter.addBike(bike);
    }

    public void editBike(Bike bike) {
        adapter.editBike(bike);
    }

    /**
     * Does nothing before the first setBikes; otherwise it redraws every row from the adapter's
     * current data.
     */
    public void refresh() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
