package com.zenlerix.framework.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the shared thread pool and then hands the result back to the UI thread.
 */
public class AsyncTaskFactory {

	/**
	 * Runs off the UI thread.
	 */
	public interface IProgressCallback {
		void progressCallback(AsyncResult result);
	}

	/**
	 * Runs on the UI thread once progressCallback has returned.
	 */
	public interface IResultCallback {
		void resultCallback(AsyncResult result);
	}

	/**
	 * Passed from progressCallback to resultCallback; the callers keep their results themselves, so
	 * it carries nothing.
	 */
	public static class AsyncResult {
	}

	/**
	 * Bound to the main looper however the factory was made, so every resultCallback runs on the
	 * UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public static AsyncTaskFactory getNewInstance() {
		return new AsyncTaskFactory();
	}

	public void addSyncTask(final IProgressCallback progress, final IResultCallback result) {
		ThreadPoolFactory.getInstance().startNewThread(new Runnable() {
			@Override
			public void run() {
				// One object per task, shared by both callbacks.
				final AsyncResult asyncResult = new AsyncResult();
				// If this throws, nothing is posted and resultCallback never runs for this task.
				progress.progressCallback(asyncResult);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						result.resultCallback(asyncResult);
					}
				});
			}
		});
	}
}
