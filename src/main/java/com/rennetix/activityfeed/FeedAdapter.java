/*
 * Holds a mixed list of feed entries (activities, a tabs header and ad cards) and renders each
 * with a view holder chosen by the entry's type. The hosting screen fills it through addData,
 * addLocalActivities, addActivityAtBeginning and addItem, and changes it through replaceActivity
 * and the delete and clear methods. Each of these edits the items list and then notifies the
 * RecyclerView. Clicks on a generic ad card's positive button are dispatched by the item's type to
 * a purchase dialog, a store link, a share action or a social page intent. The tabs header
 * forwards tab clicks to the listener set through setFeedTabClickListener.
 */
package com.rennetix.activityfeed;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaredrummler.android.device.DeviceName;
import com.rennetix.R;
import com.rennetix.dialogs.BuyItemDialogFragment;
import com.rennetix.interfaces.FeedTabClickListener;
import com.rennetix.interfaces.IButtonClickCallback;
import com.rennetix.models.feed.AdItem;
import com.rennetix.models.feed.BaseFeedItem;
import com.rennetix.models.v2.Activity;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.MetricUtils;
import com.rennetix.utils.SharedPreferencesHelper;
import com.rennetix.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created empty in the constructor; the mutators still recreate it if it is null.
     */
    private List<BaseFeedItem> items;
    private Context context;
    private LayoutInflater inflater;
    private FeedTabClickListener listener;

    public FeedAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        // Any type value other than TYPE_ACTIVITY, TYPE_TABS or TYPE_AD_KMS falls through to the
        // generic ad layout.
        if (viewType == BaseFeedItem.TYPE_ACTIVITY) {
            View view = inflater.inflate(R.layout.list_item_feed, parent, false);
            holder = new FeedViewHolder(view);
        } else if (viewType == BaseFeedItem.TYPE_TABS) {
            View view = inflater.inflate(R.layout.list_item_feed_tabs, parent, false);
            holder = new FeedTabsViewHolder(view);
        } else if (viewType == BaseFeedItem.TYPE_AD_KMS) {
            View view = inflater.inflate(R.layout.list_item_ad_kms, parent, false);
            holder = new AdKmsItemViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.list_item_ad, parent, false);
            holder = new AdItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. Each cast of items.get(position) relies on getItemViewType
        // having mapped that position's type to the matching holder. The tabs holder reads no item
        // and only receives the listener.
        if (holder instanceof FeedViewHolder) {
            ((FeedViewHolder) holder).bind((Activity) items.get(position));
        } else if (holder instanceof FeedTabsViewHolder) {
            ((FeedTabsViewHolder) holder).bind(listener);
        } else if (holder instanceof AdKmsItemViewHolder){
            ((AdKmsItemViewHolder) holder).bind((AdItem) items.get(position));
        } else if (holder instanceof AdItemViewHolder) {
            ((AdItemViewHolder) holder).bind((AdItem) items.get(position));
            ((AdItemViewHolder) holder).setButtonClickCallback(new IButtonClickCallback() {
                @Override
                public void onPositiveButtonClicked() {
                    // The position is read at click time rather than at bind, because later
                    // inserts and deletes shift the entries. NO_POSITION means the holder is no
                    // longer tied to an item, so the click is ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Types without a case do nothing. The two follow cases also store a boolean
                    // preference marking that button as pressed.
                    switch (items.get(adapterPosition).getType()) {
                        case BaseFeedItem.TYPE_POWER_BANK:
                            // The context given to the constructor must be an AppCompatActivity
                            // for this cast to succeed.
                            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                            BuyItemDialogFragment.newInstance(context.getResources().getString(R.string.power_bank_dialog_title),
                                    context.getResources().getString(R.string.power_bank_dialog_text), context.getResources().getString(R.string.power_bank_dialog_button), 1).show(fm, "Buy Power Bank");
                            break;
                        case BaseFeedItem.TYPE_BIKE_MOUNT:
                            // The link opens from the DeviceName callback whether the lookup
                            // returned info or an error; neither value is used.
                            DeviceName.with(context).request(new DeviceName.Callback() {
                                @Override
                                public void onFinished(DeviceName.DeviceInfo info, Exception error) {
                                    Utils.openLink("https://store.example/collections/bike-mounts/products/smart-bike-mount", context);
                                }
                            });
                            break;
                        case BaseFeedItem.TYPE_INVITE_FRIENDS:
                            Utils.share(context, context.getResources().getString(R.string.share_content));
                            break;
                        case BaseFeedItem.TYPE_FOLLOW_INSTAGRAM:
                            Utils.startInstagramPageIntent(context);
                            SharedPreferencesHelper.putSharedPreferencesBoolean(context, "follow_instagram_pressed", true);
                            break;
                        case BaseFeedItem.TYPE_FOLLOW_FACEBOOK:

                            Utils.startFacebookPageIntent(context);
                            SharedPreferencesHelper.putSharedPreferencesBoolean(context, "follow_facebook_pressed", true);
                            break;
                        case BaseFeedItem.TYPE_SHOP:
                            Utils.openLink("https://store.example/", context);
                            break;
                    }
                }

                @Override
                public void onNegativeButtonClicked(boolean restoreContact) {
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // Returns 0 when items is null.
        return items == null ? 0 : items.size();
    }

    public List<BaseFeedItem> getItems() {
        return items;
    }

    /**
     * Appends the page at the end and redraws the whole list. A null list throws; an empty list
     * only triggers a redraw.
     */
    public void addData(List<Activity> activities) {
        if (activities == null) {
            throw new IllegalArgumentException("Activities can't be null");
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(activities);
        notifyDataSetChanged();
    }

    /**
     * Appends locally saved activities to the end of the list.
     *
     * @param activities - activities that were saved locally
     */
    public void addLocalActivities(List<Activity> activities) {
        if (activities == null) {
            throw new IllegalArgumentException("Activities can't be null");
        }
        if (items == null) {
            items = new ArrayList<>();
        }

        // Incremented for every Activity entry scanned, across all local activities, so it ends as
        // (local count × feed activities). Example: 2 local and 3 feed activities give 6. It is
        // zero only when the feed held no Activity.
        int nrDuplicates = 0;
        List<Activity> newActivities = new ArrayList<>();
        for (Iterator<Activity> iteratorLocal = activities.iterator(); iteratorLocal.hasNext(); ) {
            Activity activityLocal = iteratorLocal.next();
            // Each local activity is compared with every feed activity and added once if none
            // has its start time.
            Iterator<BaseFeedItem> iteratorFeed = items.iterator();
            boolean found = false;
            while (iteratorFeed.hasNext()) {
                BaseFeedItem item = iteratorFeed.next();
                if (item instanceof Activity) {
                    nrDuplicates++;
                    /** Compare start times to avoid adding duplicates **/
                    if (TextUtils.isEmpty(((Activity) item).getStartTime())) {
                        ((Activity) item).setStartTime(MetricUtils.getUtcTimeInFormat());
                    }

                    // Like the feed item above, a local activity with no start time is given the
                    // current UTC time, which changes the caller's object before the comparison.
                    if (TextUtils.isEmpty(activityLocal.getStartTime())) {
                        activityLocal.setStartTime(MetricUtils.getUtcTimeInFormat());
                    }

                    // Matching is by exact start-time string equality. The loop keeps scanning
                    // after a match, so found only records that some feed activity matched.
                    if (((Activity) item).getStartTime().equals(activityLocal.getStartTime())) {
                        found = true;
                    }
                }
            }
            // A local activity is kept only if no feed activity shares its start time. The
            // nrDuplicates check stops this branch from adding anything when the feed has no
            // activities; the block below handles that case.
            if (!found && nrDuplicates > 0) {
                newActivities.add(activityLocal);
            }
        }
        items.addAll(newActivities);

        /** No activities in the list yet **/
        if (nrDuplicates == 0) {
            // With no Activity in the feed, every local activity is appended as it is, with no
            // start-time check.
            items.addAll(activities);
        }

        notifyDataSetChanged();
    }

    /**
     * Inserts only at an index below the current size, so position == size, or any insert into an
     * empty list, is silently skipped.
     */
    public void addItem(BaseFeedItem feedItem, int position) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (position < items.size()) {
            items.add(position, feedItem);
            notifyDataSetChanged();
        }
    }

    public void addActivityAtBeginning(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity can't be null");
        }

        // An activity with id 0 gets the user from DataSingleton attached, when one is set.
        if (activity.getActivityId() == 0 && DataSingleton.get().getUser() != null) {
            activity.setUser(DataSingleton.get().getUser());
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        // Keeps a tabs header in slot 0: when one is present the activity goes to index 1,
        // otherwise to index 0.
        int position = 0;
        if (items.size() > 0 && items.get(position).getType() == BaseFeedItem.TYPE_TABS) {
            position = 1;
        }
        items.add(position, activity);
        notifyDataSetChanged();
    }

    /**
     * Returns the list index of the first Activity entry, or -1 when the list is empty or holds
     * none. Example: [tabs, ad, activity] gives 2.
     */
    public int getFirstItemId() {
        if (items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof Activity) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Positions at or beyond the size are ignored.
     */
    public void deleteItem(int position) {
        if (items != null && items.size() > position) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Removes entries from the end down to index 1, leaving index 0 whatever it holds, which is
     * expected to be the tabs header. Removing backwards keeps the remaining indices valid.
     */
    public void clearAllButTabs() {
        if (items != null) {
            for (int i = items.size() - 1; i > 0; i--) {
                items.remove(i);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps in the first Activity whose getId equals the given one and refreshes only that row; if
     * nothing matches, the list is left unchanged.
     */
    public void replaceActivity(Activity activity) {
        if (items == null || activity == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Activity &&
                    ((Activity) items.get(i)).getId() == activity.getId()) {
                items.set(i, activity);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Takes effect for tab holders bound afterwards, since onBindViewHolder passes the listener in
     * bind.
     */
    public void setFeedTabClickListener(FeedTabClickListener listener) {
        this.listener = listener;
    }
}
