/*
 * One stored event row in x_push, with its full content map persisted through
 * PushEventsDataConverter. newEntity copies the record and event ids out of the content map,
 * stamps the save and expiry times, and starts the row in pending state 0.
 */
package com.zennolix.photoprivacy.pushevents;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.Map;

@Entity(tableName = "x_push")
@TypeConverters({PushEventsDataConverter.class})
public class PushEventEntity {
    // Primary key; because inserts use REPLACE, a second entity with the same record_id overwrites
    // the first.
    @PrimaryKey
    @NonNull
    public String record_id;

    public String event_id;

    //存储时间
    public long save_time;

    //过期时间
    public long expire_time;

    /**
     * 是否需要尽快上报
     */
    public boolean post_asap;

    /**
     * 上报状态：0 为未上报，1 为上报中
     */
    public int up_state;

    // newEntity stores the creator's map as-is, and this same map is what the post tasks send as
    // the event body.
    public Map<String, Object> event_content;

    public static PushEventEntity newEntity(Map<String, Object> content, long lifeMills, boolean postAsap) {
        PushEventEntity pojo = new PushEventEntity();
        // The casts expect String values under record_id and event_id; another type throws
        // ClassCastException, and a missing key leaves the field null.
        pojo.setRecord_id((String) content.get("record_id"));
        pojo.setEvent_id((String) content.get("event_id"));
        long cur = System.currentTimeMillis();
        pojo.setSave_time(cur);
        pojo.setEvent_content(content);
        // Expiry is the save time plus lifeMills; for example, 30 days adds 2,592,000,000 ms.
        pojo.setExpire_time(cur + lifeMills);
        pojo.setPost_asap(postAsap);
        pojo.setUp_state(0);
        return pojo;
    }

    public Map<String, Object> getEvent_content() {
        return event_content;
    }

    public String getEvent_id() {
        return event_id;
    }

    public long getExpire_time() {
        return expire_time;
    }

    @NonNull
    public String getRecord_id() {
        return record_id;
    }

    public long getSave_time() {
        return save_time;
    }

    public int getUp_state() {
        return up_state;
    }

    public boolean isPost_asap() {
        return post_asap;
    }

    public void setEvent_content(Map<String, Object> event_content) {
        this.event_content = event_content;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setPost_asap(boolean post_asap) {
        this.post_asap = post_asap;
    }

    public void setRecord_id(@NonNull String record_id) {
        this.record_id = record_id;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }

    public void setUp_state(int up_state) {
        this.up_state = up_state;
    }
}
