/*
 * Exposes the progress event streams kept by EventPosterManager, fetching them from
 * EventPosterManager.getInstance() on every call and holding no state itself. The plain getters
 * return a poster's current value, which the fragment treats as absent when null, so a new view
 * can draw the last state at once. The LiveData getters are for observing later events.
 */
package com.zennolix.photoprivacy.transfer.progress;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zennolix.photoprivacy.common.utils.XEventsLiveData;

public class ProgressEventsViewModel extends AndroidViewModel {

    /**
     * Scoped to the given owner, so repeated calls with the same owner return the same instance.
     */
    public static ProgressEventsViewModel newInstance(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner).get(ProgressEventsViewModel.class);
    }

    public ProgressEventsViewModel(@NonNull Application application) {
        super(application);
    }

    public XEventsLiveData<FileInfoEvent> getFileInformationEventLiveData() {
        return EventPosterManager.getInstance().getFileInformationEventPoster();
    }

    public ProgressManagerEvent getProgressManagerEvent() {
        return EventPosterManager.getInstance().getProgressManagerEventPoster().getValue();
    }

    public XEventsLiveData<ProgressManagerEvent> getProgressManagerEventLiveData() {
        return EventPosterManager.getInstance().getProgressManagerEventPoster();
    }

    public TaskCountEvent getUnfinishedTaskCountEvent() {
        return EventPosterManager.getInstance().getUnfinishedTaskCountEventPoster().getValue();
    }

    public XEventsLiveData<TaskCountEvent> getUnfinishedTaskCountEventLiveData() {
        return EventPosterManager.getInstance().getUnfinishedTaskCountEventPoster();
    }
}
