/*
 * Handles uncaught exceptions by writing a crash report to a timestamp-named .txt file under
 * logDir. The report is a header of device and app version details followed by the stack traces.
 * The handler then reads the CrashRecord stored in preferences and either relaunches the app at
 * LoadingActivity or exits. While crashes keep arriving within 30 seconds of the first one, at
 * most two relaunches happen; the next crash in that window exits and resets the record.
 * AppGlobals.application and its preferences must be set before a crash reaches this handler.
 */
package com.lorlalin.smarthome.common;

import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.activity.LoadingActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class CrashLogHandler
  implements Thread.UncaughtExceptionHandler
{
  /**
   * The file name is appended to this prefix directly, so it must end with a path separator.
   */
  public final String logDir;

  public CrashLogHandler(String paramString)
  {
    this.logDir = paramString;
  }

  @Override
  public final void uncaughtException(Thread paramThread, Throwable paramThrowable)
  {
    String str2 = new SimpleDateFormat("yyyy_MM_dd-HH_mm_ss").format(new Date(System.currentTimeMillis()));
    StringBuilder localStringBuilder1 = new StringBuilder();
    localStringBuilder1.append("************* Log Head ****************\nTime Of Crash      : ");
    localStringBuilder1.append(str2);
    localStringBuilder1.append("\nDevice Manufacturer: ");
    localStringBuilder1.append(Build.MANUFACTURER);
    localStringBuilder1.append("\nDevice Model       : ");
    localStringBuilder1.append(Build.MODEL);
    localStringBuilder1.append("\nAndroid Version    : ");
    localStringBuilder1.append(Build.VERSION.RELEASE);
    localStringBuilder1.append("\nAndroid SDK        : ");
    localStringBuilder1.append(Build.VERSION.SDK_INT);
    localStringBuilder1.append("\nApp VersionName    : ");
    localStringBuilder1.append(AppGlobals.versionName);
    localStringBuilder1.append("\nApp VersionCode    : ");
    localStringBuilder1.append(AppGlobals.versionCode);
    localStringBuilder1.append("\n************* Log Head ****************\n\n");
    String str1 = localStringBuilder1.toString();
    StringWriter localStringWriter = new StringWriter();
    PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
    paramThrowable.printStackTrace(localPrintWriter);
    // Prints the full trace, then prints each cause in the chain again on its own.
    for (Throwable localThrowable = paramThrowable.getCause(); localThrowable != null; localThrowable = localThrowable.getCause())
      localThrowable.printStackTrace(localPrintWriter);
    localPrintWriter.flush();
    StringBuilder localStringBuilder2 = new StringBuilder();
    localStringBuilder2.append(str1);
    localStringBuilder2.append(localStringWriter.toString());
    String str3 = localStringBuilder2.toString();
    // Names have one-second resolution, so two crashes in the same second target the same file,
    // which FileWriter overwrites.
    String logFilePath = this.logDir + str2 + ".txt";
    File localFile = new File(logFilePath);
    boolean flag2;
    // flag2 ends true only for an existing regular file, or for a new file created after the
    // parent directory was found or made. Otherwise the write is skipped, but the restart logic
    // below still runs.
    if (localFile.exists())
    {
      flag2 = localFile.isFile();
    }
    else
    {
      File localFile1 = localFile.getParentFile();
      if ((localFile1 != null) && (localFile1.exists() ? localFile1.isDirectory() : localFile1.mkdirs()))
      {
        try
        {
          flag2 = localFile.createNewFile();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
          flag2 = false;
        }
      }
      else
      {
        flag2 = false;
      }
    }
    if (flag2)
    {
      // 在子线程中写入崩溃日志
      Future<Boolean> localFuture = Executors.newSingleThreadExecutor().submit(() ->
      {
        try (FileWriter localFileWriter = new FileWriter(logFilePath))
        {
          localFileWriter.write(str3);
          return Boolean.TRUE;
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
          return Boolean.FALSE;
        }
      });
      try
      {
        // get() blocks the crashing thread until the background write returns, so the log is
        // finished before the restart decision and the process kill.
        localFuture.get().booleanValue();
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
      catch (ExecutionException localExecutionException)
      {
        localExecutionException.printStackTrace();
      }
    }
    String str4 = AppGlobals.application.preferences.getString("CRASH_INFO", null);
    long l1 = System.currentTimeMillis();
    // 距上次崩溃超过30秒或重启次数未满2次时重启应用，否则直接退出
    boolean flag1 = false;
    // Example with crashes at 0s, 10s and 20s. The first finds no record, stores {1, 0s} and
    // restarts. The second has count 1 within 30s, so it stores {2, 0s} and restarts. The third
    // has count 2 within 30s, so it stores {1, 20s} and exits.
    if (TextUtils.isEmpty(str4))
    {
      AppGlobals.saveCrashInfo(1, l1, null);
      flag1 = true;
    }
    else
    {
      CrashRecord localCrashRecord = JSON.parseObject(str4, CrashRecord.class);
      if (localCrashRecord == null)
      {
        AppGlobals.saveCrashInfo(1, l1, null);
        flag1 = true;
      }
      else
      {
        long l2 = localCrashRecord.timestamp;
        int n = localCrashRecord.retryCount;
        if (l1 - l2 > 30000L)
        {
          AppGlobals.saveCrashInfo(1, l1, null);
          flag1 = true;
        }
        else if (n >= 2)
        {
          AppGlobals.saveCrashInfo(1, l1, null);
        }
        else
        {
          // The timestamp stays at the first crash of the window, so the 30-second limit counts
          // from there and not from the latest crash.
          localCrashRecord.timestamp = l2;
          localCrashRecord.retryCount = n + 1;
          AppGlobals.saveCrashInfo(localCrashRecord.retryCount, l2, localCrashRecord);
          flag1 = true;
        }
      }
    }
    if (flag1)
    {
      BaseApplication localBaseApplication = AppGlobals.application;
      localBaseApplication.finishAllActivities();
      Intent localIntent = new Intent(localBaseApplication, LoadingActivity.class);
      // FLAG_ACTIVITY_NEW_TASK lets the start succeed without an Activity context; CLEAR_TOP
      // removes any copies of LoadingActivity above it.
      localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      localBaseApplication.startActivity(localIntent);
      Process.killProcess(Process.myPid());
    }
    else
    {
      AppGlobals.application.finishAllActivities();
      Process.killProcess(Process.myPid());
      System.exit(1);
    }
  }
}
