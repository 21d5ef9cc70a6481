/*
 * Assigns an ImageLoader to an ImageEditionActivity's public presenter field from outside the
 * activity.
 */
package com.jalledex.photopuzzle.presentation.imageedition.view;

import com.jalledex.photopuzzle.imageload.ImageLoader;

public final class ImageEditionPresenterInjector {
    public static void setPresenter(ImageEditionActivity activity, ImageLoader presenter) {
        activity.presenter = presenter;
    }
}
