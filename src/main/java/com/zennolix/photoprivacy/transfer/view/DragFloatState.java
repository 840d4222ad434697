package com.zennolix.photoprivacy.transfer.view;

/**
 * What the session's progress button shows: whether it is there (while connected) and how many
 * send and receive tasks are not finished yet.
 */
public class DragFloatState {
    private boolean show;
    private int sendCount;
    private int receiveCount;

    public DragFloatState(boolean show, int sendCount, int receiveCount) {
        this.show = show;
        this.sendCount = sendCount;
        this.receiveCount = receiveCount;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public int getAllCount() {
        return sendCount + receiveCount;
    }
}
