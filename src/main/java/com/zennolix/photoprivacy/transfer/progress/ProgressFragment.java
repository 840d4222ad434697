/*
 * Shows transfer history entries with their progress in a RecyclerView, and swaps to an empty view
 * when the list is null or empty. Subclasses supply the view model, the adapter and the submit and
 * notify operations. onViewCreated wires the view model's LiveData and the parent-scoped event
 * LiveData to those operations, and onDestroyView removes the observers and drops the views.
 * onStart asks for a reload and sets notifyPending, so the next committed list refreshes the rows
 * on screen. Parent events either reload the data, start range-task setup, or send per-item
 * progress and status changes back into the view model.
 */
package com.zennolix.photoprivacy.transfer.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.recycleview.lymanager.LinearLayoutManagerAdapter;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.ui.base.BaseFragment;

import java.util.List;
import java.util.Set;

public abstract class ProgressFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public TextView emptyView;
    public TextView rangeTaskView;
    public LinearLayoutManager linearLayoutManager;

    public ProgressViewModel viewModel;

    public ProgressEventsViewModel eventsViewModel;

    /**
     * Set in onStart after a reload request and cleared by the first submit callback that runs
     * while the lifecycle is usable, so the visible-range refresh happens at most once per start.
     */
    public boolean notifyPending;

    /**
     * Built lazily and cached in the field; onDestroyView nulls the field, so a recreated view
     * gets a new instance instead of one still attached to the old RecyclerView.
     */
    private LinearLayoutManager getLinearLayoutManager() {

        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManagerAdapter(getActivity()) {
                @Override
                public void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
                    // Zero extra space at both ends means no items are laid out beyond the visible
                    // area ahead of scrolling.
                    extraLayoutSpace[0] = 0;
                    extraLayoutSpace[1] = 0;
                }
            };
        }

        return linearLayoutManager;
    }

    public abstract ProgressViewModel createProgressViewModel();

    public abstract RecyclerView.Adapter<?> createProgressAdapter();

    /**
     * Called with payload true for progress-only updates, so the subclass can rebind partially;
     * the overload without a payload is used for status changes.
     */
    public abstract void adapterNotifyItemChanged(int position, Object payload);

    public abstract void adapterNotifyItemChanged(int position);

    /**
     * commitCallback is how this class learns the list has been applied; it triggers notifyScreen
     * when a refresh is pending.
     */
    public abstract void adapterSubmitList(List<HistoryEntity> list, Runnable commitCallback);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.transfer_progress, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (viewModel != null) {
            viewModel.loadData();
            notifyPending = true;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // These observers are bound to the view lifecycle owner, so they are removed here before
        // the view references below are cleared.
        viewModel.getmObservableData().removeObservers(getViewLifecycleOwner());
        viewModel.getHasRangeTask().removeObservers(getViewLifecycleOwner());
        viewModel.getUpdateProgressLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getItemUpdateLiveData().removeObservers(getViewLifecycleOwner());

        eventsViewModel.getProgressManagerEventLiveData().removeObservers(getViewLifecycleOwner());
        eventsViewModel.getFileInformationEventLiveData().removeObservers(getViewLifecycleOwner());

        // Detaching the adapter before dropping the RecyclerView reference lets the adapter let go
        // of the old view hierarchy.
        recyclerView.setAdapter(null);
        recyclerView = null;
        emptyView = null;
        rangeTaskView = null;
        linearLayoutManager = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(ResourcesCompat.getColor(getResources(), ColorRes2.window_bg, null));

        recyclerView = view.findViewById(IdRes2.history_progress_listview);
        installRecyclerView();
        emptyView = view.findViewById(IdRes2.history_null);
        rangeTaskView = view.findViewById(IdRes2.range_task_tv);

        // A new view model reference is taken for each view; onStart and the event handlers rely
        // on it being set here.
        viewModel = createProgressViewModel();

        if (AppLogger.enabled) {
            AppLogger.debug("progress_fragment", "onViewCreated,viewModel:" + viewModel);
        }

        viewModel.getmObservableData().observe(getViewLifecycleOwner(), list -> {
            if (list != null && !list.isEmpty()) {
                // The adapter is only created once a non-empty list arrives, and only if none is
                // attached yet.
                initAdapterIfNeeded();
                if (AppLogger.enabled) {
                    AppLogger.debug("progress_fragment", "data updated,data size:" + list.size());
                }

                adapterSubmitList(list, () -> {
                    // The callback can run after the list diff finishes, so it checks the
                    // lifecycle before touching views.
                    if (notifyPending && lifecycleCanUse()) {
                        notifyPending = false;
                        notifyScreen();
                    }
                });
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });

        viewModel.getHasRangeTask().observe(getViewLifecycleOwner(), data -> {

            // The wrapped value is handled once: after consumeData, a redelivery of the same
            // object, for example to a new view, is skipped. A null result counts as false.
            if (data != null && !data.isConsumed()) {
                Boolean result = (Boolean) data.consumeData();
                showFlagWhenHasRangeTask(result != null && result);
            }
        });

        viewModel.getUpdateProgressLiveData().observe(getViewLifecycleOwner(), (Integer position) -> {
            if (AppLogger.enabled) {
                AppLogger.debug("progress_fragment", "need update progress position:" + position);
            }

            // -1 marks "no position", so nothing is notified.
            if (position != null && position != -1) {
                adapterNotifyItemChanged(position, true);
            }
        });

        viewModel.getItemUpdateLiveData().observe(getViewLifecycleOwner(),
            (Set<Integer> positions) -> {
                if (AppLogger.enabled) {
                    AppLogger.debug("progress_fragment", "need change item position:" + positions);
                }

                if (positions != null) {
                    for (Integer position : positions) {
                        adapterNotifyItemChanged(position);
                    }
                    // The delivered set itself is emptied after notifying, so the same positions
                    // are not notified again if that set object is delivered again.
                    positions.clear();
                }
            });

        // Taken through the parent fragment, so the event LiveData comes from the parent's scope
        // rather than this fragment's.
        eventsViewModel = ProgressEventsViewModel.newInstance(getParentFragment());
        eventsViewModel.getProgressManagerEventLiveData().observe(getViewLifecycleOwner(),
            event -> {
                if (event != null) {
                    handleProgressManagerEvent(event);
                }
            });
        eventsViewModel.getFileInformationEventLiveData().observe(getViewLifecycleOwner(),
            event -> {
                if (event != null) {
                    handleFileInformationEvent(event);
                }
            });
    }

    private void initAdapterIfNeeded() {
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(createProgressAdapter());
        }
    }

    private void installRecyclerView() {
        recyclerView.setLayoutManager(getLinearLayoutManager());
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Marks up to ten rows, starting at the first visible position, as changed. For example, a
     * first visible position of 3 refreshes positions 3 through 12.
     */
    private void notifyScreen() {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (layoutManager instanceof LinearLayoutManager && adapter != null) {
                LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                int firstPos = lm.findFirstVisibleItemPosition();
                int range = 10;
                adapter.notifyItemRangeChanged(firstPos, range);
            }
        }
    }



    /**
     * An offset of 0 puts pos at the top edge of the list. The cast relies on installRecyclerView
     * having set a LinearLayoutManager.
     */
    public void moveToPosition(int pos) {

        if (lifecycleCanUse() && recyclerView != null) {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            lm.scrollToPositionWithOffset(pos, 0);
            if (AppLogger.enabled) {
                AppLogger.debug("progress_move", "receive fragment start to move " + pos );
            }
        }
    }

    /**
     * Empty hook that subclasses can override; handleFileInformationEvent calls it when a status
     * change reports status 1.
     */
    public void oneTaskStartReceive(HistoryEntity sharingHistoryEntity) {

    }

    /**
     * When shown, the label hides itself after 10 * 1000 ms, which is ten seconds. The delayed
     * task checks the activity and the view again, because the view may have been destroyed by
     * then.
     */
    private void showFlagWhenHasRangeTask(boolean show) {

        if (show) {
            rangeTaskView.setVisibility(View.VISIBLE);

            AppExecutors.getInstance().mainThreadExecuteDelayed(() -> {
                if (getActivity() != null && rangeTaskView != null) {
                    rangeTaskView.setVisibility(View.GONE);
                }
            }, 10 * 1000);
        } else {
            rangeTaskView.setVisibility(View.GONE);
        }

    }

    /**
     * A canceled event reloads everything. Otherwise an event with information is routed by
     * isStatChanged: progress-only changes go to progressUpdate, and status changes go to
     * itemNeedUpdate, plus oneTaskStartReceive when the status is 1. An event with null
     * information and no cancel does nothing.
     */
    private void handleFileInformationEvent(FileInfoEvent fileInfoEvent) {
        if (fileInfoEvent.isCanceled()) {
            viewModel.loadData();
        } else if (fileInfoEvent.getInformation() != null) {
            if (!fileInfoEvent.isStatChanged()) {
                viewModel.progressUpdate(fileInfoEvent.getInformation());
            } else {
                HistoryEntity information = fileInfoEvent.getInformation();
                viewModel.itemNeedUpdate(information);
                if (AppLogger.enabled) {
                    AppLogger.debug("progress_fragment", "current status:" + information.getStatus());
                }
                if (information.getStatus() == 1) {
                    oneTaskStartReceive(information);
                }
            }
        }
    }

    private void handleProgressManagerEvent(ProgressManagerEvent managerEvent) {
        if (AppLogger.enabled) {
            AppLogger.debug("progress_fragment", "handleProgressManagerEvent event:" + managerEvent.getType());
        }

        // START reloads and FINISHED starts range-task setup. Other types are ignored.
        if (managerEvent.getType() == ProgressManagerEvent.START) {
            // Reloading here goes through the same list observer, so the list or the empty view is
            // updated when new data arrives.
            viewModel.loadData();
        } else if (managerEvent.getType() == ProgressManagerEvent.FINISHED) {
            viewModel.initRangeTask();
        }
    }
}
