package com.zennolix.photoprivacy.transfer.progress;

import com.zennolix.photoprivacy.common.utils.XEventsLiveData;

/**
 * The transfer's event streams: task changes (FileInfoEvent), the session's progress
 * (ProgressManagerEvent) and the unfinished task counts (TaskCountEvent). Posts come from any
 * thread and reach the observers on the main thread; each stream keeps its last value.
 */
public class EventPosterManager {
    private static volatile EventPosterManager instance;

    private final XEventsLiveData<FileInfoEvent> fileInformationEventPoster = new XEventsLiveData<>();
    private final XEventsLiveData<ProgressManagerEvent> progressManagerEventPoster = new XEventsLiveData<>();
    private final XEventsLiveData<TaskCountEvent> unfinishedTaskCountEventPoster = new XEventsLiveData<>();

    public static EventPosterManager getInstance() {
        if (instance == null) {
            synchronized (EventPosterManager.class) {
                if (instance == null) {
                    instance = new EventPosterManager();
                }
            }
        }
        return instance;
    }

    public XEventsLiveData<FileInfoEvent> getFileInformationEventPoster() {
        return fileInformationEventPoster;
    }

    public XEventsLiveData<ProgressManagerEvent> getProgressManagerEventPoster() {
        return progressManagerEventPoster;
    }

    public XEventsLiveData<TaskCountEvent> getUnfinishedTaskCountEventPoster() {
        return unfinishedTaskCountEventPoster;
    }

    public void post(FileInfoEvent event) {
        fileInformationEventPoster.postValue(event);
    }

    public void post(ProgressManagerEvent event) {
        progressManagerEventPoster.postValue(event);
    }

    public void post(TaskCountEvent event) {
        unfinishedTaskCountEventPoster.postValue(event);
    }

    /** Forgets the last values, so a new session's screens start empty. */
    public void clearEventPosterValue() {
        fileInformationEventPoster.clearValue();
        progressManagerEventPoster.clearValue();
        unfinishedTaskCountEventPoster.clearValue();
    }
}
