/*
 * Shows the large-file recycle bin as a list with headers and rows that can be checked, and lets
 * the user restore or permanently delete the checked files. The view model owns the data; this
 * fragment renders it and reports clicks back. A click on a row or header flips the entity's flag,
 * tells the view model, and calls doUpdate. The view model then emits positions through the update
 * LiveData, and the observer re-binds those rows with an "update" payload. Other LiveData streams
 * drive the bottom buttons, the select-all box, the progress dialogs and navigation to the finish
 * screens. onViewCreated must set viewModel before any listener can call getViewModel.
 */
package com.zennolix.photoprivacy.ui.large;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.databinding.FragmentRecycleBinBinding;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.filter.FileCategory;
import com.zennolix.photoprivacy.glide.ApkIconKey;
import com.zennolix.photoprivacy.glide.AudioModel;
import com.zennolix.photoprivacy.glide.GlideDimens;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.adapter.HeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.recycleview.lymanager.LinearLayoutManagerAdapter;
import com.zennolix.photoprivacy.safebox.MoveProgress;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.ui.viewmodel.LargeFileRecycleBinViewModel;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.zennolix.photoprivacy.widget.XLCommonDialog;
import com.zennolix.photoprivacy.widget.XLDeleteDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 大文件 回收站
 */
public class LargeRecycleBinFragment extends BaseFragment {

    /**
     * Inflated in onCreateView and unbound in onDestroyView, so it is usable only between those
     * two callbacks.
     */
    private FragmentRecycleBinBinding binding;
    /**
     * Built once by initAdapter and kept in the field, so it outlives the view. onDestroyView
     * detaches it from the recycler view, and onViewCreated reattaches it.
     */
    private HeaderBaseAdapter<SafeBoxFileEntity> adapter;
    /**
     * Scoped to this fragment through ViewModelProvider(this). Every listener and observer reaches
     * it through getViewModel, so it must be assigned before they can fire.
     */
    private LargeFileRecycleBinViewModel viewModel;


    /**
     * 显示 or 隐藏 无文件文本/recycler view
     *
     * @param display 是否显示
     */
    private void changeWidgetGroup(boolean display) {

        // After each call exactly one of the two groups is visible: the data list when display is
        // true, and the empty-state group otherwise.
        if (display) {
            binding.similarDataGroup.setVisibility(View.VISIBLE);
            binding.similarNoGroup.setVisibility(View.GONE);
        } else {
            binding.similarNoGroup.setVisibility(View.VISIBLE);
            binding.similarDataGroup.setVisibility(View.GONE);

        }

    }

    /**
     * Category 3 (audio) wraps the path in AudioModel and 5 (APK) in ApkIconKey, so Glide picks a
     * loader for that model type; every other category loads the plain path string.
     */
    private Object getGlideLoader(int category,SafeBoxFileEntity entity) {
        // Only convertDataItem calls this, and only for categories other than 4 and 9, so those
        // two never reach the switch.
        switch (category) {

            case 3:
                return new AudioModel(entity.getPath());
            case 5:
                return new ApkIconKey(entity.getPath());
            default:

                return entity.getPath();
        }
    }

    private void initAdapter() {
        // The null check reuses the existing adapter and its current list when the view is
        // recreated.
        if (adapter == null) {
            adapter = new HeaderBaseAdapter<SafeBoxFileEntity>(getContext(), LayoutRes.head_item_checkbox, LayoutRes.large_item_recycle_bin, new DiffUtil.ItemCallback<SafeBoxFileEntity>() {
                @Override
                public boolean areItemsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {

                    // Headers are matched by display name and files by path. If only one of the
                    // two items is a header, the path comparison decides.
                    if (oldItem.isHeader() && newItem.isHeader()) {
                        return TextUtils.equals(oldItem.getDisplayName(), newItem.getDisplayName());
                    }
                    return TextUtils.equals(oldItem.getPath(), newItem.getPath());
                }

                @Override
                public boolean areContentsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                    // Only the checked flag is compared. A DiffUtil pass therefore re-binds an
                    // item whose path matches only when its check state differs, not when its name
                    // or size changes.
                    return oldItem.isChecked() == newItem.isChecked();
                }
            }) {
                @Override
                public int getItemViewType(int position) {
                    // View type 0 marks a header and 1 marks a file row. A position outside
                    // 0..itemCount-1 falls through to 1.
                    if (position >=0 && position<getItemCount()&&getItem(position).isHeader()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }


                @Override
                public void convertDataItem(@NonNull XLViewHolder xlViewHolder, @NonNull SafeBoxFileEntity recycleFileEntity, @NonNull List<Object> payloads) {
                    // This bind overload takes payloads and sets only the checkbox from the
                    // entity's flag, leaving the image and texts as they were.
                    XLCheckBox checkBox = (XLCheckBox) xlViewHolder.getView(IdRes2.xl_big_file_cb);
                    checkBox.setChecked(recycleFileEntity.isChecked());
                }

                @Override
                public void convertDataItem(@NonNull XLViewHolder xlViewHolder, @NonNull SafeBoxFileEntity item) {
                    ImageView ivFile = (ImageView) xlViewHolder.getView(IdRes2.xl_big_file_iv);
                    int category = item.getCategory();
                    // Documents (4) and the other category (9) get fixed vector icons without a
                    // Glide request. Every other category is loaded through Glide and falls back
                    // to FileCategory's placeholder on error.
                    if (category == 4) {
                        xlViewHolder.setImageResource(IdRes2.xl_big_file_iv, DrawableRes2.svg_ic_doc);
                    } else if (category == 9) {
                        xlViewHolder.setImageResource(IdRes2.xl_big_file_iv, DrawableRes2.svg_ic_other);
                    } else {

                        // The request is tied to this fragment's lifecycle and crossfades over 100
                        // ms. It center-crops before rounding the corners, avoids hardware
                        // bitmaps, and is sized by GlideDimens.getImage_64().
                        GlideApp.with(LargeRecycleBinFragment.this)
                                .asDrawable()
                                .transition(DrawableTransitionOptions.withCrossFade(100))
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .transform(new CenterCrop(), new RoundedCorners(GlideDimens.getCorner_5dp()))
                                .disallowHardwareConfig()
                                .load(getGlideLoader(category,item))
                                .error(FileCategory.getPlaceholder(category))
                                .override(GlideDimens.getImage_64())
                                .into(ivFile);
                    }

                    xlViewHolder.setText(IdRes2.xl_big_file_name, item.getDisplayName());
                    xlViewHolder.setText(IdRes2.xl_big_file_size, item.formatSize());
                }

                @Override
                public void convertHeader(@NonNull XLViewHolder holder, SafeBoxFileEntity fileEntityHeader) {
                    holder.setText(IdRes2.xl_head_tv, fileEntityHeader.getDisplayName());
                }

                @Override
                public void initHeaderTheme(XLViewHolder holder, int position) {
                    XLCheckBox xlCheckBox = (XLCheckBox) holder.getView(IdRes2.xl_head_checkbox);
                    xlCheckBox.setButtonDrawable(DrawableRes2.cb_select);
                }

                @Override
                public void initDataItemTheme(XLViewHolder holder, int position) {
                    XLCheckBox xlCheckBox = (XLCheckBox) holder.getView(IdRes2.xl_big_file_cb);
                    xlCheckBox.setButtonDrawable(DrawableRes2.cb_select);
                }

                @Override
                public boolean isHeader(SafeBoxFileEntity item) {
                    return item.isHeader();
                }

                @Override
                public boolean isItemChecked(@NonNull SafeBoxFileEntity fileEntity) {
                    return fileEntity.isChecked();
                }

                @Override
                public void onDataItemCheck(int position) {
                    super.onDataItemCheck(position);


                    // The range check keeps a stale or negative position from reaching getItem.
                    if (position >= 0&& position < getItemCount()) {
                        SafeBoxFileEntity item = getItem(position);
                        // The flag is flipped before doItemCheck, so the view model receives the
                        // new state. doUpdate then asks it to publish this position for a re-bind.
                        item.setChecked(!item.isChecked());
                        getViewModel().doItemCheck(item, item.isChecked());
                        getViewModel().doUpdate(position);
                    }
                }

                @Override
                public void setHeaderListener(ViewGroup parent, XLViewHolder holder, int position) {
                    super.setHeaderListener(parent, holder, position);
                    XLCheckBox xlCheckBox = (XLCheckBox) holder.getView(IdRes2.xl_head_checkbox);
                    xlCheckBox.setOnClickListener(v -> {
                        // The position is read when the click happens rather than captured at bind
                        // time, because rows can shift after binding. A row with no position
                        // yields a negative value, which the range check rejects.
                        int adapterPosition = holder.getBindingAdapterPosition();
                        if(adapterPosition >= 0 && adapterPosition < getItemCount()) {
                            SafeBoxFileEntity fileItem = getItem(adapterPosition);
                            fileItem.setChecked(!fileItem.isChecked());
                            // The header's own flag is flipped first. doHeaderCheck then receives
                            // the header position and its new state, and doUpdate queues the
                            // header for re-binding.
                            getViewModel().doHeaderCheck(adapterPosition, fileItem.isChecked());
                            getViewModel().doUpdate(adapterPosition);
                        }
                    });
                }

                @Override
                public void updateHeaderItemCheckbox(@NonNull XLViewHolder xlViewHolder, boolean check) {
                    XLCheckBox xlCheckBox = (XLCheckBox) xlViewHolder.getView(IdRes2.xl_head_checkbox);
                    xlCheckBox.setChecked(check);
                }

                @Override
                public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean check) {
                    XLCheckBox xlCheckBox = (XLCheckBox) holder.getView(IdRes2.xl_big_file_cb);
                    xlCheckBox.setChecked(check);
                }
            };
        }
    }

    private LargeFileRecycleBinViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(layoutInflater, LayoutRes.fragment_recycle_bin, container, false);
        // The view lifecycle owner ties the binding's LiveData expressions to the view rather than
        // the fragment.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every stream observed in onViewCreated is detached here with the same view lifecycle
        // owner, before the view goes away.
        getViewModel().getData().removeObservers(getViewLifecycleOwner());
        getViewModel().getSelectedLiveData().removeObservers(getViewLifecycleOwner());
        getViewModel().getUpdateLiveData().removeObservers(getViewLifecycleOwner());
        getViewModel().getAllHeaderCheckedLiveData().removeObservers(getViewLifecycleOwner());
        getViewModel().getRestoreResult().removeObservers(getViewLifecycleOwner());
        getViewModel().getDeleteResult().removeObservers(getViewLifecycleOwner());

        // The adapter lives on in its field, so it is detached from the recycler view before the
        // binding is unbound.
        binding.recycleList.setAdapter(null);
        binding.unbind();
    }

    private void initViews() {
        // The new state is the inverse of isSelected, not isChecked. doAllCheck receives
        // isSelected read after setChecked. refreshScreen then re-binds the visible rows so their
        // checkboxes follow.
        binding.recycleBinAllCheckBox.setOnClickListener(v -> {
            XLCheckBox xlCheckBox = binding.recycleBinAllCheckBox;
            xlCheckBox.setChecked(!xlCheckBox.isSelected());
            getViewModel().doAllCheck(binding.recycleBinAllCheckBox.isSelected());
            refreshScreen();
        });

        //toolbar
        binding.toolbar.setTitle(StringResIds.xl_recycle_bin);
        binding.toolbar.setTitleTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
        binding.toolbar.setNavigationIcon(DrawableRes2.svg_ic_back);
        // Going back uses the base class's guarded navigate-up.
        binding.toolbar.setNavigationOnClickListener(v -> safeNavigateUp());

        //button
        binding.restoreLayout.setBackgroundResource(DrawableRes2.btn_restore);
        binding.restoreIcon.setImageResource(DrawableRes2.svg_restore);
        binding.restoreLayout.setOnClickListener(v -> {
            AnalyticsUtils.firebaseAnalytics("cp_big_files_recycle_bin_restore");


            // The confirmation message gets the selected count. On confirm, the selection is
            // copied into a new list, so the restore works on a snapshot while the view model's
            // selection can still change. doAction follows the restore request.
            safeShowXLCommonDialog(DrawableRes2.svg_ic_clear_tips, String.format(getString(StringResIds.xl_clean_file_tips), getViewModel().getSelectedCount()),
                    getString(StringResIds.xl_restore_confirm), StringResIds.xl_sure, StringResIds.xl_cancel, true, new XLCommonDialog.ButtonClickListener() {
                        @Override
                        public void onPositiveBtnClick() {
                            safeDismissXLCommonDialog();
                            getViewModel().moveBoxFileToOriginPath(new ArrayList<>(getViewModel().getSelectedValue()));
                            getViewModel().doAction();
                        }

                        @Override
                        public void onNegativeBtnClick() {
                            safeDismissXLCommonDialog();
                        }
                    });

        });
        binding.deleteLayout.setBackgroundResource(DrawableRes2.btn_delete);
        binding.deleteIcon.setImageResource(DrawableRes2.svg_ic_delete);
        binding.deleteLayout.setOnClickListener(v -> {
            AnalyticsUtils.firebaseAnalytics("cp_big_files_recycle_bin_delete");

            // Deleting follows the same steps as restoring, but through the delete dialog and
            // deleteFiles.
            showReallyDeleteDialog(DrawableRes2.svg_ic_clear_tips, String.format(getString(StringResIds.xl_clean_file_tips), getViewModel().getSelectedCount()),
                    StringResIds.xl_sure, StringResIds.xl_cancel, new XLDeleteDialog.ButtonClickListener() {
                        @Override
                        public void onPositiveBtnClick() {
                            dismissReallyDeleteDialog();
                            getViewModel().deleteFiles(new ArrayList<>(getViewModel().getSelectedValue()));
                            getViewModel().doAction();
                        }

                        @Override
                        public void onNegativeBtnClick() {
                            dismissReallyDeleteDialog();
                        }
                    });

        });
        // These are the icon and text of the empty-state group that changeWidgetGroup(false)
        // shows.
        binding.noResultIcon.setImageResource(DrawableRes2.svg_file_recycle_no);
        binding.noResultText.setText(StringResIds.xl_recycle_bin_no);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run before initViews and initAdapter, because both install listeners that call
        // getViewModel.
        viewModel = new ViewModelProvider(this).get(LargeFileRecycleBinViewModel.class);
        initViews();
        initAdapter();
        // refreshScreen works only with this layout manager type, because it checks with
        // instanceof before reading visible positions.
        binding.recycleList.setLayoutManager(new LinearLayoutManagerAdapter(getContext()));
        binding.recycleList.setAdapter(adapter);

        getViewModel().getData().observe(getViewLifecycleOwner(), list -> {
            // For a null or empty list, only the empty group is shown. The list is not submitted,
            // so the adapter keeps its previous items behind the hidden data group.
            if (list != null && !list.isEmpty()) {
                changeWidgetGroup(true);
                adapter.submitList(list);

            } else {
                changeWidgetGroup(false);
            }
        });

        // The restore and delete buttons appear only while at least one file is selected, and
        // their labels carry the count.
        getViewModel().getSelectedLiveData().observe(getViewLifecycleOwner(), selected -> {
            //回收 删除布局显示
            showOrDismissButton(selected.size());
        });
        getViewModel().getUpdateLiveData().observe(getViewLifecycleOwner(), updateList -> {
            if (updateList != null && adapter != null) {
                for (Integer update : updateList) {
                    // Each index is re-bound with the "update" payload, so RecyclerView can bind
                    // just that part instead of the whole row.
                    adapter.notifyItemChanged(update,"update");
                }
            }
        });

        getViewModel().getAllHeaderCheckedLiveData().observe(getViewLifecycleOwner(), boolChecked -> {
            // A null value counts as unchecked. setChecked runs only when the box differs from the
            // view model's value.
            boolean checked = Boolean.TRUE.equals(boolChecked);
            if (binding.recycleBinAllCheckBox.isSelected() != checked) {
                binding.recycleBinAllCheckBox.setChecked(checked);

            }
        });

        getViewModel().getRestoreResult().observe(getViewLifecycleOwner(), similarRecycleResult -> {
            if (similarRecycleResult != null) {
                // While the restore is in progress, the dialog is shown and its progress updated
                // on each emission. When it finishes, the dialog is dismissed and the finished
                // count goes to the restore-finish screen under "xl_restore_count".
                if (similarRecycleResult.isStateProgressing()) {

                    showRecycleProgressDialog(getString(StringResIds.xl_restoring), DrawableRes2.svg_restore);
                    updateRecycleDialogProgress(similarRecycleResult);
                } else if (similarRecycleResult.isStateFinished()) {
                    dismissRecycleProgressDialog();

                    Bundle bundle = new Bundle();
                    bundle.putInt("xl_restore_count", similarRecycleResult.getFinishedCount());
                    safeNavigateTo(IdRes2.largeRecycleBin2RestoreFinish, bundle);
                }
            }
        });

        getViewModel().getDeleteResult().observe(getViewLifecycleOwner(), similarRecycleResultEvent -> {
            // Delete results arrive wrapped in a one-shot event. LiveData redelivers its latest
            // value to a new observer, such as after the view is recreated. Skipping consumed
            // events keeps a finished delete from navigating again.
            if (similarRecycleResultEvent == null || similarRecycleResultEvent.isConsumed()) {
                return;
            }
            MoveProgress similarRecycleResult = similarRecycleResultEvent.consumeData();

            if (similarRecycleResult.isStateProgressing()) {

                showRecycleProgressDialog(getString(StringResIds.xl_deleting_really), DrawableRes2.svg_recycling);
                updateRecycleDialogProgress(similarRecycleResult);

            } else if (similarRecycleResult.isStateFinished()) {
                dismissRecycleProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("xl_delete_count", similarRecycleResult.getFinishedCount());
                // The freed size is formatted into a readable string here and passed as a string,
                // not as a byte count.
                bundle.putString("xl_delete_size", Formatter.formatFileSize(getContext(), similarRecycleResult.getFinishSize()));
                safeNavigateTo(IdRes2.largeRecycleBin2DeleteFinish, bundle);
            }

        });
    }

    /**
     * Re-binds the visible items (plus a small margin) so their check state is refreshed.
     */
    private void refreshScreen() {
        RecyclerView.LayoutManager layoutManager = binding.recycleList.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManagerAdapter) {
            LinearLayoutManagerAdapter linearLayoutManager = (LinearLayoutManagerAdapter) layoutManager;
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            // Example: rows 5 to 12 visible give start 3 and count 10, re-binding rows 3 to 12.
            // With rows 0 to 7 visible, start is clamped to 0 but count is still 10, so rows 0 to
            // 9 are covered. If nothing is visible, both finds return -1, giving start 0 and count
            // 3.
            int start = Math.max(0, firstPosition - 2);
            int count = lastPosition - firstPosition + 3;
            adapter.notifyItemRangeChanged(start, count, "update");
        }

    }

    /**
     * 页面底部 restore&&delete button
     *
     * @param fileCount 选择个数
     */
    private void showOrDismissButton(int fileCount) {
        // With a count of 3, both labels are formatted with 3. With zero, both buttons are hidden
        // and their labels are left unchanged.
        if (fileCount > 0) {
            binding.restoreLayout.setVisibility(View.VISIBLE);
            binding.deleteLayout.setVisibility(View.VISIBLE);
            binding.deleteText.setText(String.format(getString(StringResIds.xl_similar_delete), fileCount));
            binding.restoreText.setText(String.format(getString(StringResIds.xl_restore), fileCount));
        } else {
            binding.restoreLayout.setVisibility(View.GONE);
            binding.deleteLayout.setVisibility(View.GONE);
        }
    }



}
