package com.zennolix.photoprivacy.transfer.send;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.transfer.ExecutorHelper;
import com.zennolix.photoprivacy.transfer.client.ClientJoiner;
import com.zennolix.photoprivacy.transfer.client.ClientManager;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.progress.ConnectionState;
import com.zennolix.photoprivacy.transfer.utils.WifiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The basket of what the user picked to send in this session. The screens reach the one basket
 * under the names instance, INSTANCE, basket and items. send() offers it to the other phones.
 */
public class SelectedItems {
    public static final SelectedItems instance = new SelectedItems();
    public static final SelectedItems INSTANCE = instance;
    public static final SelectedItems basket = instance;
    public static final SelectedItems items = instance;

    private final List<SendItem> selected = new CopyOnWriteArrayList<>();
    private final MutableLiveData<Integer> basketCount = new MutableLiveData<>(0);

    public void add(SendItem item) {
        if (!selected.contains(item)) {
            selected.add(item);
            basketCount.postValue(selected.size());
        }
    }

    public void remove(SendItem item) {
        if (selected.remove(item)) {
            basketCount.postValue(selected.size());
        }
    }

    public void clear() {
        selected.clear();
        basketCount.postValue(0);
    }

    public List<SendItem> getAllData() {
        return new ArrayList<>(selected);
    }

    public LiveData<Integer> getBasketCountObserver() {
        return basketCount;
    }

    /**
     * Sends the basket to every other phone of the group and empties it: each item becomes a send
     * task of this phone (served by its local server), and each phone gets the offer of its tasks,
     * whose bodies it then pulls.
     */
    public static void send() {
        final List<SendItem> picked = instance.getAllData();
        instance.clear();
        ExecutorHelper.exeRunnable(() -> {
            String myIp = WifiUtils.getIpOnWifiAndAP(AppContextHolder.getGlobalContext());
            for (ConnectRequest receiver : ClientManager.getInstance().getOtherClients()) {
                List<HistoryEntity> tasks = new ArrayList<>();
                for (SendItem item : picked) {
                    HistoryEntity task = item.toHistoryItem(receiver, myIp);
                    if (task != null) {
                        ConnectionState.getInstance().addTask(task);
                        tasks.add(task);
                    }
                }
                if (!tasks.isEmpty()) {
                    ClientJoiner.sendShareMessagesToReceiver(receiver.getIp(),
                            GsonProvider.getGson().toJson(ShareMessage.fromFileInfomation(tasks, receiver)));
                }
            }
        });
    }
}
