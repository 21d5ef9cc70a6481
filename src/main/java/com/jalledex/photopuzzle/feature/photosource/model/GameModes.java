/*
 * Groups one GameMode for each of four fixed slots (camera, gallery, collection and challenge) and
 * offers a shared default set through its Companion. The fields are final, so a set never changes
 * after construction.
 */
package com.jalledex.photopuzzle.feature.photosource.model;

public final class GameModes {

    public static final GameModesCompanion Companion = new GameModesCompanion();
    /**
     * In the default every mode except Collection is disabled. The names are literal strings rather
     * than catalog2.GameMode names.
     */
    private static final GameModes DEFAULT = new GameModes(new GameMode("Camera", true),
            new GameMode("Gallery", true),
            new GameMode("Collection", false),
            new GameMode("Challenge", true));

    private final GameMode cameraMode;
    private final GameMode galleryMode;
    private final GameMode collectionMode;
    private final GameMode challengeMode;

    public static final class GameModesCompanion {
        private GameModesCompanion() {
        }

        /**
         * Returns the same DEFAULT instance on every call, so all callers share one object.
         */
        public final GameModes getDefault() {
            return GameModes.DEFAULT;
        }
    }

    /**
     * Arguments are stored as given, with no null checks, so a getter returns null if null was
     * passed.
     */
    public GameModes(GameMode cameraMode, GameMode galleryMode, GameMode collectionMode, GameMode challengeMode) {

        this.cameraMode = cameraMode;
        this.galleryMode = galleryMode;
        this.collectionMode = collectionMode;
        this.challengeMode = challengeMode;
    }

    public final GameMode getCameraMode() {
        return cameraMode;
    }

    public final GameMode getGalleryMode() {
        return galleryMode;
    }

    public final GameMode getCollectionMode() {
        return collectionMode;
    }

    public final GameMode getChallengeMode() {
        return challengeMode;
    }
}
