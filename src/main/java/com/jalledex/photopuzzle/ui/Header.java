/*
 * Immutable value holding a screen title and whether a back control is shown. setupHeader reads
 * it, and equality, hashing and toString cover both fields.
 */
package com.jalledex.photopuzzle.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Header {


   private final String title;

   private final boolean showBack;

    public final boolean getShowBack() {
        return this.showBack;
    }


    public final String getTitle() {
        return this.title;
    }



    public Header(String title, boolean showBack) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
        this.showBack = showBack;
    }

    @Override
    public String toString() {
        return "Header(title=" + this.title + ", showBack=" + this.showBack + ")";
    }

    @Override
    public int hashCode() {
        String title = this.title;
        // Computes the title's hash times 31, plus 1 when showBack is true. The constructor
        // rejects a null title, so the 0 branch is not reached.
        int result = (title != null ? title.hashCode() : 0) * 31;
        return result + (this.showBack ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once. Otherwise, another Header with an equal title and
        // the same flag is equal.
        if (this != other) {
            if (other instanceof Header) {
                Header header = (Header)other;
                if (Intrinsics.areEqual(this.title, header.title) && this.showBack == header.showBack) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
