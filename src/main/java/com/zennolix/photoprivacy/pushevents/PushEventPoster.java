/*
 * Synchronous entry points that run a posting task on the calling thread and report its result
 * through an AtomicBoolean filled by the callback.
 */
package com.zennolix.photoprivacy.pushevents;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushEventPoster {

	/**
	 * 静态常量对象，使用该对象做同步锁
	 */
	public static final Object lock = new Object();

	/**
	 * 同步方式上报数据库中满足上报条件的事件（改方法需要要求使用方在异步环境中调用）
	 */
	public static void postAsapEventsToServerSync() {
		// The shared lock keeps this urgent batch post from running at the same time as the common
		// one below.
		synchronized (lock) {
			//同步执行紧急事件上报任务
			new AsapPostersTask(null).run();
		}
	}

	/**
	 * 上报一般性而事件
	 */
	public static boolean postCommonEventsToServerAndPostSpecialEventsByAClientSync() {

		// The result stays false unless the task's callback sets it before run returns.
		synchronized (lock) {
			AtomicBoolean post_result = new AtomicBoolean(false);
			new PostersTask(post_result::set).run();
			return post_result.get();
		}
	}

	/**
	 * 同步上报自定义的事件
	 * @return 上报结果
	 */
	public static boolean postSpecifyEventsToServerAndFailedPushByAClientSync(List<Map<String, Object>> needPostMapList) {
		// Takes no lock; the result stays false unless the task's callback sets it.
		AtomicBoolean post_result = new AtomicBoolean(false);
		new PostMapListTask(post_result::set, needPostMapList).run();
		return post_result.get();
	}
}
