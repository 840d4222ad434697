/*
 * Posts the common batched-event tasks from PosterFactory.getPosters, which is empty when
 * HttpProxyUtil reports the network intercepted.
 */
package com.zennolix.photoprivacy.pushevents;

@SuppressWarnings("all")
public class PostersTask extends PostEventsTask {
    public PostersTask(PostResultCallback callback) {
        super(callback);
    }

    //上报普通事件
    @Override
    public boolean doPostEvents() {
        return postEventsToServerAndSetFlags(PushEventManager.PosterFactory.getPosters());
    }
}
