/*
 * Android logging helpers that write every message under the single tag TAG. Each message is
 * prefixed with the calling class and method. Each public method passes its text through
 * buildMessage and then to the matching android.util.Log level, with or without a Throwable. The
 * private constructor keeps the class static-only.
 */
package com.talrinor.utils;

import android.util.Log;

public class AppLog
{

	protected static final String TAG = "com.talrinor";

	private AppLog()
	{
	}

	
	public static void v(String msg)
	{
		Log.v(TAG, buildMessage(msg));
	}

	public static void v(String msg, Throwable thr)
	{
		Log.v(TAG, buildMessage(msg), thr);
	}

	public static void d(String msg)
	{
		Log.d(TAG, buildMessage(msg));
	}

	public static void d(String msg, Throwable thr)
	{
		Log.d(TAG, buildMessage(msg), thr);
	}

	public static void i(String msg)
	{
		Log.i(TAG, buildMessage(msg));
	}

	public static void i(String msg, Throwable thr)
	{
		Log.i(TAG, buildMessage(msg), thr);
	}

	public static void e(String msg)
	{
		Log.e(TAG, buildMessage(msg));
	}

	public static void w(String msg)
	{
		Log.w(TAG, buildMessage(msg));
	}

	public static void w(String msg, Throwable thr)
	{
		Log.w(TAG, buildMessage(msg), thr);
	}

	public static void w(Throwable thr)
	{
		// With an empty message the logged line holds only the "Class.method(): " prefix before
		// the stack trace.
		Log.w(TAG, buildMessage(""), thr);
	}
	
	public static void e(String msg, Throwable thr)
	{
		Log.e(TAG, buildMessage(msg), thr);
	}

	protected static String buildMessage(String msg)
	{
		// Frame 0 is buildMessage and frame 1 is the AppLog method that called it, so index 2 is
		// the code that called that method; calling buildMessage from any other depth names the
		// wrong frame.
		StackTraceElement caller = new Throwable().fillInStackTrace()
				.getStackTrace()[2];
		return new StringBuilder().append(caller.getClassName()).append(".")
				.append(caller.getMethodName()).append("(): ").append(msg)
				.toString();
	}
}
