/*
 * Posts the urgent-event tasks from PosterFactory.getNeedPostAsapPosters, which is empty when
 * HttpProxyUtil reports the network intercepted.
 */
package com.zennolix.photoprivacy.pushevents;

@SuppressWarnings("all")
public class AsapPostersTask extends PostEventsTask {

    public AsapPostersTask(PostResultCallback callback) {
        super(callback);
    }

    @Override
    public boolean doPostEvents() {
        return postEventsToServerAndSetFlags(PushEventManager.PosterFactory.getNeedPostAsapPosters());
    }

}
