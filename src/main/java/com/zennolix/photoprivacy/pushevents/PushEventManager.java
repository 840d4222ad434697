/*
 * Static hub for the event pipeline: it saves event entities to x_push, loads pending ones,
 * changes their up_state, deletes posted ones, stores upload config from the server, and schedules
 * the urgent-post worker. Database work runs on the diskIO executor; the AndWait helpers block the
 * caller on the future and swallow errors. PosterFactory builds the task lists that PostersTask
 * and AsapPostersTask post. Each list task loads its rows in generateNeedPushMapList and marks
 * them 1 in startPost. On success it deletes them, and on failure it resets them to 0. Common
 * events are only stored and later sent in batches; immediate ones go through ImmediatePoster.
 */
package com.zennolix.photoprivacy.pushevents;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.db.XLTopDatabase;
import com.zennolix.photoprivacy.pushevents.creator.EventDataCreator;
import com.zennolix.photoprivacy.util.HttpProxyUtil;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 事件数据、发送任务集合
 */
public abstract class PushEventManager {
	/**
	 * 静态方法，获取普通事件最大缓存时长
	 *
	 * @return 普通事件最大缓存时长
	 */
	public static long commonEventMaxSaveTimeMills() {
		int day = PreferenceFacade.getInstance().getInt("invalid_uploadlog_day_from_server", 30);
		// Example: the default 30 days gives 30 * 86400 * 1000 = 2,592,000,000 ms.
		return day * 86400 * 1000L;
	}

	/**
	 * Blocks until the delete-and-purge transaction finishes on diskIO. Database and wait errors
	 * are swallowed, so the caller cannot tell whether rows were removed.
	 */
	private static void deleteFromPushEventDbAndWait(List<PushEventEntity> entities) {

		if (entities == null || entities.isEmpty()) {
			return;
		}

		final ListenableFuture<Void> insert = Futures.submit(new Callable<Void>() {
			@Override
			public Void call() {
				try {
					XLTopDatabase.getInstance(AppContextHolder.getGlobalContext())
							.pushEventDao().deleteAndClearExpired(entities);
				} catch (Throwable ignore) {
				}
				return null;
			}
		}, AppExecutors.getInstance().diskIO());

		try {
			insert.get();
		} catch (Throwable ignore) {
		}
	}

	/**
	 * KEEP under the name event_plan_worker leaves a pending or running request alone and drops
	 * the new one, so repeated failures queue at most one EventsAsapWorker. That worker waits for
	 * a connected network, and scheduling errors are ignored.
	 */
	public static void doPlanWorker() {

		if (AppLogger.debugEnabled)
			AppLogger.debug("post_event_r", "do Plan Worker");

		try {
			OneTimeWorkRequest worker = new OneTimeWorkRequest.Builder(EventsAsapWorker.class)
					.setConstraints(
							new Constraints.Builder()
									.setRequiredNetworkType(NetworkType.CONNECTED)
									.build()
					)
					.build();

			WorkManager.getInstance(AppContextHolder.getGlobalContext())
					.enqueueUniqueWork(
							"event_plan_worker",
							ExistingWorkPolicy.KEEP,
							worker
					);

		} catch (Exception ignore) {
		}
	}

	public static void deleteEvents(List sourceData) {
		deleteFromPushEventDbAndWait(sourceData);
	}

	/**
	 * Returns at most 30 pending rows whose event_id appears in the given list.
	 */
	public static List loadNotPushedExcludingEventIds(List false_exclude_eventids_from_server) {
		return loadAllNotPushedAndExcludeEventIdsSync(false_exclude_eventids_from_server);
	}

	public static List loadNotPushedEvents() {
		return loadAllNotPushedSync();
	}

	public static List loadAsapNotPushedEvents() {
		return loadAsapEventsNotPushedSync();
	}

	/**
	 * Returns at once. OnFinished runs on diskIO after the insert, whether or not it succeeded, or
	 * on the caller's thread when the list is null or empty.
	 */
	public static void saveEventsAsync(List createEntities, Runnable OnFinished) {
		saveToPushEventDb(createEntities, OnFinished);
	}

	public static void updateEventsUpState(List sourceData, int stateSuccess) {
		updatePushEventDbToStateAndWait(sourceData, stateSuccess);
	}

	/**
	 * The limit of 30 caps each batch. Any database error yields an empty list, which looks the
	 * same as having nothing to post.
	 */
	private static List<PushEventEntity> loadAllNotPushedAndExcludeEventIdsSync(List<String> eventIdsList) {
		try {
			return XLTopDatabase.getInstance(AppContextHolder.getGlobalContext())
					.pushEventDao().loadNotifyNotPushSync(System.currentTimeMillis(), 30, eventIdsList);
		} catch (Throwable ignore) {
		}
		return Collections.emptyList();
	}

	private static List<PushEventEntity> loadAllNotPushedSync() {
		try {
			return XLTopDatabase.getInstance(AppContextHolder.getGlobalContext())
					.pushEventDao().loadAllNotPushSync(System.currentTimeMillis(), 30);
		} catch (Throwable ignore) {
		}
		return Collections.emptyList();
	}

	/**
	 * Has no batch cap, unlike the common-event loads.
	 */
	private static List<PushEventEntity> loadAsapEventsNotPushedSync() {
		try {
			return XLTopDatabase.getInstance(AppContextHolder.getGlobalContext())
					.pushEventDao().loadNeedPostAsapEntityListSync(System.currentTimeMillis());
		} catch (Throwable ignore) {
		}
		return Collections.emptyList();
    }

	private static void saveToPushEventDb(List<PushEventEntity> entities, Runnable OnFinished) {

		if (entities == null || entities.isEmpty()) {
			if (OnFinished != null) OnFinished.run();
			return;
		}

		AppExecutors.getInstance().diskIO().execute(() -> {
			try {
				XLTopDatabase.getInstance(AppContextHolder.getGlobalContext())
						.pushEventDao().insertAll(entities);
			} catch (Throwable e) {
				if (OnFinished != null) {
					OnFinished.run();
				}
				return;
			}
			if (OnFinished != null) OnFinished.run();
		});
	}

	/**
	 * Returns true only when insertAll completed. Null or empty input returns false without
	 * touching the database, and a wait failure also gives false.
	 */
	public static boolean saveToPushEventDbAndWait(List<PushEventEntity> entities) {

		if (entities == null || entities.isEmpty()) {
			return false;
		}

		final ListenableFuture<Boolean> insert = Futures.submit(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				try {
					XLTopDatabase.getInstance(AppContextHolder.getGlobalContext())
							.pushEventDao().insertAll(entities);
					return true;
				} catch (Throwable e) {
					return false;
				}
			}
		}, AppExecutors.getInstance().diskIO());

		try {
			return insert.get();
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * enabled is parsed from its string form, so only text equal to true, ignoring case, enables
	 * uploads. invalid_uploadlog_day goes through Double, so 7 and 7.0 both give 7 days. A missing
	 * or non-numeric day count throws before anything is stored, and the outer catch then forces
	 * uploads on.
	 */
	public static void saveUpLogConfigFromServer(Map<String, Object> response_map) {
		try {
			Object log_obj = response_map.get("up_log");
			if (AppLogger.debugEnabled)
				AppLogger.debug("post_event_r", "up log object:" + log_obj);
			if (log_obj instanceof Map) {

				Map<String, Object> log_obj_map = (Map<String, Object>) log_obj;

				boolean open = Boolean.parseBoolean(String.valueOf(log_obj_map.get("enabled")));
				int days = Double.valueOf(String.valueOf(
						log_obj_map.get("invalid_uploadlog_day"))).intValue();

				if (AppLogger.debugEnabled)
					AppLogger.debug("post_event_r",
							" open:" + open + "," +
									"invalid days:" + days);

				setInvalidUploadLogDay(days);

				PreferenceFacade.getInstance()
						.putBoolean("up_log_enabled_from_server", open);

				// If false_exclude_eventids is missing, new HashSet<>(null) throws and the catch
				// stores an empty set. With uploads disabled, the filtered query then matches no
				// rows.
				String needUpEvents = "false_exclude_eventids_from_server";

				try {
					List<String> false_excludes = (List<String>) log_obj_map
							.get("false_exclude_eventids");

					PreferenceFacade.getInstance()
							.putStringSet(needUpEvents, new HashSet<>(false_excludes));
				} catch (Throwable ignore) {
					PreferenceFacade.getInstance()
							.putStringSet(needUpEvents, new HashSet<String>());
				}

			}
		} catch (Throwable ignore) {
			PreferenceFacade.getInstance()
					.putBoolean("up_log_enabled_from_server", true);
		}
	}

	private static void setInvalidUploadLogDay(int days) {
		PreferenceFacade.getInstance().putInt("invalid_uploadlog_day_from_server", days);
	}

	/**
	 * Sets up_state on the passed objects before updating, so anyone holding them sees the new
	 * state even if the database update fails; blocks until done.
	 */
	private static void updatePushEventDbToStateAndWait(List<PushEventEntity> entities, final int upState) {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		final ListenableFuture<Void> insert = Futures.submit(new Callable<Void>() {
					@Override
					public Void call() {
						for (PushEventEntity entity : entities) {
							entity.setUp_state(upState);
						}
						try {
							XLTopDatabase.getInstance(AppContextHolder.getGlobalContext())
									.pushEventDao().update(entities);
						} catch (Throwable ignore) {
						}
						return null;
					}
				},
				AppExecutors.getInstance().diskIO());

		try {
			insert.get();
		} catch (Throwable ignore) {
		}
	}

	@SuppressWarnings("all")
	public static class PosterFactory {

		@NonNull
		public static List<AbstractPostTask<?>> getNeedPostAsapPosters() {
			List<AbstractPostTask<?>> posters = new ArrayList<>();
			// An intercepted network yields an empty list rather than a task that would fail.
			if (HttpProxyUtil.isInterceptNet(false)) {
				// 如果不通，就不测试直接失败
				return posters;
			}
			//紧急事件上报任务
			posters.add(new AsapPostTask());
			return posters;
		}

		public static List<AbstractPostTask<?>> getPosters() {
			List<AbstractPostTask<?>> posters = new ArrayList<>();
			if (HttpProxyUtil.isInterceptNet(false)) {
				// 如果不通，就不测试直接失败
				return posters;
			}
			//普通批量事件上报任务
			posters.add(new CommonEventPostTask());
			return posters;
		}
	}

	public static class CommonEventPostTask extends AbstractPostTask<List<PushEventEntity>> {

		/**
		 * Defaults to true, so until the server sends up_log every pending event is loaded.
		 */
		private static boolean canUpLog() {
			return PreferenceFacade.getInstance()
					.getBoolean("up_log_enabled_from_server", true);
		}

		@NonNull
		private static List<PushEventEntity> createEntities(List<EventDataCreator<?>> creators) {

			List<PushEventEntity> entityArrayList = new ArrayList<>();
			for (EventDataCreator<?> creator : creators) {
				boolean isOpen = creator.isOpen();
				if (AppLogger.debugEnabled) {
					AppLogger.debug("post_event_r",
							"event id:" + creator.getEventId() + ",isOpen:" + isOpen);
				}
				if (isOpen) {
					try {
						Map<String, Object> it = creator.createData();
						PushEventEntity pojo = PushEventEntity.newEntity(it,
								creator.eventMaxSavedTimeMills(),
								creator.needPostAsEarlyAsPossible());
						entityArrayList.add(pojo);
					} catch (Throwable e) {
						if (AppLogger.debugEnabled)
							AppLogger.error("post_event_r", "create event body failed ,msg:" + e
									.getMessage());
					}
				}
			}
			return entityArrayList;
		}

		private static List<String> getFalse_exclude_eventids_from_server() {
			return new ArrayList<>(PreferenceFacade.getInstance().getStringSet
					("false_exclude_eventids_from_server"));
		}

		public static void sendEvent(EventDataCreator<?> eventCreator) {
			sendEvent(Collections.<EventDataCreator<?>>singletonList(eventCreator), null);
		}

		public static void setUpInterval(int interval) {
			PreferenceFacade.getInstance()
					.putInt("up_event_interval_seconds", interval);
		}

		/**
		 * Server interval in seconds, floored at 10: a stored 5 gives 10,000 ms and 60 gives
		 * 60,000 ms.
		 */
		private long upInterval() {
			return Math.max(10,
					PreferenceFacade.getInstance().getInt("up_event_interval_seconds", 10)
			) * 1000L;
		}

		/**
		 * Written only from postSuccess, so a failed batch does not push back the next allowed
		 * attempt.
		 */
		public static void updateSyncTime(long currentTimeMillis) {
			PreferenceFacade.getInstance()
					.putLong("async_up_last_time", currentTimeMillis);
		}

		@Override
		public void postFailure() {
			super.postFailure();
			// Resets the rows to pending so a later batch picks them up again.
			PushEventManager.updateEventsUpState(sourceData, 0);
		}

		@Override
		public void postSuccess() {
			super.postSuccess();
			updateSyncTime(System.currentTimeMillis());
			// The delete also purges expired rows of any state.
			PushEventManager.deleteEvents(sourceData);
		}

		@Override
		public boolean preCheck() {
			long upInterval = upInterval();
			long l = System.currentTimeMillis() -
					PreferenceFacade.getInstance().getLong("async_up_last_time", 0L);

			if (AppLogger.debugEnabled) {
				AppLogger.debug("post_event_r",
						"async event config intval:" + upInterval + ",real intval:" + l);
			}
			return l > upInterval;
		}

		@Override
		public void startPost() {
			super.startPost();
			// Marks the rows in flight (1), so the pending queries, which require up_state 0, skip
			// them until success or failure.
			PushEventManager.updateEventsUpState(sourceData, 1);
		}

		public static void sendEvent(EventDataCreator<?> eventCreator, Runnable onFinish) {
			sendEvent(Collections.<EventDataCreator<?>>singletonList(eventCreator), onFinish);
		}

		@Override
		public List<Map<String, Object>> changeToMapList(List<PushEventEntity> pushEventEntities) {
			List<Map<String, Object>> needPostMapList = new ArrayList<>();
			for (PushEventEntity entity : pushEventEntities) {
				needPostMapList.add(entity.getEvent_content());
			}
			return needPostMapList;
		}

		@Override
		public List<PushEventEntity> getData() {

			try {

				// When uploads are enabled, every pending event is eligible; otherwise only event
				// ids from the server list are loaded.
				if (canUpLog())
					return PushEventManager.loadNotPushedEvents();

				return PushEventManager.loadNotPushedExcludingEventIds(getFalse_exclude_eventids_from_server());

			} catch (Throwable ignore) {
			}
			return Collections.emptyList();
		}

		/**
		 * Runs on localWorkIO and only stores entities; posting happens later when PostersTask
		 * runs. onFinish also runs when building or scheduling throws, so callers are not left
		 * waiting.
		 */
		public static void sendEvent(final List<EventDataCreator<?>> creators, final Runnable onFinish) {

			AppExecutors.getInstance().localWorkIO().execute(new Runnable() {
				@Override
				public void run() {
					try {
						if (AppLogger.debugEnabled)
							AppLogger.debug("post_event_r", "common events happened");
						// 只保存，不发送，之后批量上报
						List<PushEventEntity> createEntities = createEntities(creators);
						PushEventManager.saveEventsAsync(createEntities, onFinish);
					} catch (Throwable e) {
						if (AppLogger.debugEnabled)
							AppLogger.errorTrace("post_event_r", "generate data interruption", e);
						if (onFinish != null) {
							onFinish.run();
						}
					}
				}
			});
		}

	}

	/**
	 * getData and changeToMapList return null. Only the static sendEvent overloads do work,
	 * handing the creators to an ImmediatePoster on networkIO.
	 */
	public static class ImmediatePostTask extends AbstractPostTask<PushEventEntity> {

		@Override
		public List<Map<String, Object>> changeToMapList(PushEventEntity pushEventEntity) {
			return null;
		}

		@Override
		public PushEventEntity getData() {
			return null;
		}

		/**
		 * 立即上报单个事件
		 */
		public static void sendEvent(EventDataCreator<?> creator) {
			PushEventManager.ImmediatePostTask.sendEvent(Collections.<EventDataCreator<?>>singletonList(creator));
		}

		public static void sendEvent(List<EventDataCreator<?>> dataCreators) {
			AppExecutors.getInstance().networkIO().execute(new ImmediatePoster(dataCreators));
		}
	}

	/**
	 * 紧急事件上报
	 */
	public static class AsapPostTask extends AbstractPostTask<List<PushEventEntity>> {
		/**
		 * Private, so only code inside PushEventManager, such as PosterFactory, can create it.
		 */
		private AsapPostTask() {
		}

		@Override
		public void postFailure() {
			super.postFailure();
			PushEventManager.updateEventsUpState(sourceData, 0);
		}

		@Override
		public void postSuccess() {
			super.postSuccess();
			PushEventManager.deleteEvents(sourceData);
		}

		@Override
		public void startPost() {
			super.startPost();
			PushEventManager.updateEventsUpState(sourceData, 1);
		}

		@Override
		public List<Map<String, Object>> changeToMapList(List<PushEventEntity> events) {
			if (events == null || events.isEmpty())
				return Collections.emptyList();

			List<Map<String, Object>> list = new ArrayList<>();

			for (PushEventEntity entity : events) {
				Map<String, Object> map = new HashMap<>(entity.getEvent_content());
				map.put("plan_flag", true);
				list.add(map);
			}
			return list;

		}

		@Override
		public List<PushEventEntity> getData() {
			// Loads every pending, unexpired row with post_asap set.
			return PushEventManager.loadAsapNotPushedEvents();
		}
	}

	/**
	 * 事件上报任务抽象，可以通过抽象方法获取待上报数据集合，
	 * 成功或失败后进行上报状态改变
	 *
	 * @param <SourceData> 源数据
	 */
	public abstract static class AbstractPostTask<SourceData> {
		/**
		 * Set by generateNeedPushMapList and read by the subclass state hooks, so it must be
		 * loaded first. When it is null or empty, the update and delete helpers do nothing.
		 */
		public SourceData sourceData;

		public void startPost() {
			if (AppLogger.debugEnabled) {
				AppLogger.debug("post_event_r", "post event start");
			}
		}

		public void postSuccess() {
			if (AppLogger.debugEnabled) {
				AppLogger.debug("post_event_r", "post event success");
			}
		}

		public void postFailure() {
			if (AppLogger.debugEnabled) {
				AppLogger.debug("post_event_r", "post event failure");
			}
		}

		public boolean preCheck() {
			return true;
		}

		/**
		 * A failing conversion yields an empty list, but sourceData still keeps the loaded rows.
		 */
		public final List<Map<String, Object>> generateNeedPushMapList() {
			sourceData = getData();
			try {
				return changeToMapList(sourceData);
			} catch (Throwable ignore) {
			}
			return Collections.emptyList();
		}

		/**
		 * 源数据转化为 map list
		 *
		 * @param sourceDataList 源数据
		 * @return map list
		 */
		public abstract List<Map<String, Object>> changeToMapList(SourceData sourceDataList);

		/**
		 * 获取需要上报的数据
		 *
		 * @return 需要上报的数据
		 */
		public abstract SourceData getData();

	}

}
