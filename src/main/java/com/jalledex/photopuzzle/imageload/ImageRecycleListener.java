/*
 * Callback that runs after a saved bitmap has been recycled.
 */
package com.jalledex.photopuzzle.imageload;

public interface ImageRecycleListener {

    void onRecycled();
}
