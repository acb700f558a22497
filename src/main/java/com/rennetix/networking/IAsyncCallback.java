package com.rennetix.networking;

/**
 * Receives the result of a background task on the main thread.
 */
public interface IAsyncCallback<T> {

    void onPostExecute(T object);
}
