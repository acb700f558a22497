/*
 * Keeps static tables of mipmap resource ids for overlay thumbnails, sticker thumbnails and
 * full-size stickers, maps a list position to a sticker id, and creates an empty temporary JPEG in
 * the shared pictures directory. The two sticker lists hold six entries each, listed in the same
 * order.
 */
package com.rennetix.sharing;

import android.os.Environment;

import com.rennetix.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class SharingHelper {
    /**
     * Holds eleven ids. From index 8 on, the list index no longer matches the number in the name:
     * index 8 is overlay_thumbnail_10. Arrays.asList gives a fixed-size list, so add or remove
     * throws.
     */
    public static List<Integer> DATA_OVERLAY_IDS = Arrays.asList(
            R.mipmap.overlay_thumbnail_01,
            R.mipmap.overlay_thumbnail_02,
            R.mipmap.overlay_thumbnail_03,
            R.mipmap.overlay_thumbnail_04,
            R.mipmap.overlay_thumbnail_05,
            R.mipmap.overlay_thumbnail_06,
            R.mipmap.overlay_thumbnail_07,
            R.mipmap.overlay_thumbnail_08,
            R.mipmap.overlay_thumbnail_10,
            R.mipmap.overlay_thumbnail_11,
            R.mipmap.overlay_thumbnail_12
    );

    public static List<Integer> STICKER_THUMBNAIL_IDS = Arrays.asList(
            R.mipmap.sticker_all_you_need_thumbnail,
            R.mipmap.sticker_im_doing_this_thumbnail,
            R.mipmap.sticker_kings_of_pain_thumbnail,
            R.mipmap.sticker_life_is_a_climb_thumbnail,
            R.mipmap.sticker_no_brakes_thumbnail,
            R.mipmap.sticker_shut_up_legs_thumbnail
    );

    public static List<Integer> STICKER_IDS = Arrays.asList(
            R.mipmap.sticker_all_you_need,
            R.mipmap.sticker_im_doing_this,
            R.mipmap.sticker_kings_of_pain,
            R.mipmap.sticker_life_is_a_climb,
            R.mipmap.sticker_no_brakes,
            R.mipmap.sticker_shut_up_legs
    );

    /**
     * Positions outside 0..5 fall back to the first sticker, so -1 and 6 both return
     * sticker_all_you_need, while 3 returns sticker_life_is_a_climb.
     */
    public static Integer getStickerId(int positionInList) {
        if (positionInList >= 0 && positionInList < STICKER_IDS.size()) {
            return STICKER_IDS.get(positionInList);
        } else {
            return STICKER_IDS.get(0);
        }
    }

    /**
     * Each call creates a new empty file named temp_pic plus generated digits plus .jpg, and
     * nothing here deletes it. Returns null when creation fails, for example when the directory is
     * missing or not writable.
     */
    public static File createTempPictureFile() {
        File image = null;
        try {
            File storageDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            String imageFileName = "temp_pic";
            image = File.createTempFile(
                    imageFileName,
                    ".jpg",
                    storageDir
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
}
