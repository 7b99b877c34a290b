/*
 * Declares an empty abstract class with no members.
 */
package com.lorlalin.smarthome.common;

public abstract class AcModeSwitchMap {
}
