package com.jalledex.photopuzzle.feature.photosource;

import android.net.Uri;

/**
 * View notified about picked photos.
 */
public interface PhotoPickerView {

    /**
     * Shows the image picked from the given Uri.
     *
     * @param image the image picked as external Uri
     */
    void showImage(Uri image);

    /**
     * Closes the view.
     */
    void onClose();
}
