package app.aircon.timer;

/**
 * What a member list hands its remove buttons: the share screen that asks before a member is
 * removed.
 */
public interface AirConditionState {
}
