/*
 * Navigation after a result, either to the next screen or to the store page.
 */
package com.jalledex.photopuzzle.result;

import com.jalledex.photopuzzle.result.model.CompletedPuzzle;

public interface ResultNavigator {

    void openNextScreen(CompletedPuzzle completedPuzzle);

    void openStorePage();
}
