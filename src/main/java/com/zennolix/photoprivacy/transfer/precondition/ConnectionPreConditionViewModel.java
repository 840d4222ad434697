/*
 * Builds and tracks the checklist of device preconditions that must be met before a transfer
 * connection is set up. The constructor starts a background load that picks a set of conditions by
 * connect type; once it is published on the main thread, the first emission is copied into
 * showingConditions without description entries (item type 1), and those that need watching are
 * handed to ConditionChecker. UI actions then go through handleCondition, which runs a condition's
 * first option and, if needed, its second option, on a worker or the main thread. State changes
 * replace entries in a copy of the shown list with clones, and every change to the done state
 * republishes allConfirmed.
 */
package com.zennolix.photoprivacy.transfer.precondition;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.transfer.ExecutorHelper;
import com.zennolix.photoprivacy.transfer.precondition.data.AirplaneModeCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.ApHotspotCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.BatteryCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.BluetoothCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.BluetoothCondition2;
import com.zennolix.photoprivacy.transfer.precondition.data.ChannelCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.CompletedCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.Condition;
import com.zennolix.photoprivacy.transfer.precondition.data.ConditionsResult;
import com.zennolix.photoprivacy.transfer.precondition.data.ConnectCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.GpsCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.GroupCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.HotspotCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.HotspotPasswordCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.JoinWifiCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.LocationCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.NetworkCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.P2pGroupCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.PreConditionHeader;
import com.zennolix.photoprivacy.transfer.precondition.data.WifiCondition;

import java.util.ArrayList;
import java.util.List;

public class ConnectionPreConditionViewModel extends AndroidViewModel {

    public final String TAG = "ConnectionPreConditionViewModel";

    /**
     * Always false here.
     */
    public final boolean isAutoConfirm = false;

    /**
     * Selects the condition set in loadAllConditions: "create_hp", "create_p2p" or "join"; any
     * other value yields an empty list.
     */
    public final String connectType;

    /**
     * When true, each condition set is also offered CompletedCondition after all other checks.
     */
    public final boolean includeExtraCondition;

    /**
     * The list the UI renders; it is only ever replaced by a new list, never changed in place, so
     * each setValue hands observers a new instance.
     */
    public final MediatorLiveData<List<Condition>> showingConditions;

    /**
     * Receives a ConditionsResult on the first load and again each time a condition actually moves
     * to the done state.
     */
    public final MutableLiveData<ConditionsResult> allConfirmed;

    /**
     * 所有条件集合
     */
    public final LiveData<List<Condition>> allConditions;

    /**
     * Fields must be assigned before loadAllConditions runs, because its background task reads
     * connectType and includeExtraCondition.
     */
    public ConnectionPreConditionViewModel(Application application, String connectType, boolean includeExtraCondition) {
        super(application);
        this.connectType = connectType;
        this.includeExtraCondition = includeExtraCondition;
        showingConditions = new MediatorLiveData<>();
        allConfirmed = new MutableLiveData<>();
        allConditions = loadAllConditions();
        // The source is detached on its first value, so only the first loaded list is ever copied;
        // later state lives only in showingConditions.
        showingConditions.addSource(allConditions, cs -> {
            // 这里remove掉的是allConditions 的Observer，而不是showingConditions 的Observer
            showingConditions.removeSource(allConditions);
            List<Condition> filteredConditions = new ArrayList<>(cs);
            List<Condition> listenedStateChangeConditions = new ArrayList<>();
            for (Condition c : cs) {
                // Item type 1 entries are dropped from the shown copy, and only those that report
                // needCheckStateInWhile are watched for state changes.
                if (c.getItem_type() == 1) {
                    filteredConditions.remove(c);
                    if (c.needCheckStateInWhile()) {
                        listenedStateChangeConditions.add(c);
                    }
                }
            }
            // 去除 DesItem 后的，即原始样式的 ConditionItem 集合
            showingConditions.setValue(filteredConditions);

            // 监听这些能监听状态变化的Condition对象
            ConditionChecker.listenStateChange(listenedStateChangeConditions);
        });
    }

    public LiveData<ConditionsResult> allConditionsReady() {
        return allConfirmed;
    }

    public LiveData<List<Condition>> getNeedShowConditionsOberver() {
        return showingConditions;
    }

    /**
     * Searches the shown list, so it returns null before the first load or for a header that is
     * not shown.
     */
    public Condition findItemByConditionType(Class<? extends Condition> conditionClass) {
        return findItemByConditionType(getShowingItems(), conditionClass);
    }

    /**
     * 处理对应Condition的主要逻辑（包括第一步、第二步操作）
     *
     * @param activity Activity
     * @param condition Condition
     * @param position int
     */
    public void handleCondition(Activity activity, Condition condition, int position) {
        // Only header entries (item type 0) can be acted on; description entries are ignored.
        if (condition.getItem_type() != 0) {
            return;
        }

        // On the background path, the blocking option runs on a worker and the state update is
        // posted back to the main thread, because showingConditions.setValue must be called there.
        if (condition.doOptionNeedDoInBackground()) {
            ExecutorHelper.exeRunnable(() -> {
                boolean doOptionResult = condition.doOptionBackground(activity);

                ExecutorHelper.exeMainThreadRunnable(() -> {
                    // With no second option, the first result decides the state; with one, the
                    // second option runs only if the first failed, and a first success leaves the
                    // state unchanged.
                    if (!condition.needDoOption2()) {
                        changeConditionStateStep1(condition, doOptionResult);
                    } else if (!doOptionResult) {
                        handleConditionStep2(activity, condition);
                    }
                });
            });
        } else {
            boolean doOptionResult = condition.doOption(activity, position);
            if (!condition.needDoOption2()) {
                changeConditionStateStep1(condition, doOptionResult);
            } else {
                if (!doOptionResult) {
                    handleConditionStep2(activity, condition);
                }
            }
        }
    }

    /**
     * Public so a caller can trigger the second step directly; a null condition or a non-header
     * entry is ignored.
     */
    public void handleConditionStep2(Activity activity, Condition condition) {

        if (condition == null || condition.getItem_type() != 0) {
            return;
        }
        if (condition.doOption2NeedDoInBackground()) {
            ExecutorHelper.exeRunnable(() -> {

                boolean doOption2Result = condition.doOption2(activity);

                ExecutorHelper.exeMainThreadRunnable(() -> changeConditionStateStep2(condition, doOption2Result));
            });
        } else {
            boolean doOption2Result = condition.doOption2(activity);
            changeConditionStateStep2(condition, doOption2Result);
        }
    }

    /**
     * 调用此方法前，必须保证 {@link #showingConditions}
     * 的数据已经更新，即子标题 ——原始样式的 ConditionItem 列表 已经显示出来
     * <p>
     * 点击标题右侧的勾选框时，触发
     *
     * @param position 对应标题logo的位置
     */
    public void checkChange(int position) {
        if (showingConditions.getValue() == null) {
            return;
        }
        List<Condition> list = new ArrayList<>(showingConditions.getValue());

        Condition temp = null;

        // An out-of-range position is ignored rather than thrown.
        if (position >= 0 && position < list.size()) {
            temp = list.get(position);
        }

        if (temp == null) {
            return;
        }
        if (temp.getItem_type() == 0) {

            // The clone is toggled and put in place of the original so the object in the previous
            // list is left unchanged.
            Condition header = cloneCondition(temp);

            header.setChecked(!temp.isChecked());
            list.set(position, header);

            // Toggling to checked removes the entry right after the header; toggling to unchecked
            // reinserts the description taken from allConditions at position + 1. For example,
            // with [Wifi, WifiDes, Bt], toggling position 0 to checked gives [Wifi, Bt].
            if (header.isChecked()) {
                list.remove(position + 1);
                showingConditions.setValue(list);

            } else {
                Condition desItemCondition = getCorrespondingDesItemByHeaderItem(header);
                if (desItemCondition != null && desItemCondition.getItem_type() == 1) {

                    list.add(position + 1, desItemCondition);
                    showingConditions.setValue(list);
                }
            }
        }
    }

    /**
     * 必须是当前已经显示出来的Condition才会调用这个方法
     */
    private void changeConditionStateStep1(Condition condition, boolean doOptionResult) {
        // If the option's return value is reliable, true sets done and false sets normal;
        // otherwise only a failure is acted on, and success leaves the current state (such as
        // doing) to be updated elsewhere.
        if (condition.doOptionReturnResultCanUse()) {
            if (doOptionResult) {
                changeConditionState2Done(condition.getClass());
            } else {
                changeConditionState2Normal(condition.getClass());
            }
        } else {
            if (!doOptionResult) {
                changeConditionState2Normal(condition.getClass());
            }
        }
    }

    /**
     * Same rule as step 1, but uses the reliability flag of the second option.
     */
    private void changeConditionStateStep2(Condition condition, boolean doOptionResult) {

        if (condition.doOption2ReturnResultCanUse()) {
            if (doOptionResult) {
                changeConditionState2Done(condition.getClass());
            } else {
                changeConditionState2Normal(condition.getClass());
            }
        } else {
            if (!doOptionResult) {
                changeConditionState2Normal(condition.getClass());
            }
        }
    }

    /**
     * States used by these helpers are 0 normal, 1 doing and 2 done.
     */
    public void changeConditionState2Doing(Class<? extends Condition> clz) {
        changeConditionState2SpecifyState(1, clz);
    }


    public void changeConditionState2Done(Class<? extends Condition> clz) {
        // allConfirmed is recomputed only when the state really changed, and from a fresh copy
        // that already holds the new done entry.
        if (changeConditionState2SpecifyState(2, clz)) {
            checkAllConfirm(getShowingItems());
        }
    }

    public void changeConditionState2Normal(Class<? extends Condition> clz) {
        changeConditionState2SpecifyState(0, clz);
    }

    /**
     * Moves back to normal only if the item is currently in state 1, so a done item is left alone.
     */
    public void changeConditionStateDoing2Normal(Class<? extends Condition> clz) {
        List<Condition> list = getShowingItems();

        Condition temp = findItemByConditionType(list, clz);
        if (temp != null && temp.getGet_condition_state() == 1) {
            changeState(0, list, temp);
        }
    }

    /**
     * 特别注意：只会修改 getItem_type() == 0 的 Item 的 state
     */
    @MainThread
    private boolean changeConditionState2SpecifyState(int state, Class<? extends Condition> clz) {
        List<Condition> list = getShowingItems();

        Condition temp = findItemByConditionType(list, clz);

        // Returns false when no shown header matches or it is already in the requested state,
        // which keeps repeated calls from republishing.
        if (temp != null && temp.getGet_condition_state() != state) {
            changeState(state, list, temp);
            return true;
        }

        return false;
    }

    @MainThread
    private void changeState(int state, List<Condition> list, Condition temp) {

        // Cloning keeps the old list's object unchanged; if clone fails, the same instance is
        // changed in place instead.
        Condition conditionItem = cloneCondition(temp);
        conditionItem.setGet_condition_state(state);

        // indexOf relies on Condition equality, and list is a copy from getShowingItems, so
        // setting it publishes a new list.
        int position = list.indexOf(temp);

        if (AppLogger.enabled) {
            AppLogger.debug("ConnectionPreConditionViewModel", "change condition state to done:" + temp.getClass() + ",new item:" + conditionItem.getClass() + ",position:" + position);
        }
        list.set(position, conditionItem);

        showingConditions.setValue(list);
    }

    @NonNull
    private List<Condition> getShowingItems() {
        // Always returns a new mutable copy, or an empty list before the first load, so callers
        // may edit it freely.
        List<Condition> list = showingConditions.getValue();

        if (list == null) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>(list);
        }
        return list;

    }


    /**
     * Any exception from clone falls back to returning the original object, so callers always get
     * a non-null condition when given one.
     */
    private Condition cloneCondition(Condition c1) {

        Condition conditionItem = null;
        try {
            conditionItem = (Condition) c1.clone();
        } catch (Exception e) {
            conditionItem = c1;
        }
        return conditionItem;
    }

    // --------------------------------------------------------------------------------------------
    // 内部工具方法部分

    private Condition findItemByConditionType(List<Condition> list, Class<? extends Condition> conditionClass) {
        // isInstance also matches subclasses, so the first header in list order that is assignable
        // to the class wins.
        for (int i = 0; i < list.size(); i++) {

            Condition t = list.get(i);

            if (conditionClass.isInstance(t) && t.getItem_type() == 0) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Looks in the full loaded list, which still has description entries, for the header of the
     * exact same class and type and returns the entry that follows it. This relies on each
     * description being stored right after its header.
     */
    private Condition getCorrespondingDesItemByHeaderItem(Condition c) {
        try {
            List<Condition> values = allConditions.getValue();
            for (int i = 0; i < values.size(); i++) {
                Condition temp = values.get(i);

                if (temp.getClass() == c.getClass() && temp.getItem_type() == c.getItem_type()) {
                    return values.get(i + 1);
                }
            }
        } catch (Exception e) {
            return null;

        }

        return null;
    }

    // --------------------------------------------------------------------------------------------
    // 检查条件模块部分

    /**
     * 检查所有条件是否被完成
     *
     * @param showing 正在显示的Conditions
     */
    private void checkAllConfirm(final List<Condition> showing) {
        // Must run on the main thread because it uses setValue.
        allConfirmed.setValue(ConditionsResult.create(showing));
    }

    /**
     * P2P createGroup 初始化对应的条件列表
     *
     * @return new List&lt;Condition&gt;
     */
    private List<Condition> checkCreateP2pGroupConditions() {
        // Each condition class is offered the list in turn and adds itself only if its own check
        // says so.
        List<Condition> list = new ArrayList<>();

        AirplaneModeCondition.addConditionIfNeeded(getApplication(), list);
        ApHotspotCondition.addConditionIfNeeded(getApplication(), list);
        WifiCondition.addConditionIfNeeded(getApplication(), list);
        ConnectCondition.addConditionIfNeeded(getApplication(), list);
        BluetoothCondition.addConditionIfNeeded(getApplication(), list);
        ChannelCondition.addConditionIfNeeded(getApplication(), list);
        GroupCondition.addConditionIfNeeded(getApplication(), list);
        P2pGroupCondition.addConditionIfNeeded(getApplication(), list);
        BatteryCondition.addConditionIfNeeded(getApplication(), list);

        // The header is offered only when at least one condition was added, so a device with
        // nothing to fix gets an empty list unless the extra condition is added.
        if (!list.isEmpty()) {
            PreConditionHeader.addConditionIfNeeded(getApplication(), list);
        }
        if (includeExtraCondition) {
            CompletedCondition.addConditionIfNeeded(getApplication(), list);
        }
        return list;
    }

    /**
     * Hotspot Host 初始化对应的条件列表
     *
     * @return new List&lt;Condition&gt;
     */
    private List<Condition> checkCreateHotspotConditions() {
        // Same pattern as the P2P set, with hotspot, second Bluetooth and hotspot password checks
        // in place of connect, group and P2P group checks.
        List<Condition> list = new ArrayList<>();

        AirplaneModeCondition.addConditionIfNeeded(getApplication(), list);
        ApHotspotCondition.addConditionIfNeeded(getApplication(), list);
        WifiCondition.addConditionIfNeeded(getApplication(), list);
        HotspotCondition.addConditionIfNeeded(getApplication(), list);
        BluetoothCondition.addConditionIfNeeded(getApplication(), list);
        ChannelCondition.addConditionIfNeeded(getApplication(), list);
        BluetoothCondition2.addConditionIfNeeded(getApplication(), list);
        HotspotPasswordCondition.addConditionIfNeeded(getApplication(), list);
        BatteryCondition.addConditionIfNeeded(getApplication(), list);

        if (!list.isEmpty()) {
            PreConditionHeader.addConditionIfNeeded(getApplication(), list);
        }
        if (includeExtraCondition) {
            CompletedCondition.addConditionIfNeeded(getApplication(), list);
        }
        return list;
    }

    /**
     * P2P/WLan/Hotspot Connect 初始化对应的条件列表
     *
     * @return new List&lt;Condition&gt;
     */
    private List<Condition> checkConnectConditions() {
        // Joining checks location, GPS and network in place of the hotspot and group checks.
        List<Condition> list = new ArrayList<>();
        AirplaneModeCondition.addConditionIfNeeded(getApplication(), list);
        JoinWifiCondition.addConditionIfNeeded(getApplication(), list);
        LocationCondition.addConditionIfNeeded(getApplication(), list);
        BluetoothCondition.addConditionIfNeeded(getApplication(), list);
        ConnectCondition.addConditionIfNeeded(getApplication(), list);
        GpsCondition.addConditionIfNeeded(getApplication(), list);
        NetworkCondition.addConditionIfNeeded(getApplication(), list);
        BatteryCondition.addConditionIfNeeded(getApplication(), list);

        if (!list.isEmpty()) {
            PreConditionHeader.addConditionIfNeeded(getApplication(), list);
        }

        if (includeExtraCondition) {
            CompletedCondition.addConditionIfNeeded(getApplication(), list);
        }
        return list;
    }

    /**
     * 在后台线程加载所有条件列表，完成后在主线程发布
     *
     * @return {@link #allConditions}
     */
    private LiveData<List<Condition>> loadAllConditions() {
        MutableLiveData<List<Condition>> liveData = new MutableLiveData<>();

        // The checks run off the main thread; the result is posted back to it for publishing.
        ExecutorHelper.exeRunnable(() -> {

            List<Condition> temp;

            if ("create_hp".equals(connectType)) {
                temp = checkCreateHotspotConditions();
            } else if ("create_p2p".equals(connectType)) {
                temp = checkCreateP2pGroupConditions();
            } else if ("join".equals(connectType)) {
                temp = checkConnectConditions();
            } else {
                temp = new ArrayList<>();
            }

            List<Condition> finalTemp = temp;
            ExecutorHelper.exeMainThreadRunnable(() -> {
                // An empty list is never published, so the mediator in the constructor never fires
                // and showingConditions stays null; allConfirmed is still set, so observers learn
                // the result either way.
                if (!finalTemp.isEmpty()) {
                    liveData.setValue(finalTemp);
                }

                checkAllConfirm(finalTemp);
            });
        });

        return liveData;
    }

    // --------------------------------------------------------------------------------------------
    // 帮助类

    public static class Factory implements ViewModelProvider.Factory {

        public Application application;
        public String connectType;
        public boolean includeExtraCondition;

        public Factory(Application application, String connectType, boolean includeExtraCondition) {
            this.application = application;
            this.connectType = connectType;
            this.includeExtraCondition = includeExtraCondition;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds this view model, so the unchecked cast holds
            // only when this class is requested.
            return (T) new ConnectionPreConditionViewModel(application, connectType, includeExtraCondition);
        }
    }

}
