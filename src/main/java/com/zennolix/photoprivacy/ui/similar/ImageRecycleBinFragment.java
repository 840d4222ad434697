/*
 * Shows the recycle bin as a three-column grid of thumbnails grouped under header rows, where the
 * user selects images and then restores them or deletes them for good. The view model holds the
 * state and exposes it as LiveData streams. The file list drives the adapter and the empty state,
 * the selection drives the restore and delete buttons, the changed positions drive partial
 * rebinds, and the restore and delete progress drives a progress dialog and then a finish screen.
 * Checkbox clicks in the adapter go back into the view model through doHeaderCheck or doItemCheck,
 * followed by doUpdate.
 */
package com.zennolix.photoprivacy.ui.similar;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.databinding.FragmentRecycleBinBinding;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.glide.GlideDimens;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.GridMarginDecoration;
import com.zennolix.photoprivacy.recycleview.GridSpanSizeLookup;
import com.zennolix.photoprivacy.recycleview.adapter.HeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.recycleview.lymanager.GridLayoutManagerAdapter;
import com.zennolix.photoprivacy.safebox.MoveProgress;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.ui.viewmodel.ImageRecycleBinViewModel;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.zennolix.photoprivacy.widget.XLCommonDialog;
import com.zennolix.photoprivacy.widget.XLDeleteDialog;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;

public class ImageRecycleBinFragment extends BaseFragment {

    /**
     * Replaced on every onCreateView and unbound in onDestroyView, so it is only valid between
     * those two calls.
     */
    public FragmentRecycleBinBinding recycleBinBinding;

    public ImageRecycleBinViewModel viewModel;

    /**
     * Created once for each fragment instance and kept when the view is destroyed, so the same
     * adapter, with its list, is attached to each new RecyclerView.
     */
    public HeaderBaseAdapter<SafeBoxFileEntity> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        recycleBinBinding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_recycle_bin, container, false);
        // Binding expressions that use LiveData then follow the view's lifecycle rather than the
        // fragment's.
        recycleBinBinding.setLifecycleOwner(getViewLifecycleOwner());
        return recycleBinBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the six observers that onViewCreated registers with the view lifecycle owner,
        // one call for each stream.
        viewModel.getData().removeObservers(getViewLifecycleOwner());
        viewModel.getSelectedLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getUpdateLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getAllHeaderCheckedLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getRestoreResult().removeObservers(getViewLifecycleOwner());
        viewModel.getDeleteResult().removeObservers(getViewLifecycleOwner());
        // The adapter outlives the view, so detaching it makes the old RecyclerView stop listening
        // to it.
        recycleBinBinding.recycleList.setAdapter(null);
        recycleBinBinding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to the fragment rather than to its view, so selection and
        // progress state survive when the view is recreated.
        this.viewModel = new ViewModelProvider(this).get(ImageRecycleBinViewModel.class);

        initViews();
        // Must come before the span lookup below, which is given the adapter.
        initAdapter();

        GridLayoutManager manager = new GridLayoutManagerAdapter(getContext(), 3);
        // The lookup receives the span count and the adapter.
        manager.setSpanSizeLookup(new GridSpanSizeLookup(manager.getSpanCount(), adapter));
        recycleBinBinding.recycleList.setLayoutManager(manager);
        // The RecyclerView is new on each view creation, so adding the decoration here does not
        // stack duplicates.
        recycleBinBinding.recycleList.addItemDecoration(new GridMarginDecoration(getContext(), 8, 9));
        recycleBinBinding.recycleList.setAdapter(adapter);

        // A non-empty list shows the grid and is diffed into the adapter with submitList. A null
        // or empty list only switches to the empty-state group.
        viewModel.getData().observe(getViewLifecycleOwner(), files -> {
            if (files != null && !files.isEmpty()) {
                changeWidgetGroup(true);
                adapter.submitList(files);
            } else {
                changeWidgetGroup(false);
            }
        });
        // The buttons follow the size of the selection. For example, three selected ids show both
        // buttons with the count 3.
        viewModel.getSelectedLiveData().observe(getViewLifecycleOwner(), ids -> showOrDismissButton(ids.size()));
        // Each reported position is rebound with the "update" payload, the same payload
        // refreshScreen sends.
        viewModel.getUpdateLiveData().observe(getViewLifecycleOwner(), items -> {
            if (items != null && adapter != null) {
                for (Integer pos : items) {
                    adapter.notifyItemChanged(pos, "update");
                }
            }
        });
        // Boolean.TRUE.equals maps null to false. The check compares against isSelected, which the
        // click handler also uses as the box's state, so setChecked is only called when the state
        // actually differs.
        viewModel.getAllHeaderCheckedLiveData().observe(getViewLifecycleOwner(), isAllChecked -> {
            boolean isChecked = Boolean.TRUE.equals(isAllChecked);
            if (recycleBinBinding.recycleBinAllCheckBox.isSelected() != isChecked) {
                recycleBinBinding.recycleBinAllCheckBox.setChecked(isChecked);
            }
        });
        // Restore progress is observed directly. Every progressing value shows the dialog and then
        // updates it. When the restore finishes, the dialog is dismissed and the finished count
        // goes to the next screen under "xl_restore_count".
        viewModel.getRestoreResult().observe(getViewLifecycleOwner(), progress -> {
            if(progress != null){
                if(progress.isStateProgressing()){
                    showRecycleProgressDialog(getString(StringResIds.xl_restoring), DrawableRes2.svg_restore);
                    updateRecycleDialogProgress(progress);
                }else if(progress.isStateFinished()){
                    dismissRecycleProgressDialog();
                    Bundle args = new Bundle();
                    args.putInt("xl_restore_count", progress.getFinishedCount());
                    safeNavigateTo(IdRes2.RecycleBin2RestoreFinish, args);
                }
            }
        });
        viewModel.getDeleteResult().observe(getViewLifecycleOwner(), progressEvent -> {
            // Delete results come wrapped in an event that is skipped once it is consumed, so a
            // value delivered again, such as when the observer re-attaches to a new view, neither
            // reopens the dialog nor navigates a second time.
            if (progressEvent != null && !progressEvent.isConsumed()) {
                MoveProgress progress = progressEvent.consumeData();
                if(progress.isStateProgressing()){
                    showRecycleProgressDialog(getString(StringResIds.xl_deleting_really), DrawableRes2.svg_recycling);
                    updateRecycleDialogProgress(progress);
                }else if(progress.isStateFinished()){
                    dismissRecycleProgressDialog();
                    Bundle args = new Bundle();
                    args.putInt("xl_delete_count", progress.getFinishedCount());
                    // The byte total is formatted here into readable text, so the destination
                    // receives a string rather than a number.
                    args.putString("xl_delete_size", Formatter.formatFileSize(getContext(), progress.getFinishSize()));
                    safeNavigateTo(IdRes2.RecycleBin2DeleteFinish, args);
                }
            }
        });
    }

    /**
     * Exactly one of the two groups is visible afterwards: the grid with its controls, or the
     * empty-state icon and text.
     */
    private void changeWidgetGroup(boolean dataAvailable) {
        if (dataAvailable) {
            recycleBinBinding.similarDataGroup.setVisibility(View.VISIBLE);
            recycleBinBinding.similarNoGroup.setVisibility(View.GONE);
        } else {
            recycleBinBinding.similarNoGroup.setVisibility(View.VISIBLE);
            recycleBinBinding.similarDataGroup.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        recycleBinBinding.recycleBinAllCheckBox.setOnClickListener(v -> {
            // The new state is the opposite of isSelected. It is pushed into the view model, and
            // the rows around the viewport are then rebound so their checkboxes match it.
            recycleBinBinding.recycleBinAllCheckBox.setChecked(!recycleBinBinding.recycleBinAllCheckBox.isSelected());
            viewModel.doAllCheck(recycleBinBinding.recycleBinAllCheckBox.isSelected());
            refreshScreen();
        });
        recycleBinBinding.toolbar.setTitle(StringResIds.xl_recycle_bin);
        recycleBinBinding.toolbar.setTitleTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
        recycleBinBinding.toolbar.setNavigationIcon(DrawableRes2.svg_ic_back);
        recycleBinBinding.toolbar.setNavigationOnClickListener(v -> safeNavigateUp());

        recycleBinBinding.restoreLayout.setBackgroundResource(DrawableRes2.btn_restore);
        recycleBinBinding.restoreIcon.setImageResource(DrawableRes2.svg_restore);
        // The confirmation message is formatted with the current selection count.
        recycleBinBinding.restoreLayout.setOnClickListener(v -> {
            AnalyticsUtils.firebaseAnalytics("cp_photos_recycle_bin_restore");
            safeShowXLCommonDialog(DrawableRes2.svg_ic_clear_tips,
                    String.format(getString(StringResIds.xl_clean_image_tips), viewModel.getSelectedCount()),
                    getString(StringResIds.xl_restore_confirm),
                    StringResIds.xl_sure,
                    StringResIds.xl_cancel,
                    true,
                    new XLCommonDialog.ButtonClickListener() {
                        @Override
                        public void onNegativeBtnClick() {
                            safeDismissXLCommonDialog();
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            safeDismissXLCommonDialog();
                            // The selection is copied into a new list before it is handed over, so
                            // later changes to the selection do not alter the batch being
                            // restored. doAction runs after the move has been requested.
                            viewModel.moveBoxFileToOriginPath(new ArrayList<>(viewModel.getSelectedValue()));
                            viewModel.doAction();
                        }
                    });
        });

        recycleBinBinding.deleteLayout.setBackgroundResource(DrawableRes2.btn_delete);
        recycleBinBinding.deleteIcon.setImageResource(DrawableRes2.svg_ic_delete);
        // Delete confirmation uses its own dialog type but follows the restore flow: it snapshots
        // the selection, calls deleteFiles and then doAction.
        recycleBinBinding.deleteLayout.setOnClickListener(v -> {
            AnalyticsUtils.firebaseAnalytics("cp_photos_recycle_bin_delete");
            showReallyDeleteDialog(DrawableRes2.svg_ic_clear_tips,
                    String.format(getString(StringResIds.xl_clean_image_tips), viewModel.getSelectedCount()),
                    StringResIds.xl_sure,
                    StringResIds.xl_cancel,
                    new XLDeleteDialog.ButtonClickListener() {

                        @Override
                        public void onNegativeBtnClick() {
                            dismissReallyDeleteDialog();
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            dismissReallyDeleteDialog();
                            viewModel.deleteFiles(new ArrayList<>(viewModel.getSelectedValue()));
                            viewModel.doAction();
                        }
                    }
            );
        });
        recycleBinBinding.noResultIcon.setImageResource(DrawableRes2.svg_image_recycle_no);
        recycleBinBinding.noResultText.setText(StringResIds.xl_recycle_bin_no);
    }

    // Rebinds the visible items plus a small margin around them so their checkboxes update
    private void refreshScreen() {
        RecyclerView.LayoutManager layoutManager = recycleBinBinding.recycleList.getLayoutManager();
        if (layoutManager instanceof GridLayoutManagerAdapter) {
            GridLayoutManagerAdapter gridLayoutManager = (GridLayoutManagerAdapter) layoutManager;
            int firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
            // Starts two positions before the first visible item, clamped at 0. The range stays
            // the visible count plus two. For example, first 10 and last 25 give begin 8 and range
            // 18, covering 8 to 25. First 1 and last 12 give begin 0 and range 14, covering 0 to
            // 13.
            int beginIndex = Math.max(0, firstVisiblePosition - 2);
            int range = lastVisiblePosition - firstVisiblePosition + 3;
            adapter.notifyItemRangeChanged(beginIndex, range, "update");
        }
    }

    private void initAdapter() {
        // Returns early when an adapter already exists from an earlier view, so the adapter's list
        // is kept rather than rebuilt.
        if (adapter != null) {
            return;
        }
        adapter = new HeaderBaseAdapter<SafeBoxFileEntity>(getContext(),
                LayoutRes.head_item_checkbox,
                LayoutRes.screenshots_item,
                new DiffUtil.ItemCallback<SafeBoxFileEntity>() {

                    @Override
                    public boolean areItemsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                        // Two headers are the same row when their display names match. Any other
                        // pair, including a header compared with a data item, is matched by path.
                        if (oldItem.isHeader() && newItem.isHeader()) {
                            return TextUtils.equals(oldItem.getDisplayName(), newItem.getDisplayName());
                        }
                        return TextUtils.equals(oldItem.getPath(), newItem.getPath());
                    }

                    @Override
                    public boolean areContentsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                        // Only the checked flag is compared, so two items with the same identity
                        // whose other fields differ do not trigger a rebind.
                        return oldItem.isChecked() == newItem.isChecked();
                    }


                }
        ) {

            // 0 for header rows, 1 for data items
            @Override
            public int getItemViewType(int position) {
                // Positions outside 0 to itemCount-1 are reported as data items instead of reading
                // a missing row.
                if (position < 0 || position >= getItemCount()) {
                    return 1;
                }
                SafeBoxFileEntity item = getItem(position);
                return item.isHeader() ? 0 : 1;
            }

            // Used for partial rebinds, where only the checkbox needs to change and the thumbnail
            // stays as it is.
            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean isSelected) {
                ((XLCheckBox) holder.getView(IdRes2.similar_list_cb)).setChecked(isSelected);
            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull SafeBoxFileEntity item) {
                ImageView imageView = holder.getView(IdRes2.similar_list_iv);
                // Loads the file by path as a bitmap, showing the placeholder until it arrives.
                // The bitmap is center-cropped first and its corners are then rounded, so the
                // rounding applies to the cropped tile.
                GlideApp.with(ImageRecycleBinFragment.this)
                        .asBitmap()
                        .transition(BitmapTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new Transformation[]{new CenterCrop(),
                                new RoundedCorners(GlideDimens.getCorner_5dp())})
                        .disallowHardwareConfig()
                        .load(item.getPath())
                        .placeholder(DrawableRes2.bg_placeholder)
                        .dontAnimate()
                        .into(imageView);
            }

            @Override
            public void convertHeader(@NonNull XLViewHolder holder, SafeBoxFileEntity item) {
                holder.setText(IdRes2.xl_head_tv, item.getDisplayName());
            }

            @Override
            public void initDataItemTheme(XLViewHolder xlh, int pos) {
                XLCheckBox itemCb = xlh.getView(IdRes2.similar_list_cb);
                itemCb.setButtonDrawable(DrawableRes2.cb_select);
            }

            @Override
            public void initHeaderTheme(XLViewHolder xlh, int pos) {
                XLCheckBox headCb = xlh.getView(IdRes2.xl_head_checkbox);
                headCb.setButtonDrawable(DrawableRes2.cb_select);
            }

            @Override
            public void updateHeaderItemCheckbox(@NonNull XLViewHolder holder, boolean isSelected) {
                ((XLCheckBox) holder.getView(IdRes2.xl_head_checkbox)).setChecked(isSelected);
            }

            // The position is read at click time because the one captured when the listener was
            // set can be stale after a diff. Values outside the list, such as NO_POSITION for a
            // row being removed, are ignored. The header entity is flipped in place before the
            // view model is told.
            @Override
            public void setHeaderListener(ViewGroup parent, XLViewHolder xlh, int pos) {
                super.setHeaderListener(parent, xlh, pos);
                XLCheckBox headCb = xlh.getView(IdRes2.xl_head_checkbox);
                headCb.setOnClickListener(v -> {
                    int adapterPosition = xlh.getBindingAdapterPosition();
                    if (adapterPosition >= 0 && adapterPosition < getItemCount()) {
                        SafeBoxFileEntity item = getItem(adapterPosition);
                        item.setChecked(!item.isChecked());
                        viewModel.doHeaderCheck(adapterPosition, item.isChecked());
                        viewModel.doUpdate(adapterPosition);
                    }
                });
            }

            // Unlike the header handler, the new state comes from the checkbox's displayed
            // isSelected value rather than from the item's checked flag. The same position guard
            // applies.
            @Override
            public void setItemListener(ViewGroup parent, XLViewHolder xlh, int pos) {
                super.setItemListener(parent, xlh, pos);
                XLCheckBox itemCb = xlh.getView(IdRes2.similar_list_cb);
                itemCb.setOnClickListener(v -> {
                    int adapterPosition = xlh.getBindingAdapterPosition();
                    if (adapterPosition >= 0 && adapterPosition < getItemCount()) {
                        SafeBoxFileEntity item = getItem(adapterPosition);
                        item.setChecked(!itemCb.isSelected());
                        viewModel.doItemCheck(item, item.isChecked());
                        viewModel.doUpdate(adapterPosition);
                    }
                });
            }

            @Override
            public boolean isHeader(SafeBoxFileEntity s) {
                return s.isHeader();
            }

            @Override
            public boolean isItemChecked(@NonNull SafeBoxFileEntity item) {
                return item.isChecked();
            }
        };
    }

    /**
     * With zero selected, both buttons are hidden. Otherwise both labels are formatted with the
     * count, so five selected images show 5 on both.
     */
    private void showOrDismissButton(int length) {
        if (length > 0) {
            recycleBinBinding.restoreLayout.setVisibility(View.VISIBLE);
            recycleBinBinding.deleteLayout.setVisibility(View.VISIBLE);
            recycleBinBinding.deleteText.setText(String.format(getString(StringResIds.xl_similar_delete), length));
            recycleBinBinding.restoreText.setText(String.format(getString(StringResIds.xl_restore), length));
        } else {
            recycleBinBinding.restoreLayout.setVisibility(View.GONE);
            recycleBinBinding.deleteLayout.setVisibility(View.GONE);
        }
    }

}
