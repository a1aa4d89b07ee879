/*
 * Lazily created app-wide executor with three fixed worker threads. getInstance is synchronized,
 * so only one instance is ever made.
 */
package com.branefen.ddhapp.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ThreadPool {

	private static ThreadPool instance;

	private ExecutorService executor = Executors.newFixedThreadPool(3);

	public static synchronized ThreadPool getInstance() {
		if (instance == null) {
			instance = new ThreadPool();
		}
		return instance;
	}

	public void execThread(Runnable runnable) {
		// Tasks beyond three wait in the queue until a thread frees.
		executor.execute(runnable);
	}
}
