/*
 * Holds one shared cached thread pool and runs submitted tasks on it, reusing idle threads and
 * creating new ones when none are free.
 */
package com.zenlerix.framework.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolFactory {

	public static ThreadPoolFactory instance = new ThreadPoolFactory();
	
	public ExecutorService executorService;
	
	private ThreadPoolFactory()
	{
		executorService = Executors.newCachedThreadPool();		
	}
	
	public static ThreadPoolFactory getInstance()
	{
		return instance;
	}
	public void startNewThread(Runnable runnable) {	
		executorService.execute(runnable);	
	}
}
