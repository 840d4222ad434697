package com.zennolix.photoprivacy.transfer.precondition.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import androidx.activity.result.ActivityResultLauncher;

import com.zennolix.photoprivacy.DrawableRes2;

/**
 * One thing to set before a group is created or joined. Each kind is listed only while it is not
 * met, as two rows: the header (item type 0: name, action button) and its description (item type
 * 1). Must-conditions block Next, the others only warn. State of a header: 0 to do, 1 doing, 2 done.
 * The action (doOption) may need a second step (doOption2); a result that cannot be used means the
 * outcome arrives later (a launcher's result or a broadcast), which sets the state then.
 */
public abstract class Condition implements Cloneable {
    private final int item_type;
    private final int requestCode;
    private final int nameStrId;
    private final int desStrId;
    private final int optTextId;
    private final boolean must;
    /** A header starts collapsed (its description row hidden); a tap toggles it. */
    private boolean checked = true;
    private int get_condition_state = 0;

    protected Condition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        this.item_type = itemType;
        this.requestCode = requestCode;
        this.nameStrId = nameStrId;
        this.desStrId = desStrId;
        this.optTextId = optTextId;
        this.must = must;
    }

    public int getItem_type() {
        return item_type;
    }

    public boolean isMust() {
        return must;
    }

    /** True for a condition whose state only a poll can see (ConditionChecker). */
    public boolean needCheckStateInWhile() {
        return false;
    }

    /** For a polled condition: whether it is met now, and telling the preparation screen so. */
    public boolean isReady(Context context) {
        return true;
    }

    public void sendStateBroadcast(Context context, boolean ready) {
    }

    public boolean doOptionNeedDoInBackground() {
        return false;
    }

    public boolean doOptionBackground(Activity activity) {
        return doOption(activity, requestCode);
    }

    public abstract boolean doOption(Activity activity, int requestCode);

    public boolean needDoOption2() {
        return false;
    }

    public boolean doOption2NeedDoInBackground() {
        return false;
    }

    public boolean doOption2(Activity activity) {
        return false;
    }

    /** False when doOption only starts something whose outcome is told later. */
    public boolean doOptionReturnResultCanUse() {
        return false;
    }

    public boolean doOption2ReturnResultCanUse() {
        return true;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getGet_condition_state() {
        return get_condition_state;
    }

    public void setGet_condition_state(int state) {
        this.get_condition_state = state;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** The header's name; for the description row, the description. */
    public int getCondition_name_str_id() {
        return item_type == 0 ? nameStrId : desStrId;
    }

    public int getCondition_opt_text_id() {
        return optTextId;
    }

    public int getFlag_drawable_id() {
        return DrawableRes2.ic_precondition_flag;
    }

    /** Opens a settings screen; the outcome is seen when the user comes back. */
    protected static boolean open(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens a settings screen through the screen's launcher, which checks the outcome on return. */
    protected static boolean open(Activity activity, Intent intent, ActivityResultLauncher<Intent> launcher) {
        try {
            launcher.launch(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Before Android 10 the app switches Wi-Fi itself; the state broadcast tells the outcome. */
    @SuppressWarnings("deprecation")
    protected static boolean setWifiEnabled(Activity activity, boolean enabled) {
        try {
            WifiManager manager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return manager.setWifiEnabled(enabled);
        } catch (Exception e) {
            return false;
        }
    }
}
