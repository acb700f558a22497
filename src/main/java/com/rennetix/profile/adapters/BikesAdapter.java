/*
 * Shows a user's bikes followed by one trailing activity-count row and routes row taps to a
 * BikesHandler. setBikes, addBike and editBike all rebuild the displayed list through initItems.
 * initItems also stores the source list in DataSingleton and stamps every row with userId. Rows
 * are told apart by id: a negative id selects the activity-count layout, id 0 starts the add-bike
 * flow, and any other id opens that bike.
 */
package com.rennetix.profile.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.models.profile.Bike;
import com.rennetix.profile.handlers.BikesHandler;
import com.rennetix.profile.viewholders.ActivityCountViewHolder;
import com.rennetix.profile.viewholders.BaseBikeViewHolder;
import com.rennetix.profile.viewholders.BikeViewHolder;
import com.rennetix.utils.DataSingleton;

import java.util.ArrayList;
import java.util.List;

public class BikesAdapter extends RecyclerView.Adapter<BaseBikeViewHolder> {

    private static final int VIEW_TYPE_BIKE = 0;
    private static final int VIEW_TYPE_ACTIVITY_COUNT = 1;

    /**
     * items is the displayed list, rebuilt in place by initItems; bikes is the caller's list, kept
     * and modified directly by setBikes, addBike and editBike.
     */
    private List<Bike> items = new ArrayList<>();
    private List<Bike> bikes;

    private Context context;
    private LayoutInflater inflater;
    private BikesHandler bikesHandler;

    private int userId;

    public BikesAdapter(Context context, int userId, List<Bike> bikes) {
        this.userId = userId;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // setBikes ignores null, so a null list leaves items empty and the adapter shows no rows
        // until a non-null list is set.
        setBikes(bikes);
    }

    @Override
    public BaseBikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseBikeViewHolder holder;
        View view;
        switch (viewType) {
            // Unknown view types fall through to the activity-count layout, including type 2,
            // which getItemViewType returns only for an empty list.
            default:
            case VIEW_TYPE_ACTIVITY_COUNT:
                view = inflater.inflate(R.layout.list_item_activity_count, parent, false);
                holder = new ActivityCountViewHolder(view);
                break;
            case VIEW_TYPE_BIKE:
                view = inflater.inflate(R.layout.list_item_bike, parent, false);
                holder = new BikeViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseBikeViewHolder holder, int position) {
        holder.bind(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bikesHandler != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    int position = holder.getAdapterPosition();
                    if (getItemViewType(position) == VIEW_TYPE_ACTIVITY_COUNT) {
                        bikesHandler.onViewActivitiesClick();
                    } else if (getItemViewType(position) != 2){
                        // A bike with id 0 starts the add-bike flow instead of being opened as an
                        // existing bike.
                        if (items.get(position).getId() == 0) {
                            bikesHandler.onAddBikeClick();
                        } else {
                            bikesHandler.onBikeClick(items.get(position));
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || items.size() == 0) {
            // Type 2 marks an empty or null list; getItemCount is 0 then, so no row is ever bound
            // with it.
            return 2;
        } else {
            // Example: the activity-count row has id -1, giving type 1; a bike with id 5 gives
            // type 0.
            return items.get(position).getId() < 0 ? VIEW_TYPE_ACTIVITY_COUNT : VIEW_TYPE_BIKE;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private List<Bike> initItems() {
        // update user's bikes on singleton
        DataSingleton.get().setBikes(bikes);
        items.clear();

        // user's bikes
        if (bikes.size() > 0) {
            items.addAll(bikes);
        } else {
            // The "tap to add" bike is only offered when the list is empty and the profile is the
            // current user's or userId is -42; for any other empty profile only the activity-count
            // row is shown.
            if (DataSingleton.get().isMe(userId) || userId == -42) {
                // add a fake bike to be used at Add bike flow
                Bike bike = new Bike();
                bike.setName(context.getResources().getString(R.string.tap_to_add_bike));
                bike.setDistance("0");
                items.add(bike);
            }
        }

        // activity count
        Bike bike = new Bike();
        // The -1 id makes getItemViewType pick the activity-count layout, and this row is always
        // appended last. Example: two bikes give three rows, with positions 0 and 1 as bikes and
        // position 2 as activity count.
        bike.setId(-1);
        items.add(bike);

        // userId is written onto every row, including the caller's own Bike objects, because items
        // shares them with bikes.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setUserId(userId);
        }

        return items;
    }

    public List<Bike> getBikes() {
        return bikes;
    }

    /**
     * Only stores the id; the rows keep the old userId until the next setBikes, addBike or
     * editBike rebuilds them.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Removes at most the first id-0 bike, directly from the caller's list; a null argument leaves
     * the adapter's state untouched.
     */
    public void setBikes(List<Bike> bikes) {
        if (bikes != null) {
            for (int i = 0; i < bikes.size(); i++) {
                if (bikes.get(i).getId() == 0) {
                    bikes.remove(i);
                    break;
                }
            }
            this.bikes = bikes;
            initItems();
            notifyDataSetChanged();
        }
    }

    /**
     * The bike is appended to the caller's list; once that list is non-empty, the add-bike row is
     * no longer created.
     */
    public void addBike(Bike bike) {
        bikes.add(bike);
        initItems();
        notifyDataSetChanged();
    }

    public void editBike(Bike bike) {
        if (bikes == null) {
            return;
        }
        // Replaces only the first bike whose id matches; when no id matches, nothing changes and
        // no refresh happens.
        for (int i = 0; i < bikes.size(); i++) {
            if (bikes.get(i).getId() == bike.getId()) {
                bikes.set(i, bike);
                initItems();
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void setBikesHandler(BikesHandler bikesHandler) {
        this.bikesHandler = bikesHandler;
    }

}
