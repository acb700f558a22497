/*
 * Lets the user build a square image from a ride and share it. The ride image comes from the
 * parcelable "activity" extra, or a photo can be picked from the gallery. One data overlay or one
 * sticker can be laid on top. Two OverlaysAdapter instances take turns in the same RecyclerView:
 * currentOption records which one is attached, and the two tab handlers swap them. A selected
 * data-overlay index goes to setDataOverlay, which shows one of four overlay view holders. share
 * captures relPhoto as a bitmap and hands it to ShareBitmapAsyncTask, while isShared decides
 * whether back leaves at once or first asks through DiscardPhotoDialogFragment.
 */
package com.rennetix.sharing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.base.BaseThemeActivity;
import com.rennetix.databinding.ActivitySharingBinding;
import com.rennetix.dialogs.DiscardPhotoDialogFragment;
import com.rennetix.interfaces.IButtonClickCallback;
import com.rennetix.models.v2.Activity;
import com.rennetix.pro.Theme;
import com.rennetix.sharing.viewholder.OverlayType1ViewHolder;
import com.rennetix.sharing.viewholder.OverlayType2ViewHolder;
import com.rennetix.sharing.viewholder.OverlayType3ViewHolder;
import com.rennetix.sharing.viewholder.OverlayType4ViewHolder;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.FabricUtils;
import com.rennetix.utils.FontManager;
import com.rennetix.widgets.SquareHImageView;
import com.rennetix.widgets.StickerView;
import com.squareup.picasso.Picasso;

import java.io.File;

public class SharingActivity extends BaseThemeActivity {

    /**
     * These values track which adapter rvStickers holds. OPTION_NONE is only the starting value,
     * so the check at the end of onCreate attaches the data overlay adapter on first creation.
     */
    private static final int OPTION_NONE = -1;
    private static final int OPTION_DATA_OVERLAYS = 0;
    private static final int OPTION_STICKERS = 1;

    /**
     * Request code that onRequestPermissionsResult matches on.
     */
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 11;

    /**
     * Request code that onActivityResult matches on for the gallery pick.
     */
    public static final int REQUEST_CHOOSE_IMAGE = 1001;

    @Bind(R.id.txtTitle)
    TextView txtTitle;

    @Bind(R.id.txtAction)
    TextView txtAction;

    @Bind(R.id.relPhoto)
    RelativeLayout relPhoto;

    @Bind(R.id.imgPhoto)
    SquareHImageView imgPhoto;

    @Bind(R.id.relOverlay)
    RelativeLayout relOverlay;

    @Bind(R.id.imgOverlay)
    SquareHImageView imgOverlay;

    @Bind(R.id.relOverlayType1)
    RelativeLayout relOverlayType1;

    @Bind(R.id.relOverlayType2)
    RelativeLayout relOverlayType2;

    @Bind(R.id.relOverlayType3)
    RelativeLayout relOverlayType3;

    @Bind(R.id.relOverlayType4)
    RelativeLayout relOverlayType4;

    @Bind(R.id.imgSticker)
    StickerView imgSticker;

    @Bind(R.id.rvStickers)
    RecyclerView rvStickers;

    @Bind(R.id.txtDataOverlay)
    TextView txtDataOverlay;

    @Bind(R.id.txtStickers)
    TextView txtStickers;

    @Bind(R.id.imgPickPhoto)
    ImageView imgPickPhoto;

    @Bind(R.id.imgShowRoute)
    ImageView imgShowRoute;

    @Bind(R.id.relSpinnerOverlay)
    RelativeLayout relSpinnerOverlay;

    @Bind(R.id.imgLogo)
    ImageView imgLogo;

    /**
     * Each holder wraps one relOverlayType layout and is created in onCreate. setDataOverlay shows
     * one holder and hides the other three.
     */
    OverlayType1ViewHolder overlayType1ViewHolder;
    OverlayType2ViewHolder overlayType2ViewHolder;
    OverlayType3ViewHolder overlayType3ViewHolder;
    OverlayType4ViewHolder overlayType4ViewHolder;

    private OverlaysAdapter dataOverlaysAdapter;
    private OverlaysAdapter stickersAdapter;

    private int currentOption = OPTION_NONE;

    /**
     * Snapshot of relPhoto, set only by savePhoto. It stays null until share runs.
     */
    private Bitmap photo;

    /**
     * Set to true by share and never reset in this class. After one share, back leaves without the
     * discard dialog.
     */
    private boolean isShared;

    /**
     * Ride model from the intent extras. It stays null when there are no extras, and
     * setDataOverlay passes it to the holders unchanged.
     */
    private Activity activity;

    /**
     * File target given to the picker as EXTRA_OUTPUT. onActivityResult loads from it when the
     * result carries no readable image.
     */
    private Uri uri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because it looks the views up in the
        // content that this call inflates.
        ActivitySharingBinding binding = DataBindingUtil.setContentView(SharingActivity.this, R.layout.activity_sharing);
        binding.setTheme(Theme.get());
        ButterKnife.bind(this);
        // With no extras at all, nothing is loaded and no toast appears. The toast only shows when
        // extras exist but lack a usable image path.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activity = bundle.getParcelable("activity");
            if (activity != null && !TextUtils.isEmpty(activity.getRideImagePath())) {
                Picasso.with(this).load(activity.getRideImagePath()).into(imgPhoto);
            } else {
                AlertUtils.longToast(R.string.err_generic);
            }
        }
        txtTitle.setText(R.string.share_to);
        txtTitle.setTypeface(FontManager.get().gtRegular);
        txtAction.setText(R.string.share_photo);
        txtAction.setTypeface(FontManager.get().gtRegular);
        txtAction.setTextColor(Theme.get().valueColorsMain);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SharingActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvStickers.setHasFixedSize(true);
        // With no item animator, changes to the list redraw without change animations.
        rvStickers.setItemAnimator(null);
        rvStickers.setLayoutManager(layoutManager);
        txtDataOverlay.setTypeface(FontManager.get().gtRegular);
        txtStickers.setTypeface(FontManager.get().gtRegular);
        overlayType1ViewHolder = new OverlayType1ViewHolder();
        overlayType1ViewHolder.bind(relOverlayType1);
        overlayType2ViewHolder = new OverlayType2ViewHolder();
        overlayType2ViewHolder.bind(relOverlayType2);
        overlayType3ViewHolder = new OverlayType3ViewHolder();
        overlayType3ViewHolder.bind(relOverlayType3);
        overlayType4ViewHolder = new OverlayType4ViewHolder();
        overlayType4ViewHolder.bind(relOverlayType4);
        // Both adapters feed the same rvStickers. Each listener only changes its own layer: the
        // overlay container, or the sticker view.
        dataOverlaysAdapter = new OverlaysAdapter(SharingActivity.this);
        dataOverlaysAdapter.setData(SharingHelper.DATA_OVERLAY_IDS);
        dataOverlaysAdapter.setOverlaySelectedListener(new OverlaySelectedListener() {
            @Override
            public void onOverlaySelected(int overlay) {
                setDataOverlay(overlay);
            }

            @Override
            public void onOverlayRemoved(int overlay) {
                // Removal only hides the container. The holders keep whatever they last showed.
                relOverlay.setVisibility(View.GONE);
            }
        });
        stickersAdapter = new OverlaysAdapter(SharingActivity.this);
        stickersAdapter.setData(SharingHelper.STICKER_THUMBNAIL_IDS);
        stickersAdapter.setOverlaySelectedListener(new OverlaySelectedListener() {
            @Override
            public void onOverlaySelected(int overlay) {
                imgSticker.setVisibility(View.VISIBLE);
                // SharingHelper.getStickerId maps the list index to the full-size sticker
                // resource. The list itself shows the thumbnail ids.
                imgSticker.setImageResource(SharingHelper.getStickerId(overlay));
                imgOverlay.setImageResource(R.mipmap.image_overlay);
                rvStickers.smoothScrollToPosition(overlay);
            }

            @Override
            public void onOverlayRemoved(int overlay) {
                imgSticker.setVisibility(View.GONE);
                // With no sticker, the overlay image goes back to the bottom gradient.
                imgOverlay.setImageResource(R.mipmap.gradient_bottom);
            }
        });
        // Data overlays are the initially selected option
        if (currentOption != OPTION_DATA_OVERLAYS) {
            currentOption = OPTION_DATA_OVERLAYS;
            txtDataOverlay.setTextColor(Theme.get().howToUseTitle);
            txtStickers.setTextColor(Color.parseColor("#7b808e"));
            // Unlike onDataOverlayClicked, this does not call onItemClicked(0), so no overlay is
            // selected here.
            rvStickers.setAdapter(dataOverlaysAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // Before a share, back only leaves if the user confirms in the dialog. Both goBack and the
        // system back key come here.
        if (isShared) {
            super.onBackPressed();
        } else {
            DiscardPhotoDialogFragment dialog = new DiscardPhotoDialogFragment();
            dialog.setButtonClickCallback(new IButtonClickCallback() {
                @Override
                public void onPositiveButtonClicked() {
                    finish();
                }

                @Override
                public void onNegativeButtonClicked(boolean checked) {
                }
            });
            dialog.show(getSupportFragmentManager(), "DiscardPhotoDialog");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        // Only the storage request is handled; any other request code is ignored.
        switch (requestCode) {
            case PERMISSION_WRITE_EXTERNAL_STORAGE:
                // An empty result array, as with an interrupted request, counts as a denial.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadPhotoFromGallery();
                } else {
                    AlertUtils.longToast(R.string.external_storage_permission_denied);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick fails this check, so the picker and route icons keep their state.
        if (requestCode == REQUEST_CHOOSE_IMAGE && resultCode == RESULT_OK) {
            try {
                // An unreadable image ends in the catch and shows a toast.
                // This local bitmap does not change the photo field, which only savePhoto sets.
                Bitmap photo = data != null && data.getData() != null
                        ? MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData()) : null;
                // A null bitmap here means the result had no data URI. The cropped image is then
                // expected in the file at uri.
                if (photo != null) {
                    imgPhoto.setImageBitmap(photo);
                } else {
                    Picasso.with(this).load(uri).into(imgPhoto);
                }
            } catch (Exception e) {
                AlertUtils.shortToast(R.string.err_generic);
            }
            // The icons switch even when loading failed in the catch, so the route can always be
            // restored with showRoute.
            imgPickPhoto.setVisibility(View.GONE);
            imgShowRoute.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.txtDataOverlay)
    public void onDataOverlayClicked() {
        // Tapping the tab that is already active does nothing. Otherwise the adapter is swapped
        // and its first item is selected.
        if (currentOption != OPTION_DATA_OVERLAYS) {
            currentOption = OPTION_DATA_OVERLAYS;
            txtDataOverlay.setTextColor(Theme.get().howToUseTitle);
            txtStickers.setTextColor(Color.parseColor("#7b808e"));
            rvStickers.setAdapter(dataOverlaysAdapter);
            dataOverlaysAdapter.onItemClicked(0);
        }
    }

    @OnClick(R.id.txtStickers)
    public void onStickersClicked() {
        if (currentOption != OPTION_STICKERS) {
            currentOption = OPTION_STICKERS;
            txtDataOverlay.setTextColor(Color.parseColor("#7b808e"));
            txtStickers.setTextColor(Theme.get().howToUseTitle);
            rvStickers.setAdapter(stickersAdapter);
            stickersAdapter.onItemClicked(0);
            // This sets the overlay image after the selection callback, so it ends up as
            // image_overlay whatever that callback did.
            imgOverlay.setImageResource(R.mipmap.image_overlay);
        }
    }

    @OnClick(R.id.btnBack)
    public void goBack() {
        onBackPressed();
    }

    @OnClick(R.id.txtAction)
    public void share() {
        // isShared is set before the task starts, so back no longer asks for confirmation, even
        // while the spinner is showing.
        isShared = true;
        // savePhoto must come first, because the task receives the photo field when it is
        // constructed on the next lines.
        savePhoto();
        // The spinner covers the screen until onShareFinished hides it again.
        relSpinnerOverlay.setVisibility(View.VISIBLE);
        new ShareBitmapAsyncTask(SharingActivity.this, photo, new ShareFinishedListener() {
            @Override
            public void onShareFinished() {
                FabricUtils.sendShareEvent();
                relSpinnerOverlay.setVisibility(View.GONE);
            }
        }).execute();
    }

    @OnClick(R.id.imgPickPhoto)
    public void checkPermissionAndLoadPhotoFromGallery() {
        // Storage permission is checked before each pick. When it is missing, the pick resumes
        // from onRequestPermissionsResult if the user grants it.
        int permissionState = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            loadPhotoFromGallery();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_EXTERNAL_STORAGE);
        }
    }

    @OnClick(R.id.imgShowRoute)
    public void showRoute() {
        if (activity != null && !TextUtils.isEmpty(activity.getRideImagePath())) {
            Picasso.with(this).load(activity.getRideImagePath()).into(imgPhoto);
            imgShowRoute.setVisibility(View.GONE);
            imgPickPhoto.setVisibility(View.VISIBLE);
        } else {
            AlertUtils.longToast(R.string.err_generic);
        }
    }

    public void loadPhotoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // These extras ask for a square crop of 1080 by 1080, which matches the square photo view.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1080);
        intent.putExtra("outputY", 1080);

        // If no temp file can be created, the picker is not opened and only a toast appears.
        File pictureFile = SharingHelper.createTempPictureFile();
        if (pictureFile != null) {
            // uri is stored before launch so that onActivityResult can fall back to it.
            uri = Uri.fromFile(pictureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            try {
                startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
            } catch (ActivityNotFoundException e) {
                AlertUtils.shortToast(R.string.err_generic);
            }
        } else {
            AlertUtils.longToast(R.string.err_generic);
        }
    }

    public void savePhoto() {
        // The drawing cache renders relPhoto with all its layers (photo, overlay and sticker) as
        // they appear on screen.
        relPhoto.setDrawingCacheEnabled(true);
        relPhoto.buildDrawingCache();
        // destroyDrawingCache releases the cached bitmap, so setEditedPhoto has to copy it before
        // the next line runs.
        setEditedPhoto(relPhoto.getDrawingCache());
        relPhoto.destroyDrawingCache();
    }

    public void setEditedPhoto(Bitmap photo) {
        // The copy is mutable and separate from the cache. photo must not be null.
        this.photo = photo.copy(photo.getConfig(), true);
    }

    /**
     * The list index maps to a holder and a setup method. Indices 0 to 4 use type 1 with setups 1
     * to 5, index 5 uses type 2, indices 6 to 8 use type 3 with setups 1 to 3, and indices 9 and
     * 10 use type 4 with setups 1 and 2. For example, 7 shows type 3 and calls setupOverlay2. Any
     * other index makes the container visible but changes no holder.
     */
    public void setDataOverlay(int overlay) {
        relOverlay.setVisibility(View.VISIBLE);
        // Keeps the selected item in view in the horizontal list.
        rvStickers.smoothScrollToPosition(overlay);
        switch (overlay) {
            case 0:
                overlayType1ViewHolder.show();
                overlayType2ViewHolder.hide();
                overlayType3ViewHolder.hide();
                overlayType4ViewHolder.hide();
                // Visibility is set first, then the chosen holder fills its views from activity,
                // which may be null.
                overlayType1ViewHolder.setupOverlay1(activity);
                break;
            case 1:
                overlayType1ViewHolder.show();
                overlayType2ViewHolder.hide();
                overlayType3ViewHolder.hide();
                overlayType4ViewHolder.hide();
                overlayType1ViewHolder.setupOverlay2(activity);
                break;
            case 2:
                overlayType1ViewHolder.show();
                overlayType2ViewHolder.hide();
                overlayType3ViewHolder.hide();
                overlayType4ViewHolder.hide();
                overlayType1ViewHolder.setupOverlay3(activity);
                break;
            case 3:
                overlayType1ViewHolder.show();
                overlayType2ViewHolder.hide();
                overlayType3ViewHolder.hide();
                overlayType4ViewHolder.hide();
                overlayType1ViewHolder.setupOverlay4(activity);
                break;
            case 4:
                overlayType1ViewHolder.show();
                overlayType2ViewHolder.hide();
                overlayType3ViewHolder.hide();
                overlayType4ViewHolder.hide();
                overlayType1ViewHolder.setupOverlay5(activity);
                break;
            case 5:
                overlayType1ViewHolder.hide();
                overlayType2ViewHolder.show();
                overlayType3ViewHolder.hide();
                overlayType4ViewHolder.hide();
                overlayType2ViewHolder.setupOverlay1(activity);
                break;
            case 6:
                overlayType1ViewHolder.hide();
                overlayType2ViewHolder.hide();
                overlayType3ViewHolder.show();
                overlayType4ViewHolder.hide();
                overlayType3ViewHolder.setupOverlay1(activity);
                break;
            case 7:
                overlayType1ViewHolder.hide();
                overlayType2ViewHolder.hide();
                overlayType3ViewHolder.show();
                overlayType4ViewHolder.hide();
                overlayType3ViewHolder.setupOverlay2(activity);
                break;
            case 8:
                overlayType1ViewHolder.hide();
                overlayType2ViewHolder.hide();
                overlayType3ViewHolder.show();
                overlayType4ViewHolder.hide();
                overlayType3ViewHolder.setupOverlay3(activity);
                break;
            case 9:
                overlayType1ViewHolder.hide();
                overlayType2ViewHolder.hide();
                overlayType3ViewHolder.hide();
                overlayType4ViewHolder.show();
                overlayType4ViewHolder.setupOverlay1(activity);
                break;
            case 10:
                overlayType1ViewHolder.hide();
                overlayType2ViewHolder.hide();
                overlayType3ViewHolder.hide();
                overlayType4ViewHolder.show();
                overlayType4ViewHolder.setupOverlay2(activity);
                break;
        }
    }
}
