/*
 * Keeps the safe-box home's category list: five fixed entries with codes 1, 3, 2, 4 and 5, in that
 * display order. Their counts follow the repository's category-count query. When any count
 * changes, the entities are edited in place and notifyChanged gets a new ConsumableData(true);
 * categoryList is not set again, so its observers keep the same list object.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.CateCountEntity;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;

import java.util.ArrayList;
import java.util.List;

public class SafeFragmentViewModel extends AndroidViewModel {

    /**
     * Set once to initList's entries; only their counts change later.
     */
    public MediatorLiveData<List<CateCountEntity>> categoryList;
    /**
     * Fires each time at least one category's count changes.
     */
    public MutableLiveData<ConsumableData<Boolean>> notifyChanged;
    /**
     * Whether the home shows the cloud-storage card, the way to the Drive screen. SafeBoxMain draws
     * nothing until this has a value; the card is always offered.
     */
    public final MutableLiveData<Boolean> driveCanShowLiveData = new MutableLiveData<>(true);

    public SafeFragmentViewModel(@NonNull Application application) {
        super(application);
        categoryList = new MediatorLiveData<>();
        categoryList.setValue(initList());
        notifyChanged = new MutableLiveData<>();
        LiveData<List<CateCountEntity>> mediatorLiveData = SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(application)).loadCateCount();
        // On each emission, every category looks up its matching row by category code and takes
        // its count, or 0 when no row matches. Example: the query returns only photo with 12;
        // photo goes from 0 to 12 and notify fires. A later emission with the same counts fires
        // nothing.
        categoryList.addSource(mediatorLiveData, safeBoxFileRecordLatestEntities -> {
            List<CateCountEntity> current = cateCountEntityList();
            boolean needNotify = false;
            for (int index = 0 ; index < current.size(); index++) {
                CateCountEntity entity = current.get(index);
                // A null emission is treated like an empty one, so every count falls to 0.
                CateCountEntity newEntity = safeBoxFileRecordLatestEntities == null ? null : CollectionUtils.filterOneItemCompat(safeBoxFileRecordLatestEntities, item->item.getCategory() == entity.getCategory());
                int newCount = newEntity == null ? 0 : newEntity.getContainsCount();
                if (newCount != entity.getContainsCount()) {
                    entity.setContainsCount(newCount);
                    needNotify = true;
                }
            }
            if (needNotify) {
                notifyChanged.setValue(new ConsumableData<>(true));
            }
        });
    }

    /**
     * If the held list is null or empty, this returns a fresh list, but that list is not stored in
     * categoryList.
     */
    private List<CateCountEntity> cateCountEntityList() {
        List<CateCountEntity> list = categoryList.getValue();
        if (list == null || list.isEmpty()) {
            return initList();
        }
        return list;
    }

    public LiveData<List<CateCountEntity>> getCategoryListData() {
        return categoryList;
    }

    /**
     * Display order differs from code order: video (2) comes after music (3). Only photo and music
     * set supportSync.
     */
    private List<CateCountEntity> initList() {
        List<CateCountEntity> list = new ArrayList<>();
        CateCountEntity photo = new CateCountEntity();
        photo.setCategory(1);
        photo.setIconResId(DrawableRes2.svg_safe_ic_photo);
        photo.setNameStrId(StringResIds.safe_box_cate_name_photo);
        photo.setSupportSync(true);
        photo.setContainsCount(0);
        list.add(photo);

        CateCountEntity music = new CateCountEntity();
        music.setCategory(3);
        music.setIconResId(DrawableRes2.svg_safe_ic_music);
        music.setNameStrId(StringResIds.safe_box_cate_name_music);
        music.setContainsCount(0);
        music.setSupportSync(true);
        list.add(music);

        CateCountEntity video = new CateCountEntity();
        video.setCategory(2);
        video.setIconResId(DrawableRes2.svg_safe_ic_video);
        video.setNameStrId(StringResIds.safe_box_cate_name_video);
        video.setContainsCount(0);
        list.add(video);

        CateCountEntity doc = new CateCountEntity();
        doc.setCategory(4);
        doc.setIconResId(DrawableRes2.svg_safe_ic_doc);
        doc.setNameStrId(StringResIds.safe_box_cate_name_doc);
        doc.setContainsCount(0);
        list.add(doc);

        CateCountEntity apk = new CateCountEntity();
        apk.setCategory(5);
        apk.setIconResId(DrawableRes2.svg_safe_ic_apk);
        apk.setNameStrId(StringResIds.safe_box_cate_name_apk);
        apk.setContainsCount(0);
        list.add(apk);

        return list;
    }

    public LiveData<ConsumableData<Boolean>> getNotifyChanged() {
        return notifyChanged;
    }


}
