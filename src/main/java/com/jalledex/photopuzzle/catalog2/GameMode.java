package com.jalledex.photopuzzle.catalog2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Describes the game modes; the nested finder looks a mode up by its name.
 */
public enum GameMode {
    CAMERA(false,100),
    GALLERY(false,100),
    COLLECTION(false,0),
    CHALLENGE(true,100);

    public static final GameModeFinder Companion = new GameModeFinder(null);

    // the arguments are not stored
    GameMode(boolean dailyPuzzle,int maxProgress){
    }

    public static final class GameModeFinder {

        private GameModeFinder() {
        }

        // the marker argument only selects this constructor
        public GameModeFinder(DefaultConstructorMarker marker) {
            this();
        }

        public final GameMode findByName(String gameModeName) {
            Intrinsics.checkParameterIsNotNull(gameModeName, "gameModeName");

            // Matches the enum constant name exactly and returns null when nothing matches.
            for(GameMode gameMode: GameMode.values()) {
                if (Intrinsics.areEqual(gameMode.name(), gameModeName)) {
                    return gameMode;
                }
            }

            return null;
        }
    }
}
