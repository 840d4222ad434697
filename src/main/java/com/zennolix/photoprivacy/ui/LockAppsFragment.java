/*
 * Shows the installed apps as a sticky-header list in which each app row has a lock toggle, and
 * turns taps on that toggle into lock or unlock calls on AppsViewModel. onViewCreated wires four
 * LiveData observers: the app list feeds the base class's waiting/list display, while the other
 * three carry one-shot ConsumableData events for permission requests, row refreshes and dialog
 * results. Locking runs through a permission check first: a PermissionRequest either locks at once
 * or opens LockAppPermissionsDialog, whose result comes back under request code 140 and then locks
 * the package the permission view model is tracking. The adapter is created lazily in
 * setOrUpdateAdapter and dropped in onDestroyView along with every observer.
 */
package com.zennolix.photoprivacy.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.base.BaseItem;
import com.zennolix.photoprivacy.base.HeaderItem;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.db.entity.AppEntity;
import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.glide.AppIconKey;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.permission.LockAppPermissionViewModel;
import com.zennolix.photoprivacy.permission.LockAppPermissionsDialog;
import com.zennolix.photoprivacy.permission.PermissionRequest;
import com.zennolix.photoprivacy.recycleview.XLDividerItemDecoration;
import com.zennolix.photoprivacy.recycleview.adapter.HeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.recycleview.sticky.StickyHeaderProvider;
import com.zennolix.photoprivacy.recycleview.sticky.StickyLinearLayoutManager;
import com.zennolix.photoprivacy.ui.base.BaseSingleListFragment;
import com.zennolix.photoprivacy.ui.viewmodel.AppsViewModel;
import com.zennolix.photoprivacy.ui.viewmodel.StartFragmentForResultViewModel;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-column list screen built on BaseSingleListFragment; headerAdapter is shared between
 * setOrUpdateAdapter, the changed-positions observer and onDestroyView, so it is only usable
 * between adapter creation and view destruction.
 */
public class LockAppsFragment extends BaseSingleListFragment<BaseItem> {

    public HeaderBaseAdapter headerAdapter;
    public final String logTag = "lock_app";
    public LockAppPermissionViewModel permissionViewModel;
    public AppsViewModel appsViewModel;
    public StartFragmentForResultViewModel startResultViewModel;

    /**
     * Grid hooks return neutral values because isGridModel reports false, so the base class uses
     * the linear layout path.
     */
    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        return null;
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        return 0;
    }

    @Override
    public boolean isGridModel() {
        return false;
    }

    @Override
    public CharSequence getContentNullString() {
        // Empty state shows only the drawable below, with no text.
        return "";
    }

    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.ic_xl_nothing_xt;
    }

    @Override
    public void installRecycler(RecyclerView rv, boolean isVertical) {
        super.installRecycler(rv, isVertical);
        // 添加分割线
        rv.addItemDecoration(new XLDividerItemDecoration(getContext(), 1));
    }

    /**
     * Returning true is what lets setOrUpdateAdapter find a StickyLinearLayoutManager and attach
     * the header provider.
     */
    @Override
    public boolean isNeedSticky() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(StringResIds.nav_title_lock);
        // AppsViewModel and LockAppPermissionViewModel are scoped to this fragment, so both
        // survive configuration changes while the result view model comes from its own getInstance
        // lookup.
        appsViewModel = new ViewModelProvider(this).get(AppsViewModel.class);
        permissionViewModel = new ViewModelProvider(this).get(LockAppPermissionViewModel.class);
        startResultViewModel = StartFragmentForResultViewModel.getInstance(this);
        appsViewModel.getObservableData().observe(getViewLifecycleOwner(),
                resource -> {
                    // A null resource means nothing has been published yet, so the waiting state
                    // is shown.
                    if (resource == null) {
                        waitingStart();
                    } else if (resource.isLoading()) {
                        // While still loading, a non-empty partial list is shown right away
                        // instead of keeping the spinner up.
                        List<BaseItem> list = (List<BaseItem>) resource.getData();
                        if (list == null || list.isEmpty()) {
                            waitingStart();
                        } else {
                            waitingEnd(list, false);
                        }
                    } else {
                        // Once loading has finished the list is passed on even when it is null,
                        // leaving the empty case to the base class.
                        List<BaseItem> list = (List<BaseItem>) resource.getData();
                        if (AppLog.enabled) {
                            AppLog.debug("lock_app", "will show app list size:" + (list == null ? 0 : list.size()));
                        }
                        waitingEnd(list, false);
                    }
                });
        permissionViewModel.getNeedRequestPermissions().observe(
                getViewLifecycleOwner(), event -> {
                    // LiveData redelivers its last value to each new observer, so the consumed
                    // flag keeps a recreated view from replaying the same permission request.
                    if (event == null || event.isConsumed()) {
                        return;
                    }
                    PermissionRequest request = event.consumeData();
                    if (request != null) {
                        // If permissions are still missing the dialog is shown; otherwise the app
                        // is locked directly without any dialog.
                        if (request.needRequestPermission()) {
                            showPermissionDlg(request.getNeedRequestPermissions());
                        } else {
                            appsViewModel.lockOneApp(request.getPn());
                        }
                    }
                });
        appsViewModel.getNotifyChangedPositions().observe(getViewLifecycleOwner(),
                event -> {
                    if (event == null || event.isConsumed()) {
                        return;
                    }
                    List<Integer> positions = event.consumeData();
                    // Positions come from the view model and are refreshed one by one with
                    // notifyItemChanged rather than by resubmitting the list.
                    if (positions != null && !positions.isEmpty()) {
                        for (int position : positions) {
                            headerAdapter.notifyItemChanged(position);
                        }
                    }
                }
        );
        startResultViewModel.getResultDataLiveData().observe(getViewLifecycleOwner(), pair -> {
            if (pair != null) {
                int requestCode = pair.getKey();
                ConsumableData<?> event = pair.getValue();
                // Only results tagged 140, the code handed to the dialog in showPermissionDlg, are
                // handled here, and each event is consumed once.
                if (requestCode == 140
                        && event != null && !event.isConsumed()) {
                    Object data = event.consumeData();
                    // A Boolean true result locks the package the permission view model recorded
                    // when the request started; any other value does nothing.
                    if (data instanceof Boolean && (Boolean) data) {
                        appsViewModel.lockOneApp(permissionViewModel.currentRequestingPackage());
                    }
                }
            }
        });
    }

    /**
     * Unlocking happens immediately, while locking is sent to the permission check, whose outcome
     * arrives through the observers set up in onViewCreated.
     */
    private void onAppListItemChecked(BaseItem item) {
        if (item instanceof AppEntity) {
            AppEntity app = (AppEntity) item;
            if (app.isLocked()) {
                // The entity is flipped in place before the view model call.
                app.setLocked(false);
                appsViewModel.unlockOneApp(app.getPackageName());
            } else {
                permissionViewModel.checkPermissionForLock(app.getPackageName());
            }
        }
    }

    private HeaderBaseAdapter<BaseItem> createAdapter() {
        // Builds the adapter with a search header layout and a common item layout, and a diff
        // callback that lets submitList compute minimal updates.
        return new HeaderBaseAdapter<BaseItem>(
                getContext(),
                LayoutRes.common_header_search_layout,
                LayoutRes.recycle_adapter_common_item_layout,
                new DiffUtil.ItemCallback<BaseItem>() {
                    @Override
                    public boolean areItemsTheSame(@NonNull BaseItem oldItem, @NonNull BaseItem newItem) {
                        // Headers match by key and apps by package name; a header never matches an
                        // app, so a type change at a position becomes a remove plus an insert.
                        if (oldItem instanceof HeaderItem && newItem instanceof HeaderItem) {
                            return TextUtils.equals(
                                    ((HeaderItem) oldItem).getKey(),
                                    ((HeaderItem) newItem).getKey());
                        } else if (oldItem instanceof AppEntity && newItem instanceof AppEntity) {
                            return TextUtils.equals(
                                    ((AppEntity) oldItem).getPackageName(),
                                    ((AppEntity) newItem).getPackageName());
                        }
                        return false;
                    }

                    @Override
                    public boolean areContentsTheSame(@NonNull BaseItem oldItem, @NonNull BaseItem newItem) {
                        // Headers never count as changed, so only an app's locked flag triggers a
                        // rebind after a diff.
                        if (oldItem instanceof HeaderItem && newItem instanceof HeaderItem) {
                            return true;
                        } else if (oldItem instanceof AppEntity && newItem instanceof AppEntity) {
                            return ((AppEntity) oldItem).isLocked() == ((AppEntity) newItem).isLocked();
                        }
                        return false;
                    }
                }) {

            // 40 dp converted to pixels once per adapter; for example, at a density of 3.0 this
            // gives 120 px, which Glide uses as the decode size for every icon.
            private final int iconSize = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 40.0F);

            @Override
            public boolean isHeader(BaseItem item) {
                return item instanceof HeaderItem;
            }

            @Override
            public boolean isItemChecked(@NonNull BaseItem item) {
                // The checked state of a row is the entity's locked flag; headers are never
                // checked.
                return item instanceof AppEntity && ((AppEntity) item).isLocked();
            }

            @Override
            public void updateHeaderItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {

            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {
                // The lock image shows its state through the view's selected flag rather than a
                // different drawable.
                holder.<ImageView>getView(IdRes2.lock_cb).setSelected(checked);
            }

            @Override
            public void setHeaderListener(ViewGroup parent, @NonNull XLViewHolder holder, int headerId) {
                super.setHeaderListener(parent, holder, headerId);
                //搜索
                holder.setOnClickListener(IdRes2.search_btn, view -> {
                    AnalyticsUtils.firebaseAnalytics("search_app_click");
                    safeNavigateTo(IdRes2.navMainToSearchApp);
                });
            }

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public void setItemListener(ViewGroup parent, @NonNull XLViewHolder holder, int viewType) {
                super.setItemListener(parent, holder, viewType);
                holder.setOnClickListener(IdRes2.lock_cb,
                        btn -> {
                            // getBindingAdapterPosition returns -1 for a holder that is no longer
                            // bound, and the list may have shrunk, so both bounds are checked
                            // before reading the item.
                            int position = holder.getBindingAdapterPosition();
                            if (position >= 0 && position < getItemCount()) {
                                onAppListItemChecked(getItem(position));
                            }
                        });
            }

            private void convertAppEntity(@NonNull XLViewHolder holder, @NonNull AppEntity item) {
                holder.setText(IdRes2.name_tv, item.getDisplayName());
                // The subtitle uses xl_app_system for system apps and xl_app_third for all others.
                holder.setText(IdRes2.des_tv, item.isSystemApp() ? StringResIds.xl_app_system : StringResIds.xl_app_third);
                ImageView icon = holder.getView(IdRes2.icon_iv);
                // Glide is bound to this fragment, so pending icon loads follow its lifecycle;
                // AUTOMATIC lets Glide choose which form of the icon to cache on disk.
                GlideApp.with(LockAppsFragment.this)
                        .load(new AppIconKey(item.getPackageName()))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(iconSize)
                        .into(icon);

            }

            @Override
            public void convertHeader(@NonNull XLViewHolder holder, BaseItem item) {
                if (item instanceof HeaderItem) {
                    holder.setText(IdRes2.title_tv, ((HeaderItem) item).getDisplayName());
                    // Only the header whose key is the string "11" gets a visible search button;
                    // all other headers hide it.
                    boolean appHeader = String.valueOf(11).equals(((HeaderItem) item).getKey());
                    if (appHeader) {
                        holder.setImageResource(IdRes2.search_btn, DrawableRes2.svg_ic_search);
                        holder.setBackgroundRes(IdRes2.search_btn, DrawableRes2.selector_list_item);
                    }
                    holder.setVisible(IdRes2.search_btn, appHeader);
                }
            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull BaseItem item) {
                if (item instanceof AppEntity) {
                    convertAppEntity(holder, (AppEntity) item);
                }
            }

            @NonNull
            @Override
            public XLViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Delegates unchanged to the base class.
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void initHeaderTheme(XLViewHolder holder, int viewType) {
                // Normal headers use the divider line color as background; the sticky copy below
                // overrides this with white.
                holder.setBackgroundRes(IdRes2.header_layout, ColorRes2.divider_line_bg);
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int viewType) {
                // Every data row gets the cb_lock image and a list-item selector background once,
                // before any binding.
                holder.<ImageView>getView(IdRes2.lock_cb).setImageResource(DrawableRes2.cb_lock);
                holder.getView(IdRes2.lock_cb).setBackgroundResource(DrawableRes2.selector_list_item);
            }

            @Override
            public void convertHeader(@NonNull XLViewHolder holder, BaseItem item, @NonNull List<Object> payloads) {
                super.convertHeader(holder, item, payloads);
                if ("sticky".equals(String.valueOf(payloads.get(0)))) {
                    holder.setText(IdRes2.title_tv, ((HeaderItem) item).getDisplayName());
                    holder.getConvertView().setBackgroundColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
                    holder.setVisible(IdRes2.search_btn, true);
                    holder.setImageResource(IdRes2.search_btn, DrawableRes2.svg_ic_search);
                    holder.setBackgroundRes(IdRes2.search_btn, DrawableRes2.selector_list_item);
                }
            }
        };
    }

    private void showPermissionDlg(List<String> permissions) {
        // The permission list is copied into a new ArrayList before being handed to the dialog
        // together with request code 140.
        LockAppPermissionsDialog.safeShow(getMainActivity().getSupportFragmentManager(),
                new ArrayList<>(permissions), 140);
    }

    @Override
    public void setOrUpdateAdapter(RecyclerView rv, List<BaseItem> list, int offset, String type) {
        // The adapter is created only once per view; onDestroyView clears it so the next view
        // builds a new one.
        if (headerAdapter == null) {
            headerAdapter = createAdapter();
        }
        // The adapter and sticky header provider are attached only the first time; later calls
        // just submit the new list.
        if (rv.getAdapter() == null) {
            rv.setAdapter(headerAdapter);
            if (getLinearLayoutManager() instanceof StickyLinearLayoutManager) {
                ((StickyLinearLayoutManager) getLinearLayoutManager()).setHeaderProvider(new StickyHeaderProvider() {
                    @Override
                    public int getItemCount() {
                        return headerAdapter.getItemCount();
                    }

                    @Override
                    public boolean isHeader(int adapterPosition) {
                        // The position is range-checked before indexing getCurrentList, so
                        // positions outside the list are reported as non-headers.
                        return adapterPosition >= 0 && adapterPosition < headerAdapter.getItemCount() &&
                                headerAdapter.isHeader((BaseItem) headerAdapter.getCurrentList().get(adapterPosition));
                    }
                });
            }
        }
        // submitList diffs against the previous list with the callback defined in createAdapter.
        headerAdapter.submitList(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers are removed explicitly using the view lifecycle owner that registered them,
        // before the adapter they update is cleared.
        appsViewModel.getObservableData().removeObservers(getViewLifecycleOwner());
        appsViewModel.getNotifyChangedPositions().removeObservers(getViewLifecycleOwner());
        permissionViewModel.getNeedRequestPermissions().removeObservers(getViewLifecycleOwner());
        startResultViewModel.getResultDataLiveData().removeObservers(getViewLifecycleOwner());
        headerAdapter = null;
    }
}
