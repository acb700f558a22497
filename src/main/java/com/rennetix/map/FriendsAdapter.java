/*
 * Feeds a list of friends to a RecyclerView as checkbox rows and keeps each friend's show-location
 * flag in step with its checkbox. On a friend's first bind the flag is seeded from whether that
 * friend's id is in the stored FriendData table. After that, ticks set the flag directly in the
 * same list the activity later returns.
 */
package com.rennetix.map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orm.SugarRecord;
import com.rennetix.R;
import com.rennetix.interfaces.ICheckedCallback;
import com.rennetix.models.v2.FriendData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsViewHolder> {

    private ArrayList<FriendData> friends;
    private Context context;
    /**
     * Friends already seeded; as a HashSet it relies on FriendData's equals and hashCode to tell
     * friends apart.
     */
    private Set<FriendData> initialised = new HashSet<>();

    public FriendsAdapter(Context context, ArrayList<FriendData> friends) {
        this.context = context;
        this.friends = friends;
    }

    @Override
    public FriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_checkbox, parent, false);
        return new FriendsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FriendsViewHolder holder,final  int position) {
        // The stored table sets the starting tick on the first bind of each friend, replacing the
        // flag the list carried.
        if (initialised.add(friends.get(position))) {
            friends.get(position).setShowLocation(isSelected(friends.get(position)));
        }
        holder.initUI(friends.get(position));
        holder.setCheckedCallback(new ICheckedCallback() {
            @Override
            public void checked(boolean isChecked) {
                // Reads the holder's position at tap time, because the position captured at bind
                // time can go stale once rows are rebound.
                friends.get(holder.getAdapterPosition()).setShowLocation(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return friends != null ? friends.size() : 0;
    }

    public ArrayList<FriendData> getFriendsList() {
        return friends;
    }

    private boolean isSelected(FriendData data) {
        // Loads every stored row on each call, and this runs once for each friend on its first
        // bind.
        List<FriendData> friends = SugarRecord.listAll(FriendData.class);
        for (FriendData friend: friends) {
            if (friend.getFriendId() == data.getFriendId()) {
                return true;
            }
        }
        return false;
    }
}
