/*
 * Lists the four states a game session can be in, each with a fixed integer code that fromCode
 * maps back to its state.
 */
package com.jalledex.photopuzzle.session;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum GameState {

    PLAYING(1),

    PAUSED(0),

    COMPLETED(2),

    CANCELED(-1);

    private final int code;

    public final int getCode() {
        return this.code;
    }

    GameState(int code) {
        this.code = code;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Searches all values in a linear scan; an unmatched code such as 3 returns null. Codes
         * differ from ordinals: PAUSED has ordinal 1 but code 0.
         */
        public final GameState fromCode(int code) {
            GameState[] states = GameState.values();
            for (GameState state : states) {
                if (state.getCode() == code) {
                    return state;
                }
            }
            return null;
        }
    }

    public static final Companion Companion = new Companion(null);

}
