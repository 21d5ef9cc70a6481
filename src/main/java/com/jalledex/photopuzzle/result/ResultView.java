package com.jalledex.photopuzzle.result;

import com.jalledex.photopuzzle.result.model.CompletedPuzzle;

/**
 * Shows the interstitial ad, the rating prompt and the finished puzzle's result.
 */
public interface ResultView {

    void showInterstitialAd();

    void showRatingPrompt();

    void showResult(CompletedPuzzle model);
}
