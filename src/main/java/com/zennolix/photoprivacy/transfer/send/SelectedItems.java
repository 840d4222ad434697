package com.zennolix.photoprivacy.transfer.send;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The basket of what the user picked to send in this session. The screens reach the one basket
 * under the names instance, INSTANCE, basket and items.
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
}
