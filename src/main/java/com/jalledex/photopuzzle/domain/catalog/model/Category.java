/*
 * Value object for one category: an id, a name resource id, a prize, a locked flag and a puzzle
 * list. Only the name id and the puzzles have getters. All five fields take part in equals,
 * hashCode and toString.
 */
package com.jalledex.photopuzzle.domain.catalog.model;

import java.util.List;
import java.util.Objects;

public final class Category {

	private final int categoryId;
	private final int nameResourceId;
	private final int prize;
	private final boolean locked;
	private final List<Puzzle> puzzles;

	public Category(int categoryId, int nameResourceId, int prize, boolean isLocked, List<Puzzle> puzzles) {
		this.categoryId = categoryId;
		this.nameResourceId = nameResourceId;
		this.prize = prize;
		// The constructor parameter isLocked is stored as locked, and toString prints it under the
		// label isLocked.
		this.locked = isLocked;
		this.puzzles = puzzles;
	}

	public int getNameResourceId() {
		return this.nameResourceId;
	}

	public List<Puzzle> getPuzzles() {
		return this.puzzles;
	}

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Category)) return false;

		Category category = (Category) o;

		return categoryId == category.categoryId && nameResourceId == category.nameResourceId
				&& prize == category.prize && locked == category.locked && Objects.equals(puzzles, category.puzzles);
	}

	@Override public int hashCode() {
		// Folds the fields with a factor of 31 in the same order that equals compares them, and a
		// null list adds 0. For example, categoryId 1 and nameResourceId 2 with every other field
		// 0 or null give 1, then 33, 1023, 31713 and finally 983103.
		int result = categoryId;
		result = 31 * result + nameResourceId;
		result = 31 * result + prize;
		result = 31 * result + (locked ? 1 : 0);
		result = 31 * result + (puzzles != null ? puzzles.hashCode() : 0);
		return result;
	}

	@Override public String toString() {
		return "Category(categoryId=" + this.categoryId + ", nameResourceId=" + this.nameResourceId + ", "
				+ "prize=" + this.prize + ", isLocked=" + this.locked + ", puzzles=" + this.puzzles + ")";
	}
}
