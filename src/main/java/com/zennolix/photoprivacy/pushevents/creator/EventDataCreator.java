/*
 * Builds the key-value payload for a push event. createData starts from the map given by the
 * inherited createPublicFields and then lets the subclass add its own entries. Subclasses supply
 * addPrivateData and isOpen, and may override the posting urgency and the maximum saved time.
 */
package com.zennolix.photoprivacy.pushevents.creator;

import com.zennolix.photoprivacy.pushevents.PublicFields;
import com.zennolix.photoprivacy.pushevents.PushEventManager;

import java.util.Map;

public abstract class EventDataCreator<SourceData> extends PublicFields {

    public SourceData sourceData;

    public EventDataCreator(SourceData sourceData){
        this.sourceData = sourceData;
    }

    /**
     * Final, so the order is fixed: public fields go in first, and private entries put afterwards
     * replace any public entry that has the same key.
     */
    public final Map<String, Object> createData(){
        Map<String, Object> map = createPublicFields();
        addPrivateData(map);
        return map;
    }

    public abstract void addPrivateData(Map<String, Object> map);

    public abstract boolean isOpen();

    public boolean needPostAsEarlyAsPossible(){
        return false;
    }

    public long eventMaxSavedTimeMills(){
        return PushEventManager.commonEventMaxSaveTimeMills();
    }
}
