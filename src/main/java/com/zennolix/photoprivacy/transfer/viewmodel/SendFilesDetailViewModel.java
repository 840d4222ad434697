/*
 * Counts the items selected for sending and sums their sizes into one LiveData pair of count and
 * readable size text. Nothing updates on its own: computerCount must be called after the selection
 * changes, and on the main thread, because it uses setValue.
 */
package com.zennolix.photoprivacy.transfer.viewmodel;

import android.app.Application;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.base.MediaFileInfo;
import com.zennolix.photoprivacy.common.KeyValuePair;
import com.zennolix.photoprivacy.transfer.send.SelectedItems;
import com.zennolix.photoprivacy.transfer.send.SendItem;

import java.util.List;

public class SendFilesDetailViewModel extends AndroidViewModel {
  public final MediatorLiveData<KeyValuePair<Integer, String>> countData = new MediatorLiveData<>();

  public SendFilesDetailViewModel(@NonNull Application application) {
    super(application);
  }

  public void computerCount() {
    List<SendItem> list = SelectedItems.INSTANCE.getAllData();
    int count = 0;
    long totalSize = 0;

    // Every selected item adds to the count, but only MediaFileInfo items add size.
    for (SendItem f : list) {
      // Example: two MediaFileInfo items of 1000 and 2000 bytes plus one other item give count 3
      // and total 3000 bytes.
      ++count;
      if (f instanceof MediaFileInfo) {
        totalSize += ((MediaFileInfo) f).getSize();
      }
    }

    // The size is turned into text with the global context.
    countData.setValue(
        new KeyValuePair<>(count, Formatter.formatFileSize(AppContextHolder.getGlobalContext(), totalSize)));
  }

  public LiveData<KeyValuePair<Integer, String>> getCountLiveData() {
    return countData;
  }
}
