/*
 * Shows the periods from the arr_period string array as a vertical list in a dialog and reports
 * the tapped one to a registered callback. onCreateView binds rvPeriod and attaches a
 * PeriodAdapter. Each PeriodViewHolder is an inner class, so it wires its row's click straight to
 * the fragment's periodSelected, which forwards the text and index and then closes the dialog.
 * setCallback should be called before a row is tapped, because a selection made with no callback
 * set is dropped.
 */
package com.rennetix.lce;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.base.BaseDialogFragment;
import com.rennetix.utils.FontManager;

public class PeriodDialogFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_period, container, false);
        // Must run before rvPeriod is used below, as the field is null until bound.
        ButterKnife.bind(this, view);

        // activity is not declared here and comes from BaseDialogFragment; it serves as the
        // context for both the layout manager and the adapter.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPeriod.setLayoutManager(manager);

        PeriodAdapter adapter = new PeriodAdapter(activity);
        rvPeriod.setAdapter(adapter);

        return view;
    }

    public void periodSelected(String period, int position){
        if(callback != null)
            callback.periodSelected(period, position);

        // Dismisses whether or not a callback is set.
        dismiss();
    }

    public class PeriodAdapter extends RecyclerView.Adapter<PeriodViewHolder>{

        private LayoutInflater inflater;
        private String[] arrPeriod;

        public PeriodAdapter(Context context){
            arrPeriod = context.getResources().getStringArray(R.array.arr_period);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public PeriodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_period, parent, false);
            return new PeriodViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PeriodViewHolder holder, int position) {
            // The position passed on is the index into arr_period, so the callback receives, for
            // example, 2 for the array's third entry.
            holder.bindUI(arrPeriod[position], position);
        }

        @Override
        public int getItemCount() {
            return arrPeriod == null ? 0 : arrPeriod.length;
        }
    }

    public class PeriodViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.txtPeriod)
        TextView txtPeriod;

        public PeriodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindUI(String text, int position){
            txtPeriod.setText(text);
            txtPeriod.setTypeface(FontManager.get().gtRegular);

            // Replaced on every bind, so a recycled row reports its current text and position
            // rather than the ones it first showed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    periodSelected(text, position);
                }
            });
        }
    }

    public interface IPeriodSelectedCallback{
        void periodSelected(String period, int position);
    }

    private IPeriodSelectedCallback callback;

    public void setCallback(IPeriodSelectedCallback callback){
        this.callback = callback;
    }

    @Bind(R.id.rvPeriod)
    RecyclerView rvPeriod;
}
