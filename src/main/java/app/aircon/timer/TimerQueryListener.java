package app.aircon.timer;

/**
 * The query context a cloud timer pager hands its delete buttons.
 */
public interface TimerQueryListener {
}
