/*
 * Shows a dialog listing bikes in a vertical RecyclerView through BikeManagementAdapter, in either
 * a single-choice picker mode or a management mode. newInstance packs the list, mode and
 * preselected index into the arguments, and onCreateView reads them back to build the adapter.
 * Button taps and row taps are passed to a BikesHandler supplied through setBikesHandler. Each
 * path then dismisses the dialog.
 */
package com.rennetix.profile.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.models.profile.Bike;
import com.rennetix.pro.Theme;
import com.rennetix.profile.OnBikeClickListener;
import com.rennetix.profile.adapters.BikeManagementAdapter;
import com.rennetix.profile.handlers.BikesHandler;
import com.rennetix.utils.FontManager;
import com.rennetix.widgets.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class BikeManagementDialogFragment extends DialogFragment {

    @Bind(R.id.txtTitle)TextView txtTitle;
    @Bind(R.id.rvBikes)RecyclerView rvBikes;
    @Bind(R.id.txtButtonPositive)TextView txtButtonPositive;
    @Bind(R.id.txtButtonNegative)TextView txtButtonNegative;

    /**
     * Created in onCreateView; stays null until the view exists, which is why
     * setAdapterClickListener checks it.
     */
    private BikeManagementAdapter adapter;
    /**
     * Held only in memory, not in the arguments. After the fragment is recreated it stays null
     * until set again, and then every click only dismisses.
     */
    private BikesHandler bikesHandler;
    /**
     * Copied from the arguments in onCreateView; chooses what the positive button does.
     */
    private boolean singleChoice;

    /**
     * A null list leaves out the "bikes" key, so onCreateView later hands null to the adapter; any
     * other list is copied into an ArrayList because putParcelableArrayList needs that type.
     */
    public static BikeManagementDialogFragment newInstance(List<Bike> bikes, boolean singleChoice, int selectedItem) {
        Bundle args = new Bundle();
        if (bikes != null) {
            ArrayList<Bike> parcelableArraylist = new ArrayList<>(bikes);
            args.putParcelableArrayList("bikes", parcelableArraylist);
        }

        args.putBoolean("singleChoice", singleChoice);
        args.putInt("selectedItem", selectedItem);
        BikeManagementDialogFragment dialog = new BikeManagementDialogFragment();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run in onCreate, before onCreateDialog builds the dialog, for the style and theme
        // to take effect.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialog_fragment_bike_management, container, false);
        // Fills the @Bind fields; every field access below depends on this running first.
        ButterKnife.bind(this, rootView);

        txtTitle.setTypeface(FontManager.get().gtRegular);
        txtButtonPositive.setTypeface(FontManager.get().gtRegular);
        txtButtonNegative.setTypeface(FontManager.get().gtRegular);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        rvBikes.setLayoutManager(llm);
        rvBikes.setFocusable(false);
        rvBikes.addItemDecoration(new DividerDecoration(getContext(), Theme.get().settingsDivider));

        // Reads back the values written by newInstance; getArguments() is not null-checked, so the
        // fragment must be created through newInstance.
        List<Bike> bikes = getArguments().getParcelableArrayList("bikes");
        singleChoice = getArguments().getBoolean("singleChoice");
        adapter = new BikeManagementAdapter(getContext(), bikes, singleChoice);
        adapter.setSelectedItem(getArguments().getInt("selectedItem"));
        rvBikes.setAdapter(adapter);

        // In single-choice mode the title and positive button are both relabelled; otherwise the
        // layout's own texts remain.
        if (singleChoice) {
            txtTitle.setText(R.string.select_bike);
            txtButtonPositive.setText(R.string.select_bike);
        }

        // Called after the adapter exists, so the null check inside passes and row taps are wired.
        setAdapterClickListener();

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to precede any content being set on the window, which is why it runs
        // here, before the view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * In single-choice mode the adapter's current selection goes to onBikeClick; otherwise the tap
     * means adding a bike. The dialog closes in both cases, even without a handler.
     */
    @OnClick(R.id.txtButtonPositive)
    public void onPositiveButtonClicked() {
        if (singleChoice) {
            if (bikesHandler != null) {
                bikesHandler.onBikeClick(adapter.getSelectedBike());
            }
        } else {
            if (bikesHandler != null) {
                bikesHandler.onAddBikeClick();
            }
        }

        dismiss();
    }

    @OnClick(R.id.txtButtonNegative)
    public void onNegativeButtonClicked() {
        dismiss();
    }

    public void setBikesHandler(BikesHandler bikesHandler) {
        this.bikesHandler = bikesHandler;
    }

    public void setAdapterClickListener() {
        if (adapter != null) {
            adapter.setOnBikeClickListener(new OnBikeClickListener() {
                @Override
                public void onBikeClick(Bike bike) {
                    // Closes the dialog first, then reports the tapped bike for editing.
                    dismiss();
                    if (bikesHandler != null) {
                        bikesHandler.onEditBikeClick(bike);
                    }
                }
            });
        }
    }

}
