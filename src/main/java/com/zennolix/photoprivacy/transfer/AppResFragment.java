/*
 * Lists installed apps and APK files together in one RecyclerView for picking items to send, and
 * keeps each row's check flag matched to the shared SelectedItems basket. Data comes from the
 * fragment-scoped TransferAppViewModel, whose observer feeds waitingStart or waitingEnd.
 * setOrUpdateAdapter builds the adapter once and submits each new list. Tapping a row flips its
 * flag and adds it to or removes it from the basket. The basket count observer then rewrites the
 * flags across the whole list by package name and refreshes the rows near the screen. Observers
 * start on the first resume and are removed when the view is destroyed.
 */
package com.zennolix.photoprivacy.transfer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.base.MediaFileInfo;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.db.entity.AppEntity;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.vo.DataResource;
import com.zennolix.photoprivacy.glide.ApkIconKey;
import com.zennolix.photoprivacy.glide.AppIconKey;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.transfer.send.SelectedItems;
import com.zennolix.photoprivacy.transfer.send.SendItem;
import com.zennolix.photoprivacy.transfer.viewmodel.TransferAppViewModel;
import com.zennolix.photoprivacy.ui.base.BaseSingleListFragment;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows installed apps (AppEntity) and APK files (LocalFileEntity) in one list, and keeps each row's
 * check flag in step with the shared SelectedItems basket by package name.
 */
public class AppResFragment extends BaseSingleListFragment<MediaFileInfo> {

    /**
     * Static bridge that lets the anonymous adapter's convertDataItem reach the private binder for
     * APK file rows.
     */
    public static void bindApkEntity(AppResFragment appResFragment, XLViewHolder holder, LocalFileEntity apk) {
        appResFragment.convertApkEntity(holder, apk);
    }

    /**
     * Static bridge that lets the anonymous adapter reach the private binder for installed-app
     * rows.
     */
    public static void bindAppEntity(AppResFragment appResFragment, XLViewHolder holder, AppEntity appEntity) {
        appResFragment.convertAppEntity(holder, appEntity);
    }


    private void convertApkEntity(XLViewHolder holder, LocalFileEntity apkEntity) {
        // The label falls back to the file's display name when getAppName is null or empty, so an
        // APK whose app name is missing still shows a name.
        holder.setText(IdRes2.xl_transfer_name, TextUtils.isEmpty(apkEntity.getAppName()) ? apkEntity.getDisplayName() : apkEntity.getAppName());

        holder.setText(IdRes2.xl_transfer_des, apkEntity.formatSize());

        ImageView imageView = (ImageView) holder.getView(IdRes2.xl_transfer_iv);
        // The Glide request is keyed by the APK's path, so each file gets its own cached icon. The
        // override size comes from iconSize, which onViewCreated must set before any row is bound.
        GlideApp.with(this)
                .load(new ApkIconKey(apkEntity.getPath()))
                .placeholder(DrawableRes2.svg_apk_big)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(iconSize)
                .into(imageView);
    }

    /**
     * Scoped to this fragment and created in onViewCreated. Its observable data is observed from
     * the first resume on, and onDestroyView reads it again to remove the observer.
     */
    public TransferAppViewModel appViewModel;
    /**
     * 64 dp converted to pixels in onViewCreated and used as the target size of every icon
     * request.
     */
    public int iconSize;

    private void convertAppEntity(XLViewHolder holder, AppEntity appEntity) {
        holder.setText(IdRes2.xl_transfer_name, appEntity.getDisplayName());

        holder.setText(IdRes2.xl_transfer_des, appEntity.formatSize());

        ImageView imageView = (ImageView) holder.getView(IdRes2.xl_transfer_iv);
        // App icons are keyed by package name rather than by file path, so an installed app and an
        // APK of the same package use different Glide keys.
        GlideApp.with(this)
                .load(new AppIconKey(appEntity.getPackageName()))
                .placeholder(DrawableRes2.svg_apk_big)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(iconSize)
                .into(imageView);
    }


    /**
     * Created lazily by setOrUpdateAdapter and reused for later lists. It is null until the first
     * list is shown, which is why syncResUI and uncheckAll test it first.
     */
    public NoHeaderBaseAdapter<MediaFileInfo> resAdapter;

    private NoHeaderBaseAdapter<MediaFileInfo> createAdapter() {
        // Both callbacks compare only the package name, so DiffUtil treats a same-package item as
        // unchanged even when its check flag differs. Check changes therefore reach the screen
        // only through explicit notify calls. An AppEntity and a LocalFileEntity never match, even
        // with the same package.
        return new NoHeaderBaseAdapter<MediaFileInfo>(getContext(), LayoutRes.transfer_res_list, new DiffUtil.ItemCallback<MediaFileInfo>() {
            @Override
            public boolean areItemsTheSame(@NonNull MediaFileInfo oldItem, @NonNull MediaFileInfo newItem) {
                if (oldItem instanceof AppEntity && newItem instanceof AppEntity) {
                    return TextUtils.equals(((AppEntity) oldItem).getPackageName(), ((AppEntity) newItem).getPackageName());
                } else if (oldItem instanceof LocalFileEntity && newItem instanceof LocalFileEntity) {
                    return TextUtils.equals(((LocalFileEntity) oldItem).getPackageName(), ((LocalFileEntity) newItem).getPackageName());
                }
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull MediaFileInfo oldItem, @NonNull MediaFileInfo newItem) {
                if (oldItem instanceof AppEntity && newItem instanceof AppEntity) {
                    return TextUtils.equals(((AppEntity) oldItem).getPackageName(), ((AppEntity) newItem).getPackageName());
                } else if (oldItem instanceof LocalFileEntity && newItem instanceof LocalFileEntity) {
                    return TextUtils.equals(((LocalFileEntity) oldItem).getPackageName(), ((LocalFileEntity) newItem).getPackageName());
                }
                return false;
            }
        }) {
            @Override
            public void onDataItemCheck(int position) {
                super.onDataItemCheck(position);

                // Ignores positions outside the current list, such as a stale position from a row
                // that was just removed.
                if (position < 0 || position >= getItemCount()) {
                    return;
                }
                MediaFileInfo appInfo = getItem(position);
                if (appInfo != null) {
                    // The flag lives on the list item object itself, and the row is redrawn at
                    // once through notifyItemChanged.
                    appInfo.setbChecked(!appInfo.isbChecked());
                    notifyItemChanged(position);
                    if (appInfo instanceof AppEntity || appInfo instanceof LocalFileEntity) {
                        // Both entity types are cast to SendItem, so each must implement it. The
                        // basket follows the new flag: a row that was unchecked before the tap
                        // ends up checked and added.
                        SendItem sendItem = (SendItem) appInfo;
                        if (appInfo.isbChecked()) {
                            SelectedItems.INSTANCE.add(sendItem);
                        } else {
                            SelectedItems.INSTANCE.remove(sendItem);
                        }
                    }
                }
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int i) {
                ((XLCheckBox) holder.getView(IdRes2.xl_transfer_cb)).setButtonDrawable(DrawableRes2.cb_select);
                holder.setBackgroundRes(IdRes2.xl_transfer_list_layout, DrawableRes2.selector_list_item);
            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull MediaFileInfo appInfo) {
                // Dispatches on the runtime type, and items of any other MediaFileInfo type get no
                // binding here.
                if (appInfo instanceof AppEntity) {
                    bindAppEntity(AppResFragment.this, holder, ((AppEntity) appInfo));
                } else if (appInfo instanceof LocalFileEntity) {
                    bindApkEntity(AppResFragment.this, holder, ((LocalFileEntity) appInfo));
                }
            }

            @Override
            public boolean isItemChecked(@NonNull MediaFileInfo appInfo) {
                // The checkbox reads the item's own flag, which onDataItemCheck, syncResUI and
                // uncheckAll all write.
                return appInfo.isbChecked();
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean isChecked) {
                ((XLCheckBox) holder.getView(IdRes2.xl_transfer_cb)).setChecked(isChecked);
            }
        };
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        return null;
    }

    @Override
    public boolean isGridModel() {
        return false;
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        return 0;
    }

    @Override
    public int getContentNullDrawableId() {
        // Image for the empty state; getContentNullString supplies no text to go with it.
        return DrawableRes2.ic_xl_nothing_xt;
    }

    @Override
    public CharSequence getContentNullString() {
        return null;
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public void setOrUpdateAdapter(RecyclerView targetR, List<MediaFileInfo> data, int displayType, String type) {
        // The adapter is built once and reused, so later calls only diff the new list against the
        // previous one.
        if (resAdapter == null) {
            resAdapter = createAdapter();
        }
        // Attaches only when the RecyclerView has no adapter yet, so repeated list updates don't
        // call setAdapter again.
        if (targetR.getAdapter() == null) {
            targetR.setAdapter(resAdapter);
        }
        resAdapter.submitList(data);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the fragment, so the loaded list outlives a view recreation but not the
        // fragment itself.
        appViewModel = new ViewModelProvider(AppResFragment.this).get(TransferAppViewModel.class);
        iconSize = DisplayUtils.dip2px(requireContext(), 64.0F);
    }

    @Override
    public void installRecycler(RecyclerView targetR, boolean reverse) {
        super.installRecycler(targetR, reverse);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the observers that onResumeFirstTimeThisLifecycle registered on both LiveData
        // sources, using the same view lifecycle owner.
        LiveData<DataResource<List<MediaFileInfo>>> liveData = appViewModel.getObservableData();
        liveData.removeObservers(AppResFragment.this.getViewLifecycleOwner());

        SelectedItems.INSTANCE.getBasketCountObserver().removeObservers(getViewLifecycleOwner());
    }

    @Override
    public void onResumeFirstTimeThisLifecycle() {
        super.onResumeFirstTimeThisLifecycle();

        LiveData<DataResource<List<MediaFileInfo>>> liveData = appViewModel.getObservableData();
        // A null resource, or one that is loading with no data yet, keeps the wait screen. Loading
        // with partial data already shows that data. A finished load shows whatever list came
        // back, even a null or empty one.
        liveData.observe(this.getViewLifecycleOwner(), listResource -> {
            if (listResource == null) {
                waitingStart();
                return;
            }
            if (listResource.isLoading()) {
                List<MediaFileInfo> list = listResource.getData();
                if (list == null || list.isEmpty()) {
                    waitingStart();
                } else {
                    waitingEnd(list, false);
                }
            } else {
                List<MediaFileInfo> list = listResource.getData();
                if (AppLog.enabled) {
                    AppLog.debug("tran_app", "will show app list size:" + (list == null ? 0 : list.size()));
                }
                waitingEnd(list, false);
            }
        });

        // Any change in the basket count, whether made here or elsewhere, rewrites the flags. A
        // count of zero or null clears every flag in this list.
        SelectedItems.INSTANCE.getBasketCountObserver().observe(getViewLifecycleOwner(), integer -> {
            if (integer == null || integer <= 0) {
                uncheckAll();
            } else {
                // Syncs against the whole basket rather than only the change, so items removed
                // elsewhere also get their flags cleared.
                List<SendItem> items = SelectedItems.INSTANCE.getAllData();
                syncResUI(items);
            }
        });
    }

    private void syncResUI(List<SendItem> data) {
        // The list may not be there yet when the basket already holds items of other tabs.
        if (data != null && !data.isEmpty() && resAdapter != null) {
            // Package names of both entity types go into one set, so an APK and an installed app
            // of the same package are checked together. Example: the basket holds an APK of
            // package p, and the list has app rows p and q. After the sync, p is checked and q is
            // unchecked.
            Set<String> pns = new HashSet<>();
            for (SendItem item : data) {
                if (item instanceof LocalFileEntity) {
                    String pN = ((LocalFileEntity) item).getPackageName();
                    if (!TextUtils.isEmpty(pN)) {
                        pns.add(pN);
                    }
                } else if (item instanceof AppEntity) {
                    String pN = ((AppEntity) item).getPackageName();
                    if (!TextUtils.isEmpty(pN)) {
                        pns.add(pN);
                    }
                }
            }

            List<MediaFileInfo> currentList = resAdapter.getCurrentList();
            if (!currentList.isEmpty()) {
                for (@NonNull MediaFileInfo appInfo : currentList) {
                    if (appInfo instanceof LocalFileEntity) {
                        String pN = ((LocalFileEntity) appInfo).getPackageName();
                        // Rows with an empty package name can't be matched, so they keep their
                        // current flag.
                        if (!TextUtils.isEmpty(pN)) {
                            appInfo.setbChecked(pns.contains(pN));
                        }
                    } else if (appInfo instanceof AppEntity) {
                        String pN = ((AppEntity) appInfo).getPackageName();
                        if (!TextUtils.isEmpty(pN)) {
                            appInfo.setbChecked(pns.contains(pN));
                        }
                    }

                }
                // Only rows near the screen are redrawn here; rows farther away show their updated
                // flags when they are rebound.
                notifyAdapterFullScreen();
            }
        }
    }


    // Refreshes the visible rows plus a margin of two rows above and below.
    private void notifyAdapterFullScreen() {
        RecyclerView targetR = recyclerView;
        RecyclerView.LayoutManager layoutManager = targetR.getLayoutManager();
        // With any layout manager other than LinearLayoutManager, nothing is refreshed. When no
        // row is visible, both positions are RecyclerView.NO_POSITION (-1), which gives start 0
        // and end 1.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            int firstIx = llm.findFirstVisibleItemPosition();
            int lastIx = llm.findLastVisibleItemPosition();
            int s = Math.max(0, firstIx - 2);
            int e = lastIx + 2;
            // Example: rows 5..12 visible gives start 3 and end 14, count 14-3+1 = 12, which covers
            // rows 3 through 14. With rows 0..7 visible, start clamps to 0 and the count is 10.
            resAdapter.notifyItemRangeChanged(s, e - s + 1);
        }
    }

    /**
     * Clears the flag on every row but leaves SelectedItems untouched; it runs when the basket
     * count drops to zero or null.
     */
    public void uncheckAll() {
        ListAdapter<MediaFileInfo, XLViewHolder> listListAdapter = resAdapter;
        if (listListAdapter != null) {
            List<MediaFileInfo> currentList = listListAdapter.getCurrentList();
            if (!currentList.isEmpty()) {
                for (@NonNull MediaFileInfo appInfo : currentList) {
                    if (appInfo.isbChecked()) {
                        appInfo.setbChecked(false);
                    }
                }
                notifyAdapterFullScreen();
            }
        }
    }
}
