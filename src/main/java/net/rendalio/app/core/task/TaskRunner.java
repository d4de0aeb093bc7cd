/*
 * Runs one piece of work off the main thread and delivers its result back on that thread.
 * Subclasses supply doInBackground and may override the two hooks. status moves from PENDING to
 * RUNNING when execute is called, and to FINISHED only after onPostExecute has returned, so it
 * still reads RUNNING inside onPostExecute.
 */
package net.rendalio.app.core.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs doInBackground on a pool thread. onPreExecute runs on the thread that calls execute,
 * onPostExecute on the main thread.
 */
public abstract class TaskRunner<Params, Progress, Result> {

	public enum TaskStatus {
		PENDING, RUNNING, FINISHED
	}

	/**
	 * Shared by every runner and by HttpClient's downloads. Idle cached threads are reused, and
	 * daemon threads do not keep the JVM alive.
	 */
	public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "TaskRunner");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Bound to the main looper, so posted results run on the main thread no matter which thread
	 * built the runner.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private volatile TaskStatus status = TaskStatus.PENDING;

	public TaskStatus getStatus() {
		return status;
	}

	@SafeVarargs
	public final TaskRunner<Params, Progress, Result> execute(final Params... params) {
		status = TaskStatus.RUNNING;
		onPreExecute();
		THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Result result = doInBackground(params);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result);
						status = TaskStatus.FINISHED;
					}
				});
			}
		});
		return this;
	}

	protected void onPreExecute() {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}
}
