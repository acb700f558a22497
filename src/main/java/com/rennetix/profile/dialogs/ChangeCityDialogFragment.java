package com.rennetix.profile.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.interfaces.CitiesReceivedCallback;
import com.rennetix.interfaces.CitySelectedCallback;
import com.rennetix.models.places.Prediction;
import com.rennetix.networking.PlacesAutocompleteAsyncTask;
import com.rennetix.profile.adapters.CitiesAdapter;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.Utils;

import java.util.ArrayList;

/**
 * Lets the user pick a city: every change of the typed text asks the Places autocomplete for
 * matching cities and lists them. A tapped city, or the first one on the keyboard's done key, goes
 * to the callback set with setCallback; the caller dismisses the dialog. No match and a failed
 * lookup are each shown as a message under the field.
 */
public class ChangeCityDialogFragment extends DialogFragment implements CitiesReceivedCallback {

    private AppCompatEditText etValue;
    private ProgressBar progressBar;
    private TextView txtMessage;

    private CitiesAdapter adapter;
    private CitySelectedCallback callback;

    /**
     * The lookup for the latest text. A new text cancels it, so an older answer never replaces a
     * newer one.
     */
    private PlacesAutocompleteAsyncTask task;

    /**
     * The city is put in the field and looked up at once; null or empty starts with an empty field.
     */
    public static ChangeCityDialogFragment newInstance(String city) {
        Bundle args = new Bundle();
        args.putString("city", city);
        ChangeCityDialogFragment dialog = new ChangeCityDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Held only in this field, not in the arguments, like the other profile dialogs.
     */
    public void setCallback(CitySelectedCallback callback) {
        this.callback = callback;
        if (adapter != null) {
            adapter.setCallback(callback);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_change_city, container, false);
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        TextView txtButtonNegative = (TextView) rootView.findViewById(R.id.txtButtonNegative);
        RecyclerView rvItems = (RecyclerView) rootView.findViewById(R.id.rvItems);
        etValue = (AppCompatEditText) rootView.findViewById(R.id.etValue);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        txtMessage = (TextView) rootView.findViewById(R.id.txtMessage);

        txtTitle.setTypeface(FontManager.get().gtRegular);
        etValue.setTypeface(FontManager.get().gtRegular);
        txtMessage.setTypeface(FontManager.get().gtRegular);
        txtButtonNegative.setTypeface(FontManager.get().gtRegular);

        adapter = new CitiesAdapter(getContext());
        adapter.setCallback(callback);
        rvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        rvItems.setAdapter(adapter);

        String city = getArguments() != null ? getArguments().getString("city") : null;
        if (!TextUtils.isEmpty(city)) {
            etValue.setText(city);
            etValue.setSelection(city.length());
            search(city);
        }

        etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        // The done key takes the first, highlighted city; with none listed it does nothing.
        etValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Prediction first = adapter.getItem(0);
                    if (first != null && callback != null) {
                        callback.onCitySelected(first);
                    }
                    return true;
                }
                return false;
            }
        });
        txtButtonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void dismiss() {
        Utils.hideSoftKeyboard(getContext(), etValue);
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        // An answer arriving after the dialog is gone has no views to show it in.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        super.onDestroyView();
    }

    /**
     * Blank text clears the list and the message without a lookup.
     */
    private void search(String text) {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        txtMessage.setVisibility(View.GONE);
        if (TextUtils.isEmpty(text.trim())) {
            progressBar.setVisibility(View.GONE);
            adapter.setData(new ArrayList<Prediction>());
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        task = new PlacesAutocompleteAsyncTask(this);
        task.execute(text.trim());
    }

    @Override
    public void onCitiesReceived(ArrayList<Prediction> predictions) {
        task = null;
        progressBar.setVisibility(View.GONE);
        adapter.setData(predictions != null ? predictions : new ArrayList<Prediction>());
        if (predictions == null || predictions.isEmpty()) {
            txtMessage.setText(R.string.profile_no_cities);
            txtMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        task = null;
        progressBar.setVisibility(View.GONE);
        adapter.setData(new ArrayList<Prediction>());
        txtMessage.setText(R.string.profile_cities_failed);
        txtMessage.setVisibility(View.VISIBLE);
    }
}
