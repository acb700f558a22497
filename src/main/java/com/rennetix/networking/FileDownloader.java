/*
 * Downloads a file over HTTP on a background thread into a local path, sending accept and
 * authorization headers. It reports progress, success or failure to an IFileDownload listener on
 * the main thread. doInBackground runs downloadFile, and the byte count it returns decides in
 * onPostExecute which listener method fires.
 */
package com.rennetix.networking;

import android.os.AsyncTask;
import android.util.Log;

import com.rennetix.RenneTix;
import com.rennetix.interfaces.IFileDownload;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader extends AsyncTask<Void, Integer, Long> {

    public static final String TAG = "FileDownloader";
    private IFileDownload fileDownload;
    private String mHttpUrl;
    private String mLocalUrl;

    public FileDownloader(String httpUrl, String localUrl, IFileDownload downloadListener) {
        this.mHttpUrl = httpUrl;
        this.fileDownload = downloadListener;
        this.mLocalUrl = localUrl;
    }

    private long downloadFile(String httpUrl, String localUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(RenneTix.serverAddress(httpUrl));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("accept", "application/json");
            connection.setRequestProperty("authorization", RenneTix.get().getToken());
            connection.connect();

            long total = 0;
            int count;
            // Copies in 4096-byte chunks. read may return fewer bytes, so only count bytes of each
            // chunk are written.
            byte data[] = new byte[4096];

            // Is -1 when the server sends no length, and then no progress is published.
            int fileLength = connection.getContentLength();

            input = connection.getInputStream();
            output = new FileOutputStream(localUrl);

            while ((count = input.read(data)) != -1) {
                // On cancel the loop stops, and the partial byte count is still returned.
                if (isCancelled()) {
                    Log.d(TAG, "Canceled async file download thread");
                    break;
                }
                // total is a long, so total * 100 cannot overflow an int; for example, 2048 of
                // 8192 bytes publishes 25.
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
            // Every exception path falls through to return 0. An empty file also totals 0, so both
            // cases reach handleFailure.
            return total;
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedUrl exception : " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException : " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Generic exception : " + e.getMessage());
        } finally {
            try {
                // Output closes before input. An IOException while closing is only logged, and the
                // connection is still disconnected afterwards.
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException e) {
                Log.e(TAG, "IOException : " + e.getMessage());
            }
            if (connection != null)
                connection.disconnect();
        }
        return 0;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Only the first published value is forwarded, as a percentage of the content length.
        fileDownload.handleProgress(values[0]);
    }

    @Override
    protected Long doInBackground(Void... voids) {
        return downloadFile(mHttpUrl, mLocalUrl);
    }

    @Override
    protected void onPostExecute(Long result) {
        // downloadFile gives 0, not null, when the download failed.
        if (result == null || result == 0) {
            fileDownload.handleFailure();
        } else {
            fileDownload.handleSuccess();
        }
    }
}
