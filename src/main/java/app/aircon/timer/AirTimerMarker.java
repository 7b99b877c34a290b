/*
 * Empty marker interface with no members or behaviour.
 */
package app.aircon.timer;

public interface AirTimerMarker {}
