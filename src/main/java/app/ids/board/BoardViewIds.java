/*
 * Exposes a generated view resource id as a constant for board code.
 */
package app.ids.board;

import com.jalledex.photoPuzzle.R;

public final class BoardViewIds {
    public static final int viewId = R.id.viewId;
}
