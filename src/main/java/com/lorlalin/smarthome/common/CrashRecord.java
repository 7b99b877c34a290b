/*
 * Holds a crash retry count and timestamp, saved as JSON under CRASH_INFO.
 */
package com.lorlalin.smarthome.common;

/**
 * 应用crash记录
 */
public final class CrashRecord
{
  public int retryCount;
  public long timestamp;
}
