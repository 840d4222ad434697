package com.zennolix.photoprivacy.transfer;

import com.zennolix.photoprivacy.transfer.error.TransferErrorInfo;

/**
 * What happened to the group this phone creates. Types: 0 created (name, owner IP), 1 failed (the
 * reason), 2 turned off, 3 the user has to switch the hotspot on in the settings (show the
 * LockNavigator dialog), 4 that is done (close it, come back), 5 create the hotspot again.
 */
public class CreateApEvent {
    private final int type;
    private boolean needCheckSsid;
    private String apName;
    private String groupIp;
    private TransferErrorInfo reason;

    public CreateApEvent(int type) {
        this.type = type;
    }

    public static CreateApEvent created(String apName, String groupIp, boolean needCheckSsid) {
        CreateApEvent event = new CreateApEvent(0);
        event.apName = apName;
        event.groupIp = groupIp;
        event.needCheckSsid = needCheckSsid;
        return event;
    }

    public static CreateApEvent failed(TransferErrorInfo reason) {
        CreateApEvent event = new CreateApEvent(1);
        event.reason = reason;
        return event;
    }

    public int getType() {
        return type;
    }

    /** True when the owner IP was read from the system and must match the group's name (hotspot). */
    public boolean isNeedCheckSsid() {
        return needCheckSsid;
    }

    public String getApName() {
        return apName;
    }

    public String getGroupIp() {
        return groupIp;
    }

    public TransferErrorInfo getReason() {
        return reason;
    }
}
