/*
 * Declares an empty marker interface, with no methods for types to implement.
 */
package com.jalledex.photopuzzle.tags;

public interface PuzzleFlag {
}
