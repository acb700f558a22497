package com.rennetix.interfaces;

/**
 * Progress in percent and the outcome of a file download.
 */
public interface IFileDownload {

    void handleProgress(int progress);

    void handleFailure();

    void handleSuccess();
}
