/*
 * Wraps one ThreadPoolExecutor behind a static instance. getInstance rebuilds that instance after
 * stop has shut it down, and resets both flags. Tasks run through start, which also records the
 * task's toString so the shared thread factory can add it to new thread names.
 */
package com.valritor.bioassay.utils;

import android.os.Build;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtils {
	private static final String TAG = ThreadPoolUtils.class.getName();
	private ThreadPoolExecutor mQueue;
	private static ThreadPoolUtils instance;
	private static AtomicBoolean mStopped = new AtomicBoolean(false);
	private static AtomicBoolean mStart = new AtomicBoolean(false);
	private static String tmpThreadName;

	public static ThreadPoolUtils getInstance() {
		if ((null == instance) || mStopped.get()) {
			instance = new ThreadPoolUtils();
			mStopped.set(false);
			mStart.set(false);
		}
		return instance;
	}

	private ThreadPoolUtils() {
		// Above API 8, the pool has four core threads that may end after one idle second.
		// Otherwise it has two core threads. Because the queue is unbounded, the pool never grows
		// past its core size.
		if (Build.VERSION.SDK_INT > 8) {
			mQueue = new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(), sThreadFactory);
			mQueue.allowCoreThreadTimeOut(true);
		} else {
			mQueue = new ThreadPoolExecutor(2, 4, 1, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(), sThreadFactory);
		}
	}

	public void start(Runnable run) {
		if (!mQueue.isShutdown()) {
			mQueue.execute(run);
			tmpThreadName = run.toString();
			mStart.set(true);
			Log.i(TAG, "Thread pool init");
		}
	}

	public boolean checkFull() {
		boolean isFull = false;
		Log.d(mQueue.getActiveCount() + ",", mQueue.getCompletedTaskCount()
				+ "");
		if (!mQueue.isTerminated() && mStart.get()
				&& mQueue.getCompletedTaskCount() == 4) {
			isFull = true;
		}
		return isFull;
	}

	public void stop() {
		// Once the pool is shut down, start skips execute on this executor, and the next
		// getInstance call creates a new one.
		if (!mStopped.get()) {
			mQueue.shutdown();
			mStopped.set(true);
			mStart.set(false);
		}
	}

	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			// Threads are numbered from 1 in the order they are created. The number is followed
			// directly by the last recorded task text, for example "ThreadPool #2" plus that text.
			return new Thread(r, "ThreadPool #" + mCount.getAndIncrement()
					+ tmpThreadName);
		}
	};
}
