/*
 * Abstract single-column list screen for transfer history, with sticky headers and an empty-state
 * image, whose subclass supplies the view model. The view model is created when the view is
 * created; on the first resume the paging adapter is built and every observer is registered, and
 * all of them are removed in onDestroyView. Paged rows come from the view model's data stream.
 * Position sets from two update streams trigger row refreshes. The app-wide install, uninstall and
 * can-install events hand the adapter's current snapshot back to the view model. Tapping a history
 * row either reinstalls an app or opens the received file.
 */
package com.zennolix.photoprivacy.transfer.history;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.ApkInstallEvents;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.app.AppUtils;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.recycleview.sticky.StickyLinearLayoutManager;
import com.zennolix.photoprivacy.transfer.history.viewmodel.HistoryBaseViewModel;
import com.zennolix.photoprivacy.transfer.progress.ApkCanInstallEvents;
import com.zennolix.photoprivacy.transfer.send.FileCategories;
import com.zennolix.photoprivacy.ui.base.BaseSingleListFragment;
import com.zennolix.photoprivacy.util.FileOpenUtils;
import com.zennolix.photoprivacy.util.ToastUtils;

import java.io.File;
import java.util.List;

public abstract class HistoryBaseFragment extends BaseSingleListFragment<HistoryItem> {
  /**
   * Built once and kept across view recreations, because initAdapterIfNeed only creates it while
   * it is null.
   */
  public HistoryAdapter adapter;
  public HistoryBaseViewModel viewModel;

  @Override public boolean needGlideLoadIcon() {
    return true;
  }

  @Override public boolean isNeedSticky() {
    return true;
  }

  @Override public int getContentNullDrawableId() {
    return DrawableRes2.ic_xl_nothing_xt;
  }

  @Override public CharSequence getContentNullString() {
    return null;
  }

  @Override public RecyclerView.ItemDecoration getGridItemDecoration() {
    return null;
  }

  @Override public boolean isGridModel() {
    return false;
  }

  @Override public int getGridLayoutManagerSpanCount() {
    return 0;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must be set before onResumeFirstTimeThisLifecycle, since subscribeViewModel dereferences it
    // without a null check.
    viewModel = createViewModel();
    if (AppLog.enabled) AppLog.debug("history", "onViewCreated");
  }

  public abstract HistoryBaseViewModel createViewModel();

  @Override public void onResumeFirstTimeThisLifecycle() {
    super.onResumeFirstTimeThisLifecycle();
    // The adapter has to exist before subscribing, because the data observer calls submitData on
    // it unguarded.
    initAdapterIfNeed(recyclerView);
    subscribeViewModel();
  }

  private void initAdapterIfNeed(RecyclerView recyclerView) {
    if (adapter == null) {
      adapter = new HistoryAdapter(this) {
        @Override public void onDataItemClick(HistoryItem item, int position) {
          super.onDataItemClick(item, position);
          // Only HistoryEntity rows react to taps. Other HistoryItem kinds, such as headers, do
          // nothing beyond the base handler.
          if (item instanceof HistoryEntity) {

            HistoryEntity entity = (HistoryEntity) item;
            // The version code is cast to int, so a value above Integer.MAX_VALUE wraps before the
            // comparison.
            if (!AppUtils.isInstalled(HistoryBaseFragment.this.requireContext(),
                entity.getF_pkg_name(), (int) entity.getF_version_code())) {
              // App entries go to the view model to be installed. Any other category is opened
              // from its stored path, or a toast reports that the file is missing.
              if (FileCategories.isApp(entity.getF_category())) {
                HistoryBaseFragment.getViewModel(HistoryBaseFragment.this)
                    .onlyInstall(context, entity);
              } else {
                String f_path = entity.getF_path();
                File file = new File(f_path);
                if (file.exists()) {
                  FileOpenUtils.open(context, f_path);
                } else {
                  ToastUtils.show(HistoryBaseFragment.this.getContext(), StringResIds.file_not_found, 0);
                }
              }
            }
          }
        }
      };
    }
    // The adapter and header provider are attached only when the RecyclerView has none, so a
    // repeat call does not reset the list.
    if (recyclerView.getAdapter() == null) {
      recyclerView.setAdapter(adapter);
      if (getLinearLayoutManager() instanceof StickyLinearLayoutManager) {
        StickyLinearLayoutManager manager = (StickyLinearLayoutManager) (getLinearLayoutManager());
        manager.setHeaderProvider(adapter);
      }
    }
  }

  /**
   * Static accessor that the anonymous adapter above uses to reach the fragment's view model.
   */
  public static HistoryBaseViewModel getViewModel(HistoryBaseFragment historyBaseFragment) {
    return historyBaseFragment.viewModel;
  }

  private void subscribeViewModel() {

    viewModel.getCountLivedata().observe(getViewLifecycleOwner(), integer -> {
      // A null or zero count shows the empty state, and any positive count shows the list.
      if (integer != null && integer > 0) {
        showContentView();
      } else {
        showContentNull();
      }
    });
    viewModel.getData().observe(getViewLifecycleOwner(), data -> {
      if (AppLog.enabled) AppLog.debug("history", "data coming");
      adapter.submitData(getLifecycle(), data);
    });
    viewModel.getItemUpdateLiveData().observe(getViewLifecycleOwner(), intSet -> {
      if (AppLog.enabled) AppLog.debug("history", "need change item position:" + intSet);
      if (intSet == null || adapter == null) {

      } else {
        // Each integer is an adapter position to rebind. Clearing the set in place means a
        // redelivered value, for example after re-observation, triggers no further refreshes.
        for (Integer integer : intSet) {
          adapter.notifyItemChanged(integer);
        }
        intSet.clear();
      }
    });
    // Handled the same way as the item-update stream, but fed by can-install changes.
    viewModel.getItemCanInstallUpdateLiveData().observe(getViewLifecycleOwner(), intSet -> {
      if (AppLog.enabled) AppLog.debug("history", "need change item position:" + intSet);
      if (intSet == null || adapter == null) {

      } else {
        for (Integer integer : intSet) {
          adapter.notifyItemChanged(integer);
        }
        intSet.clear();
      }
    });
    ApkCanInstallEvents.getApkCanInstallEventXEvents()
        .observe(getViewLifecycleOwner(), new Observer<ApkCanInstallEvents>() {
          @Override public void onChanged(ApkCanInstallEvents event) {
            if (event != null && viewModel != null) {
              // The view model receives the event data together with the rows currently loaded, so
              // it can work out which positions to refresh.
              viewModel.itemCanInstallNeedUpdate(event.getInformation(), getAdapterData());
            }
          }
        });
    ApkInstallEvents.getApkInstallEventXEvents()
        .observe(getViewLifecycleOwner(), new Observer<ApkInstallEvents>() {
          @Override public void onChanged(ApkInstallEvents event) {
            // One event may report an install, an uninstall or both, and each is checked
            // independently.
            if (event != null) {
              if (event.isAppInstalled()) {
                if (viewModel != null) {
                  viewModel.appInstalled(event.getPackageName(), getAdapterData());
                }
              }
              if (event.isAppUninstalled()) {
                if (viewModel != null) {
                  viewModel.appUninstalled(event.getPackageName(), getAdapterData());
                }
              }
            }
          }
        });
  }

  /**
   * Returns the items the paging adapter has loaded so far, or null before the adapter exists.
   */
  private List<HistoryItem> getAdapterData() {
    if (adapter != null) {
      return adapter.snapshot().getItems();
    }
    return null;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Observers are tied to the view lifecycle owner, so they are dropped here together with the
    // view.
    removeOberve();
  }

  private void removeOberve() {
    if (AppLog.enabled) AppLog.debug("history", "removeOberve");
    if (viewModel != null) {
      viewModel.getData().removeObservers(getViewLifecycleOwner());
      viewModel.getItemUpdateLiveData().removeObservers(getViewLifecycleOwner());
      viewModel.getItemCanInstallUpdateLiveData().removeObservers(getViewLifecycleOwner());
      viewModel.getCountLivedata().removeObservers(getViewLifecycleOwner());
    }
    // The shared event streams are cleared as well, because they outlive this fragment.
    ApkCanInstallEvents.getApkCanInstallEventXEvents().removeObservers(getViewLifecycleOwner());
    ApkInstallEvents.getApkInstallEventXEvents().removeObservers(getViewLifecycleOwner());
  }
}
