package app.model;

/** Pull-to-refresh header state machine */
public enum RefreshState {
    /**
     * Header pulled, but not far enough to refresh.
     */
    PULL_TO_REFRESH,
    RELEASE_TO_REFRESH,
    /**
     * Refresh in progress; the header stays visible.
     */
    REFRESHING,
}
