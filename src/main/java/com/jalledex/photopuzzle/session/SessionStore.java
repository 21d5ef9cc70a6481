/*
 * Persists game sessions and finds them again by their string id.
 */
package com.jalledex.photopuzzle.session;

public interface SessionStore {

    public GameSession findById(String id);

    public String save(GameSession gamePlay);
}
