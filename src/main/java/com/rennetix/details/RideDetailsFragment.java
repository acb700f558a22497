/*
 * Shows one recorded ride taken from the hosting DetailsActivity and offers actions on it.
 * onCreateView inflates a data-bound layout and fills the header, images and a grid of stat items
 * from getData. It shows the action row only when shouldShowOptions matches the ride's owner to
 * the stored login ids. Taps on the action icons go through click. Sync checks for a Strava token,
 * then confirms and sends an upload. Delete confirms and sends a delete request. Export obtains
 * storage permission, downloads the GPX file and shares it. Share opens SharingActivity with the
 * ride as a parcelable. The ride, the host and the upload dialog are fields read later by the
 * asynchronous callbacks.
 */
package com.rennetix.details;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.databinding.FragmentRideDetailsBinding;
import com.rennetix.dialogs.InfoDialogFragment;
import com.rennetix.dialogs.SyncActivityDialogFragment;
import com.rennetix.dialogs.YesNoDialogFragment;
import com.rennetix.interfaces.IButtonClickCallback;
import com.rennetix.interfaces.IFileDownload;
import com.rennetix.interfaces.IPermissionCallback;
import com.rennetix.models.ResultDisplayItem;
import com.rennetix.models.v2.Activity;
import com.rennetix.models.v2.response.UploadToStravaResponse;
import com.rennetix.models.wrappers.ErrorWrapper;
import com.rennetix.networking.FileDownloader;
import com.rennetix.pro.Theme;
import com.rennetix.sharing.SharingActivity;
import com.rennetix.upload.ResultsAdapter;
import com.rennetix.upload.StravaLoginActivity;
import com.rennetix.upload.UploadDialogFragment;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.ErrorUtils;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;
import com.rennetix.utils.RetrofitUtils;
import com.rennetix.utils.StringUtils;
import com.rennetix.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RideDetailsFragment extends Fragment {

    @Bind(R.id.imgUser)
    ImageView imgUser;
    @Bind(R.id.txtUser)
    TextView txtUser;
    @Bind(R.id.txtActivityTitle)
    TextView txtActivityTitle;
    @Bind(R.id.viewDivider)
    View viewDivider;
    @Bind(R.id.txtDistance)
    TextView txtDistance;
    @Bind(R.id.txtDate)
    TextView txtDate;
    @Bind(R.id.imgRoute)
    ImageView imgRoute;
    @Bind(R.id.linShare)
    LinearLayout linShare;
    @Bind(R.id.rvData)
    RecyclerView rvData;

    /**
     * Taken from the host in onCreateView; when it is null the header and grid stay unfilled and
     * the action row is hidden.
     */
    private Activity activity;

    /**
     * Created by showUploadDialog and stays null until a sync is confirmed; the upload callbacks
     * check it before finishing the animation or dismissing.
     */
    private UploadDialogFragment udf;

    /**
     * Set by a cast in onCreateView, so the fragment must be hosted by a DetailsActivity or the
     * cast throws ClassCastException.
     */
    private DetailsActivity detailsActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        FragmentRideDetailsBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_ride_details, container, false);
        View view = binding.getRoot();
        // The theme is set on the binding before ButterKnife binds its views against the same root
        // view.
        binding.setTheme(Theme.get());
        ButterKnife.bind(this, view);

        detailsActivity = (DetailsActivity) getActivity();
        activity = detailsActivity.getActivity();


        if (activity != null) {
            // An empty path shows the theme placeholder directly, and a failed Picasso load falls
            // back to the same placeholder.
            if (!TextUtils.isEmpty(activity.getRideImagePath())) {
                Picasso.with(detailsActivity)
                        .load(activity.getRideImagePath())
                        .error(Theme.get().feedRoutePlaceholder)
                        .into(imgRoute);
            } else {
                imgRoute.setImageResource(Theme.get().feedRoutePlaceholder);
            }

            // Wrap width with weight 1 lets the title expand into whatever space its LinearLayout
            // parent has left over.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.weight = 1;
            txtActivityTitle.setLayoutParams(params);

            // Without a user, the name and photo views keep whatever the layout gives them.
            if (activity.getUser() != null) {

                if (!TextUtils.isEmpty(activity.getUser().getName())) {
                    txtUser.setText(activity.getUser().getName());
                } else {
                    txtUser.setText(R.string.unknown_user);
                }


                // A remote photo is cropped into a circle by Glide; without one, a gray circle
                // resource is resized to the user_image dimension and center-cropped.
                if (!TextUtils.isEmpty(activity.getUser().getProfilePhoto())) {

                    Glide.with(detailsActivity)
                            .load(activity.getUser().getProfilePhoto())
                            .bitmapTransform(
                                    new CropCircleTransformation(
                                            detailsActivity))
                            .into(imgUser);
                } else {
                    Picasso.with(detailsActivity)
                            .load(R.mipmap.icn_gray_circle)
                            .resizeDimen(R.dimen.user_image, R.dimen.user_image)
                            .centerCrop()
                            .into(imgUser);
                }
            }

            // A missing title hides both the title and the divider beside it, so no separator is
            // left without a title.
            if (TextUtils.isEmpty(activity.getTitle())) {
                txtActivityTitle.setVisibility(View.GONE);
                viewDivider.setVisibility(View.GONE);
            } else {
                txtActivityTitle.setVisibility(View.VISIBLE);
                txtDistance.setVisibility(View.VISIBLE);
                txtActivityTitle.setText(activity.getTitle());
            }

            txtDistance.setText(activity.getDistanceAndMetric());
            txtDate.setText(StringUtils.getFormattedFeedDate(activity.getCreatedAt()));

            txtUser.setTypeface(FontManager.get().gtMedium);
            txtActivityTitle.setTypeface(FontManager.get().gtLight);
            txtDistance.setTypeface(FontManager.get().gtLight);
            txtDate.setTypeface(FontManager.get().gtLight);


            // Span count 2 with horizontal orientation gives two rows filled column by column, so
            // the six items from getData form three columns.
            rvData.setLayoutManager(new GridLayoutManager(detailsActivity, 2, GridLayoutManager.HORIZONTAL, false));
            ResultsAdapter adapter = new ResultsAdapter(detailsActivity, getData());
            rvData.setAdapter(adapter);
        }

        // This runs even when the ride is null; shouldShowOptions then returns false and the
        // action row is hidden.
        linShare.setVisibility(shouldShowOptions() ? View.VISIBLE : View.GONE);

        return view;
    }

    @OnClick(R.id.imgRoute)
    public void showMap() {
        detailsActivity.showMap();
    }

    /**
     * Builds six label and value pairs in a fixed order: distance, max speed, time, elevation
     * gain, average speed and temperature. It needs a non-null ride and an attached fragment,
     * because getResources is called. Locale.US keeps a decimal point whatever the device locale,
     * so a max speed of 12.46 becomes "12.5" and an elevation of 123.6 becomes "124".
     */
    public List<ResultDisplayItem> getData() {
        List<ResultDisplayItem> items = new ArrayList<>();

        ResultDisplayItem itemDistance = new ResultDisplayItem();
        itemDistance.setLabel(getResources().getString(R.string.distance));
        itemDistance.setValue(activity.getDistanceInPreferedMetric());
        items.add(itemDistance);

        float pMaxSpeed = MetricUtils.getSpeedValue(activity.getSpeedMax(), false);
        ResultDisplayItem itemMaxSpeed = new ResultDisplayItem();
        itemMaxSpeed.setLabel(getResources().getString(R.string.maximum_speed));
        itemMaxSpeed.setValue(String.format(Locale.US, "%.1f", pMaxSpeed));
        items.add(itemMaxSpeed);

        ResultDisplayItem itemTime = new ResultDisplayItem();
        itemTime.setLabel(getResources().getString(R.string.time));
        itemTime.setValue(MetricUtils.convertSecondsToHMmSs(activity.getTimeMoving()));
        items.add(itemTime);

        float pElevation = MetricUtils.getElevationValue(activity.getElevationGain());
        ResultDisplayItem itemElevationGain = new ResultDisplayItem();
        itemElevationGain.setLabel(getResources().getString(R.string.elevation_gain));
        itemElevationGain.setValue(String.format(Locale.US, "%.0f", pElevation));
        items.add(itemElevationGain);

        float pSpeed = MetricUtils.getSpeedValue(activity.getSpeedAvg(), false);
        ResultDisplayItem itemAvgSpeed = new ResultDisplayItem();
        itemAvgSpeed.setLabel(getResources().getString(R.string.avg_speed));
        itemAvgSpeed.setValue(String.format(Locale.US, "%.1f", pSpeed));
        items.add(itemAvgSpeed);

        ResultDisplayItem itemAvgTemperature = new ResultDisplayItem();
        itemAvgTemperature.setLabel(getResources().getString(R.string.avg_temperature));
        // Unlike the other numbers, temperature is passed through String.valueOf with no fixed
        // number of decimals.
        itemAvgTemperature.setValue(String.valueOf(MetricUtils.getTemperatureValue(activity.getTemperatureAvg())));
        items.add(itemAvgTemperature);

        return items;

    }

    /**
     * Dispatches on the tapped view's id; each case needs the ride to be non-null, because it
     * reads or writes it.
     */
    @OnClick({R.id.imgDelete, R.id.imgExport, R.id.imgSync, R.id.imgShare})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.imgSync:
                // TextUtils.isEmpty also treats a null token as empty, so a user with no stored
                // token is sent to the Strava login screen and no upload is attempted.
                if (TextUtils.isEmpty(DataSingleton.get().getAccessToken())) {
                    Intent goStravaLogin = new Intent(detailsActivity,
                            StravaLoginActivity.class);
                    detailsActivity.startActivity(goStravaLogin);
                } else {
                    // A ride already marked as uploaded only gets an info dialog and sends no new
                    // request.
                    if (!activity.isStravaUploaded()) {
                        SyncActivityDialogFragment syncActivityDialog = new SyncActivityDialogFragment();
                        syncActivityDialog.setButtonClickCallback(new IButtonClickCallback() {
                            @Override
                            public void onPositiveButtonClicked() {
                                // The progress dialog is shown before the request is sent, so udf
                                // is set by the time either callback reads it.
                                showUploadDialog();
                                uploadToStrava();
                            }

                            @Override
                            public void onNegativeButtonClicked(boolean stopShowing) {

                            }
                        });
                        syncActivityDialog.show(detailsActivity.getSupportFragmentManager(), "SyncActivity");
                    } else {
                        InfoDialogFragment infoDialog = InfoDialogFragment.newInstance(getString(R.string.title_activity_synced),
                                getString(R.string.message_activity_synced), getString(R.string.ok));
                        infoDialog.show(detailsActivity.getSupportFragmentManager(), "ActivitySynced");
                    }
                }
                break;
            case R.id.imgDelete:

                YesNoDialogFragment dialog = new YesNoDialogFragment();
                Bundle args = new Bundle();
                // The dialog receives its texts through the arguments bundle under the keys
                // "title" and "message".
                args.putString("title", getString(R.string.delete_activity_title));
                args.putString("message", getString(R.string.delete_activity_message));

                dialog.setArguments(args);
                dialog.setButtonClickCallback(new IButtonClickCallback() {
                    @Override
                    public void onPositiveButtonClicked() {
                        // The delete request is sent only after a positive answer; the negative
                        // button does nothing.
                        deleteActivity();
                    }

                    @Override
                    public void onNegativeButtonClicked(boolean stopShowing) {

                    }
                });
                dialog.show(detailsActivity.getSupportFragmentManager(), "DeleteActivityDialog");
                break;
            case R.id.imgExport:
                requestPermissionAndDownload();
                break;
            case R.id.imgShare:
                // A null id is replaced on the shared ride object itself with -1 before it is
                // parceled.
                if (activity.getId() == null) {
                    activity.setId(-1L);
                }
                Intent intent = new Intent(detailsActivity, SharingActivity.class);
                try {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("activity", activity);
                    intent.putExtras(bundle);
                } catch (Exception e) {
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * A successful response marks the ride as uploaded on both the host and the local model, then
     * toasts the server's message. A 404 whose parsed error message contains "duplicate" shows the
     * already-synced dialog. Any other 404 clears the Strava login and opens the login screen.
     * Other failures show a generic toast. Every response or failure then finishes the dialog
     * animation and schedules its dismissal.
     */
    private void uploadToStrava() {
        RenneTix.get().getApi()
                .uploadToStrava(activity.getActivityId(), DataSingleton.get().getAccessToken())
                .enqueue(new Callback<UploadToStravaResponse>() {
                    @Override
                    public void onResponse(Call<UploadToStravaResponse> call, Response<UploadToStravaResponse> response) {
                        if (RetrofitUtils.checkResponse(response)) {
                            detailsActivity.setStravaUploaded();
                            activity.setStravaUploaded(true);
                            AlertUtils.shortToast(response.body().getMessage());
                        } else if (response.code() == 404) {
                            ErrorWrapper error = ErrorUtils.parseError(response);
                            if (error != null && error.getMessage() != null && error.getMessage().contains("duplicate")) {
                                // A fragment that has left its screen (it turned meanwhile) shows
                                // no dialog.
                                if (isAdded()) {
                                    InfoDialogFragment infoDialog = InfoDialogFragment.newInstance(getString(R.string.title_activity_synced),
                                            getString(R.string.message_activity_synced_2), getString(R.string.ok));
                                    infoDialog.show(detailsActivity.getSupportFragmentManager(), "ActivitySynced");
                                }
                            } else {
                                DataSingleton.get().logoutStrava();
                                Intent goStravaLogin = new Intent(detailsActivity,
                                        StravaLoginActivity.class);
                                detailsActivity.startActivity(goStravaLogin);
                            }
                        } else {
                            AlertUtils.shortToast(R.string.err_generic);

                        }

                        // The animation is finished only while the host is still running;
                        // dismissUploadDialog checks again when its delayed task runs.
                        if (udf != null) {
                            if (!detailsActivity.isFinishing()) {
                                udf.finishAnimating();
                            }
                        }
                        dismissUploadDialog();
                    }

                    @Override
                    public void onFailure(Call<UploadToStravaResponse> call, Throwable t) {
                        // A call that fails without a response shows a long toast, unlike the
                        // short toast used for error responses.
                        AlertUtils.longToast(R.string.err_generic);
                        if (udf != null) {
                            if (!detailsActivity.isFinishing()) {
                                udf.finishAnimating();
                            }
                        }
                        dismissUploadDialog();
                    }
                });
    }

    private void deleteActivity() {
        // A successful delete hands control to the host through onActivityDeleted; an error
        // response shows a generic toast, and a call that fails outright is reported through
        // RetrofitUtils.showError.
        RenneTix.get().getApi().deleteActivity(activity.getActivityId()).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (RetrofitUtils.checkResponse(response)) {
                    if (detailsActivity != null) {
                        detailsActivity.onActivityDeleted();
                    }
                } else {
                    AlertUtils.shortToast(R.string.err_generic);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                RetrofitUtils.showError(t);
            }
        });
    }

    private void requestPermissionAndDownload() {
        // With write permission already granted the download starts at once; otherwise the host
        // asks for it and reports back through the callback.
        if (Utils.checkPermission(detailsActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadGpx();
        } else {
            detailsActivity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1234, new IPermissionCallback() {
                @Override
                public void granted(int requestCode) {
                    // The download starts only when the callback's request code matches the 1234
                    // passed in the request; a denial does nothing.
                    if (requestCode == 1234) {
                        downloadGpx();
                    }
                }

                @Override
                public void denied() {

                }
            });
        }
    }

    private void downloadGpx() {

        // Every export writes to the same file name, so a later export replaces the file from an
        // earlier one.
        final String fileName = Environment.getExternalStorageDirectory() + "/PenguinSki/ride.gpx";
        final String directory = Environment.getExternalStorageDirectory() + "/PenguinSki";

        File file = new File(directory);
        if (!file.exists()) {
            // mkdir creates only this one folder, directly under the external storage root.
            file.mkdir();
        }

        FileDownloader downloader = new FileDownloader(activity.getGpxPath(), fileName, new IFileDownload() {
            @Override
            public void handleProgress(int progress) {

            }

            @Override
            public void handleFailure() {

            }

            // The downloaded file is handed to Utils.shareGpx by its path only after the download
            // reports success.
            @Override
            public void handleSuccess() {
                try {
                    Utils.shareGpx(detailsActivity, fileName);
                } catch (Exception e) {

                }
            }
        });
        downloader.execute();
    }

    /**
     * Keeps the dialog in udf so the upload callbacks can finish its animation and dismiss it
     * later.
     */
    private void showUploadDialog() {
        try {
            udf = new UploadDialogFragment();
            udf.show(detailsActivity.getSupportFragmentManager(), "upload_dialog");
        } catch (Exception e) {

        }
    }

    private void dismissUploadDialog() {
        // The Handler binds to the looper of the calling thread, and the dismissal runs 2500 ms
        // after the upload callback, so the dialog stays up that long after the result.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The host is checked again when the task runs, because it may have started
                // finishing during the delay.
                if (udf != null && !detailsActivity.isFinishing()) {
                    try {
                        udf.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        }, 2500);
    }

    /**
     * A stored Facebook id takes precedence: if one is stored, only it is compared with the ride
     * owner's Facebook id, even when the Strava ids would match. Without one, the stored Strava id
     * is compared instead. If neither id is stored, the options are shown. For example, a stored
     * Facebook id "a" and an owner id "b" give false.
     */
    private boolean shouldShowOptions() {
        if (activity == null || activity.getUser() == null) {
            return false;
        } else {
            if (!TextUtils.isEmpty(DataSingleton.get().getFacebookId())) {
                return DataSingleton.get().getFacebookId().equals(activity.getUser().getFacebookId());
            } else if (!TextUtils.isEmpty(DataSingleton.get().getStravaId())) {
                return DataSingleton.get().getStravaId().equals(activity.getUser().getStravaId());
            } else {
                return true;
            }
        }
    }

}
