/*
 * Gives the UI the friends-info event stream by forwarding each call to the ClientManager
 * singleton; the ViewModel holds no state of its own.
 */
package com.zennolix.photoprivacy.transfer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.zennolix.photoprivacy.common.utils.XEventsLiveData;
import com.zennolix.photoprivacy.transfer.client.ClientManager;
import com.zennolix.photoprivacy.transfer.client.FriendsInfoEvent;

public class FriendsInfoViewModel extends AndroidViewModel {
  public FriendsInfoViewModel(@NonNull Application application) {
    super(application);
  }

  public XEventsLiveData<FriendsInfoEvent> getFriendsInfoEventLiveData() {
    return ClientManager.getInstance().getFriendsInfoEvents();
  }
}
