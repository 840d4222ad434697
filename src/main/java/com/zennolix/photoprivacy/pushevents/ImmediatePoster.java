/*
 * Turns a batch of event creators into entities and posts their content synchronously on the
 * calling thread. If the post fails or the network is intercepted, it stores the entities in the
 * event table. If any of them is marked for early posting, it then schedules the unique background
 * worker. Creators that are closed, or that throw while building data, are skipped. run catches
 * every Throwable, so failures stay inside it.
 */
package com.zennolix.photoprivacy.pushevents;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.pushevents.creator.EventDataCreator;
import com.zennolix.photoprivacy.util.HttpProxyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("all")
public class ImmediatePoster implements Runnable {
	/**
	 * Held by reference and read only; an empty list makes run return at once.
	 */
	public final List<EventDataCreator<?>> eventCreators;

	public ImmediatePoster(@NonNull List<EventDataCreator<?>> eventCreators) {
		Objects.requireNonNull(eventCreators);
		this.eventCreators = eventCreators;
	}

	/**
	 * The entities are saved only after a failed post, and the save is awaited. The worker is
	 * scheduled only when saveToPushEventDbAndWait reports true and at least one entity is urgent.
	 */
	private void doAllWork() {
		List<PushEventEntity> entities = toDbEntity();
		List<Map<String, Object>> needPostMapList = toMapListData(entities);
		// An empty map list means every creator was closed or failed, so nothing is posted or
		// saved.
		if (!needPostMapList.isEmpty()) {
			boolean post_result = false;
			// 如果不通，就不测试直接失败
			if (HttpProxyUtil.isInterceptNet(false)) {
				post_result = false;
			} else {
				// 否则同步上报这些事件
				post_result = PushEventPoster.postSpecifyEventsToServerAndFailedPushByAClientSync(needPostMapList);
			}

			if (AppLogger.debugEnabled)
				AppLogger.debug("post_event_r", "ImmediatelyPoster post result:" + post_result);

			if (!post_result) {
				boolean need_post_asap = hasAsapEvents(entities);

				if (AppLogger.debugEnabled)
					AppLogger.debug("post_event_r", "ImmediatelyPoster need post asap event:" + need_post_asap);

				boolean saved = PushEventManager.saveToPushEventDbAndWait(entities);

				if (AppLogger.debugEnabled)
					AppLogger.debug("post_event_r", "ImmediatelyPoster, save to db success:" + saved);

				if (saved && need_post_asap) {
					if (AppLogger.debugEnabled)
						AppLogger.debug("post_event_r", "need post asap, start plan worker");
					PushEventManager.doPlanWorker();
				}
			}
		}
	}

	/**
	 * Returns true at the first entity with post_asap set; an empty list gives false.
	 */
	private boolean hasAsapEvents(List<PushEventEntity> entities) {
		for (PushEventEntity entity : entities) {
			if (entity.isPost_asap()) {
				return true;
			}
		}
		return false;
	}

	@NonNull
	private List<PushEventEntity> toDbEntity() {
		ArrayList<PushEventEntity> entityArrayList = new ArrayList<>();
		for (EventDataCreator<?> eventCreator : eventCreators) {
			if (AppLogger.debugEnabled) {
				AppLogger.debug("post_event_r", "event id:" + eventCreator.getEventId() + ",enabled:" + eventCreator
						.isOpen());
			}
			// Closed creators are skipped. A creator whose createData or entity build throws is
			// logged and dropped, so one bad event does not stop the rest.
			if (eventCreator.isOpen()) {
				try {
					Map<String, Object> it = eventCreator.createData();
					PushEventEntity pojo = PushEventEntity.newEntity(it, eventCreator.eventMaxSavedTimeMills(),
							eventCreator.needPostAsEarlyAsPossible());
					CollectionUtils.addToListIfNotNull(entityArrayList, pojo);
				} catch (Throwable e) {
					if (AppLogger.debugEnabled)
						AppLogger.error("post_event_r", "create event body failed,msg:" + e.getMessage());
				}
			}
		}
		return entityArrayList;
	}

	@NonNull
	private List<Map<String, Object>> toMapListData(List<PushEventEntity> entities) {
		List<Map<String, Object>> needPostMapList = new ArrayList<>();
		for (PushEventEntity entity : entities) {
			needPostMapList.add(entity.getEvent_content());
		}
		return needPostMapList;
	}

	@Override
	public void run() {

		if (AppLogger.debugEnabled)
			AppLogger.debug("post_event_r", "ImmediatelyPoster,event count:" + eventCreators.size());

		// An empty creator list returns before any network check or database work.
		if (eventCreators.isEmpty()) {
			return;
		}

		try {
			doAllWork();
		} catch (Throwable throwable) {
			if (AppLogger.debugEnabled)
				AppLogger.errorTrace("post_event_r", "ImmediatelyPoster has exc:", throwable);
		}
	}
}
