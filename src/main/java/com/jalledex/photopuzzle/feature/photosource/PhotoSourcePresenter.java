/*
 * Declares the three actions of the photo source screen: showing game modes, loading a picked
 * image, and closing the picker.
 */
package com.jalledex.photopuzzle.feature.photosource;

import android.net.Uri;

import com.jalledex.photopuzzle.ui.presenter.Presenter;

public interface PhotoSourcePresenter extends Presenter<GameModeView, PhotoPickerView> {

    public abstract void close();

    public abstract void loadImage(Uri uri);

    public abstract void loadGameModes();

}
