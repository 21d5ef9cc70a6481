package app.ids.board;

public final class BoardViewIds {
    /**
     * Mirrors R.id.viewId so callers can reference it through this class.
     */
    public static final int viewId = R.id.viewId;
}
