package com.rennetix.sharing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.rennetix.R;
import com.rennetix.utils.AlertUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves the composed photo as a JPEG in a new picture file off the main thread, then offers it
 * through the share chooser. The listener is told in every case, so the caller can hide its
 * spinner.
 */
public class ShareBitmapAsyncTask extends AsyncTask<Void, Void, File> {

    public static final String TAG = "ShareBitmapAsyncTask";
    private static final int JPEG_QUALITY = 90;

    private Context context;
    private Bitmap bitmap;
    private ShareFinishedListener listener;

    public ShareBitmapAsyncTask(Context context, Bitmap bitmap, ShareFinishedListener listener) {
        this.context = context;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    /**
     * Returns the written file, or null when there is no picture or it could not be written.
     */
    @Override
    protected File doInBackground(Void... voids) {
        if (bitmap == null) {
            return null;
        }
        File file = SharingHelper.createTempPictureFile();
        if (file == null) {
            return null;
        }
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, output)) {
                return file;
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException : " + e.getMessage());
        } finally {
            try {
                if (output != null)
                    output.close();
            } catch (IOException e) {
                Log.e(TAG, "IOException : " + e.getMessage());
            }
        }
        // A half-written file is of no use to anyone.
        file.delete();
        return null;
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            try {
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_to)));
            } catch (ActivityNotFoundException e) {
                AlertUtils.shortToast(R.string.err_generic);
            }
        } else {
            AlertUtils.shortToast(R.string.err_generic);
        }
        if (listener != null) {
            listener.onShareFinished();
        }
    }
}
