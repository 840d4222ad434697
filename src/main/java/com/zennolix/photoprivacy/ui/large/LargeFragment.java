/*
 * Lists large files so the user can pick and delete them. A LargeViewModel supplies the file list,
 * the current selection, an all-selected flag, a sort type and deletion progress. This fragment
 * observes each of these to drive a RecyclerView, a loading, data or empty state, a delete bar
 * with a count, and a sort label. Ticking a row flips the entity's checked flag and reports it to
 * the view model, and the delete bar confirms through a dialog before calling viewModel.delete().
 * Deletion progress can show a progress dialog, open a finish screen after an interstitial, ask
 * for SD-card access through a launcher registered in onCreate, or show a failure toast.
 */
package com.zennolix.photoprivacy.ui.large;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.admob.interstitial.DefaultInterstitialAdManager;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.databinding.FragmentLargeBinding;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.filter.FileCategory;
import com.zennolix.photoprivacy.glide.ApkIconKey;
import com.zennolix.photoprivacy.glide.AudioModel;
import com.zennolix.photoprivacy.glide.GlideDimens;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.recycleview.lymanager.LinearLayoutManagerAdapter;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.ui.viewmodel.LargeViewModel;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.util.ToastUtils;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.zennolix.photoprivacy.widget.XLCommonDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LargeFragment extends BaseFragment {

    /**
     * Created in onCreateView and unbound in onDestroyView, so it is valid only while the view
     * exists.
     */
    public FragmentLargeBinding binding;
    /**
     * Obtained in onViewCreated and scoped to the fragment, so it outlives any single view; it can
     * still be null before the first onViewCreated.
     */
    public LargeViewModel viewModel;
    /**
     * Registered in onCreate, because the activity result API needs registration before the
     * fragment starts, and unregistered in onDestroy.
     */
    public ActivityResultLauncher<Intent> sdcardPermissionLauncher;

    /**
     * Built once per fragment instance by initAdapter and reused when the view is recreated.
     */
    public NoHeaderBaseAdapter<LocalFileEntity> adapter;

    /**
     * Chooses the model Glide loads for the icon. Category 3 (audio) wraps the path in AudioModel,
     * category 5 (APK) wraps it in ApkIconKey, and every other category passes the raw path.
     */
    private Object getGlideLoader(int category, LocalFileEntity bigFileInfo) {
        switch (category) {
            case 3:
                return new AudioModel(bigFileInfo.getPath());
            case 5:
                return new ApkIconKey(bigFileInfo.getPath());
            default:
                return bigFileInfo.getPath();
        }
    }

    /**
     * Starts or stops an endless spin on view, keeping the running animator in the view's tag.
     * With isShowOrCancel true and no tag, it starts a 1500 ms linear rotation from 0 to 360
     * degrees and stores it. Every other call, including a second true call while a spin is
     * running, stops any stored Animator and clears the tag.
     */
    private void handleAnimator(View view, boolean isShowOrCancel) {
        if (view.getTag() == null && isShowOrCancel) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
            animator.setDuration(1500);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            animator.setInterpolator(linearInterpolator);
            animator.start();
            view.setTag(animator);
        } else {
            Object tag = view.getTag();
            if (tag != null) {
                if (tag instanceof Animator) {
                    Animator animator = (Animator) tag;
                    animator.end();
                    animator.cancel();
                }
            }
            view.setTag(null);
        }
    }

    private void initAdapter() {
        // Skipped when an adapter already exists, so recreating the view reuses the same adapter
        // and the list data it holds.
        if (this.adapter == null) {
            this.adapter = new NoHeaderBaseAdapter<LocalFileEntity>(getContext(), LayoutRes.large_item, new DiffUtil.ItemCallback<LocalFileEntity>() {
                @Override
                public boolean areItemsTheSame(@NonNull LocalFileEntity oldItem, @NonNull LocalFileEntity newItem) {
                    // Rows are matched by file path, so DiffUtil treats two entities with the same
                    // path as the same item.
                    return TextUtils.equals(oldItem.getPath(), newItem.getPath());
                }

                @Override
                public boolean areContentsTheSame(@NonNull LocalFileEntity oldItem, @NonNull LocalFileEntity newItem) {
                    // Only the checked flag, size and creation time are compared. A change to any
                    // other field, such as the display name, does not rebind a row whose path is
                    // unchanged.
                    return oldItem.isChecked() == newItem.isChecked()
                            && oldItem.getSize() == newItem.getSize()
                            && oldItem.getCreateTime() == newItem.getCreateTime();
                }
            }) {

                // The checkbox is set by both convertDataItem overloads instead.
                @Override
                public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean isChecked) {

                }

                @Override
                public void initDataItemTheme(XLViewHolder holder, int position) {
                    XLCheckBox xlCheckBox = holder.getView(IdRes2.xl_big_file_cb);
                    xlCheckBox.setButtonDrawable(DrawableRes2.cb_select);
                    holder.setBackgroundRes(IdRes2.xl_big_file_layout, DrawableRes2.selector_list_item);
                }

                @Override
                public boolean isItemChecked(@NonNull LocalFileEntity item) {
                    return item.isChecked();
                }

                @Override
                public void convertDataItem(@NonNull XLViewHolder holder, @NonNull LocalFileEntity item) {
                    XLCheckBox xlCheckBox = holder.getView(IdRes2.xl_big_file_cb);
                    xlCheckBox.setChecked(item.isChecked());

                    holder.setText(IdRes2.xl_big_file_name, item.getDisplayName());
                    holder.setText(IdRes2.xl_big_file_size, item.formatSize() + ", " + item.getCreateDate());

                    // Categories 4 and 9 get a fixed icon with no Glide request. All other
                    // categories load a centre-cropped thumbnail with rounded corners, sized by
                    // GlideDimens.getImage_64(), from the model chosen by getGlideLoader, and fall
                    // back to the category placeholder if loading fails.
                    ImageView imageView = holder.getView(IdRes2.xl_big_file_iv);
                    int category = item.getCategory();
                    if (category == 4) {
                        holder.setImageResource(IdRes2.xl_big_file_iv, DrawableRes2.svg_ic_doc);
                    } else if (category == 9) {
                        holder.setImageResource(IdRes2.xl_big_file_iv, DrawableRes2.svg_ic_other);
                    } else {
                        GlideApp.with(LargeFragment.this)
                                .asBitmap()
                                .transition(BitmapTransitionOptions.withCrossFade(100))
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .transform(
                                        new CenterCrop(),
                                        new RoundedCorners(GlideDimens.getCorner_5dp())
                                )
                                .disallowHardwareConfig()
                                .error(FileCategory.getPlaceholder(category))
                                .load(getGlideLoader(category, item))
                                .override(GlideDimens.getImage_64())
                                .into(imageView);
                    }
                }

                @Override
                public void convertDataItem(@NonNull XLViewHolder holder, @NonNull LocalFileEntity item, @NonNull List<Object> payloads) {
                    // This overload receives partial updates such as the "update" payload sent by
                    // onDataItemCheck and by the select-all handler; after the base handling, it
                    // sets the checkbox from the entity's current flag.
                    super.convertDataItem(holder, item, payloads);
                    XLCheckBox xlCheckBox = holder.getView(IdRes2.xl_big_file_cb);
                    xlCheckBox.setChecked(item.isChecked());
                }

                @Override
                public void onDataItemCheck(int position) {
                    super.onDataItemCheck(position);
                    // A null result from getSafetyItem makes the tap do nothing.
                    LocalFileEntity itemData = getSafetyItem(position);
                    if (itemData != null) {
                        // The entity is flipped in place and the row is redrawn through the
                        // "update" payload. The view model is then given the entity with its new
                        // checked state.
                        itemData.setChecked(!itemData.isChecked());
                        notifyItemChanged(position, "update");
                        viewModel.changeSelected(itemData, itemData.isChecked());
                    }
                }
            };
        }
    }

    private void initViews() {
        binding.linearLayout.setBackgroundResource(DrawableRes2.btn_delete);
        binding.iconImageView.setImageResource(DrawableRes2.svg_ic_delete);
        // The message formats viewModel.getSelectCount() into the confirmation text. Only the
        // positive button deletes, and both buttons dismiss the dialog.
        binding.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.firebaseAnalytics("xl_large_clean_delete");
                safeShowXLCommonDialog(
                        DrawableRes2.svg_ic_clear_tips,
                        String.format(getString(StringResIds.xl_clean_file_tips), viewModel.getSelectCount()),
                        getString(StringResIds.xl_clean_delete),
                        StringResIds.xl_sure,
                        StringResIds.xl_cancel,
                        false,
                        new XLCommonDialog.ButtonClickListener() {
                            @Override
                            public void onPositiveBtnClick() {
                                viewModel.delete();
                                safeDismissXLCommonDialog();
                            }

                            @Override
                            public void onNegativeBtnClick() {
                                safeDismissXLCommonDialog();
                            }
                        });
            }
        });

        // loading component
        binding.arrowImageView.setBackgroundResource(DrawableRes2.svg_progress_bar);
        binding.actionTextView.setText(StringResIds.xl_data_loading);

        // empty data component
        binding.emptyImageView.setImageResource(DrawableRes2.svg_none_similar);
        binding.footerTextView.setText(StringResIds.xl_large_none);

        binding.checkBox.setOnClickListener(v -> {
            // The new select-all value is the inverse of the checkbox's isSelected() flag, read
            // before the view model changes anything.
            viewModel.selectOrCancelAll(!binding.checkBox.isSelected());
            final RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // Only rows near the screen are redrawn. start is two rows above the first visible
                // row, clamped at 0, and end is the last fully visible position plus 5, which
                // notifyItemRangeChanged takes as a count. Example: first visible 10 and last
                // fully visible 17 give start 8 and a count of 22.
                int start = Math.max(0, linearLayoutManager.findFirstVisibleItemPosition() - 2);
                int end = linearLayoutManager.findLastCompletelyVisibleItemPosition() + 5;
                adapter.notifyItemRangeChanged(start, end, "update");
            }
        });

        binding.closeImageView.setImageResource(DrawableRes2.svg_sort_desc);
        binding.hintTextView.setText(StringResIds.xl_sort_size);

        // The sort icon and the sort label both open the same sort dialog in the child fragment
        // manager.
        binding.closeImageView.setOnClickListener(v -> SortFragmentDialog.safeShow(getChildFragmentManager()));
        binding.hintTextView.setOnClickListener(v -> SortFragmentDialog.safeShow(getChildFragmentManager()));
    }

    private void showGroupByHasData(boolean hasData) {
        if (hasData) {
            showDataGroup();
        } else {
            showNoneDataGroup();
        }
    }

    /**
     * After any of the three show methods, exactly one of actionGroup (loading), group (list) and
     * emptyGroup is visible. This method starts the spinner on arrowImageView, and the other two
     * stop it.
     */
    private void showLoadingGroup() {
        binding.actionGroup.setVisibility(View.VISIBLE);
        binding.group.setVisibility(View.GONE);
        binding.emptyGroup.setVisibility(View.GONE);
        handleAnimator(binding.arrowImageView, true);
    }


    private void showDataGroup() {
        handleAnimator(binding.arrowImageView, false);

        binding.actionGroup.setVisibility(View.GONE);
        binding.group.setVisibility(View.VISIBLE);
        binding.emptyGroup.setVisibility(View.GONE);
    }

    private void showNoneDataGroup() {
        handleAnimator(binding.arrowImageView, false);

        binding.actionGroup.setVisibility(View.GONE);
        binding.group.setVisibility(View.GONE);
        binding.emptyGroup.setVisibility(View.VISIBLE);
    }

    private void showOrDismissDelete(int deletedSize) {
        // The delete bar is hidden when nothing is selected, but the subtitle count is updated
        // either way.
        binding.linearLayout.setVisibility(deletedSize > 0 ? View.VISIBLE : View.GONE);
        binding.subtitleTextView.setText(String.format(getString(StringResIds.xl_similar_delete), deletedSize));
    }

    public void initToolbar() {
        binding.toolbar.setNavigationIcon(DrawableRes2.svg_ic_back);
        binding.toolbar.setTitle(StringResIds.nav_title_large);
        // The back icon navigates up rather than finishing the activity.
        binding.toolbar.setNavigationOnClickListener(v -> safeNavigateUp());
        binding.toolbar.setTitleTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.firebaseAnalytics("xl_large_clean_in");

        // RESULT_OK counts as a grant. The data of the returned intent, which holds the chosen
        // folder's URI for a document-tree request, goes to the view model, or null when there is
        // no intent. The viewModel null check covers a result that arrives before onViewCreated
        // has set it.
        sdcardPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            final Intent intentData = result.getData();
            if (viewModel != null) {
                boolean isGrantSuccess = result.getResultCode() == Activity.RESULT_OK;
                viewModel.grantSdcardPermission(intentData != null ? intentData.getData() : null, isGrantSuccess);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_large, container, false);
        // Using the view lifecycle owner makes LiveData bound in the layout stop updating once the
        // view is destroyed.
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the spinner so its infinite animator does not keep running, then detaches the five
        // view-model observers added in onViewCreated before unbinding.
        handleAnimator(binding.arrowImageView, false);
        viewModel.getMoveToBoxResult().removeObservers(getViewLifecycleOwner());
        viewModel.getBigFileLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getSelectLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getAllSelectedLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getSortType().removeObservers(getViewLifecycleOwner());
        this.binding.unbind();
    }

    @Override
    public void onDestroy() {
        sdcardPermissionLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so its data survives view recreation and configuration changes.
        viewModel = new ViewModelProvider(this).get(LargeViewModel.class);

        initToolbar();
        // The loading state shows until the first file list arrives from the view model.
        showLoadingGroup();

        initViews();
        // initViews uses adapter only inside click handlers, so the adapter only has to exist by
        // the first tap.
        initAdapter();

        binding.recyclerView.setLayoutManager(new LinearLayoutManagerAdapter(getContext()));
        binding.recyclerView.setAdapter(adapter);

        viewModel.getBigFileLiveData().observe(getViewLifecycleOwner(), dataList -> {
            if (AppLogger.debugEnabled) {
                AppLogger.debug("LargeFragment", "large file size " + dataList.size());
            }

            // The jump to the top runs after DiffUtil has applied the new list, so a re-sorted
            // list starts at its first row. An empty list switches to the empty state.
            adapter.submitList(dataList, () -> binding.recyclerView.scrollToPosition(0));
            showGroupByHasData(!dataList.isEmpty());
        });

        viewModel.getSelectLiveData().observe(getViewLifecycleOwner(), list -> {
            AppLogger.error("LargeFragment", "need delete size" + list.size());
            // The size of the selection drives the delete bar's visibility and count.
            showOrDismissDelete(list.size());
        });

        // A null value leaves the box unchecked, because only Boolean.TRUE matches.
        viewModel.getAllSelectedLiveData().observe(getViewLifecycleOwner(), selected -> binding.checkBox.setChecked(Boolean.TRUE.equals(selected)));

        viewModel.getMoveToBoxResult().observe(getViewLifecycleOwner(), progress -> {
            // Four states are handled. Progressing shows and updates a progress dialog, and
            // finished dismisses it and passes the finished count and size to the finish screen.
            // Needing SD-card access opens a permission dialog, and failed shows a toast. A null
            // value or any other state does nothing.
            if (progress != null) {
                if (progress.isStateProgressing()) {
                    showRecycleProgressDialog(getString(StringResIds.xl_cleaning), DrawableRes2.svg_recycling);
                    updateRecycleDialogProgress(progress);
                } else if (progress.isStateFinished()) {
                    dismissRecycleProgressDialog();

                    Bundle bundle = new Bundle();
                    bundle.putInt("recycle_finish_count", progress.getFinishedCount());
                    bundle.putLong("recycle_finish_size", progress.getFinishSize());

                    DefaultInterstitialAdManager adManager = DefaultInterstitialAdManager.getInstance();
                    // Navigation runs inside the interstitial callback, so the finish screen opens
                    // only when the ad manager invokes it.
                    adManager.showInterstitial(getMainActivity(), () -> safeNavigateTo(IdRes2.large2FinishAction, bundle), "large_file_delete");
                } else if (progress.isStateNeedGrantSdcardPermission()) {
                    AnalyticsUtils.firebaseAnalytics("sd_auth_show");
                    safeShowXLCommonDialog(DrawableRes2.svg_ic_sdcard, getString(StringResIds.xl_need_sdcard_permission), "", new XLCommonDialog.ButtonClickListener() {
                        // There is one map per dialog listener, and each button overwrites the
                        // "action" key before logging.
                        public final Map<String, String> params = new HashMap<>();

                        @Override
                        public void onNegativeBtnClick() {
                            safeDismissXLCommonDialog();

                            params.put("action", "cancel");
                            AnalyticsUtils.firebaseAnalytics("sd_auth_click", params);

                            // Cancelling closes both the permission dialog and the progress
                            // dialog.
                            dismissRecycleProgressDialog();
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            params.put("action", "auth");
                            AnalyticsUtils.firebaseAnalytics("sd_auth_click", params);

                            safeDismissXLCommonDialog();
                            // If building or launching the folder-picker intent throws, the view
                            // model is told the grant failed with no URI, the same call a declined
                            // result makes.
                            try {
                                sdcardPermissionLauncher.launch(progress.getNeedGrantPermissionVolume().createOpenDocumentTreeIntent());
                            } catch (Throwable err) {
                                viewModel.grantSdcardPermission(null, false);
                            }
                        }
                    });
                } else if (progress.isStateFailed()) {
                    ToastUtils.show(getBaseActivity(), StringResIds.xl_move_file_failed, Toast.LENGTH_SHORT);
                    dismissRecycleProgressDialog();
                }
            }
        });

        viewModel.getSortType().observe(getViewLifecycleOwner(), sortType -> {
            if (sortType != null) {
                // Sort types 1 and 2 get the date label and others the size label, while types 1
                // and 3 get the descending icon and others the ascending one. Example: type 2
                // shows the date label with the ascending icon, and type 3 shows the size label
                // with the descending icon.
                if (sortType == 1 || sortType == 2) {
                    binding.hintTextView.setText(StringResIds.xl_sort_date);
                } else {
                    binding.hintTextView.setText(StringResIds.xl_sort_size);
                }

                if (sortType == 1 || sortType == 3) {
                    binding.closeImageView.setImageResource(DrawableRes2.svg_sort_desc);
                } else {
                    binding.closeImageView.setImageResource(DrawableRes2.svg_sort_asc);
                }
            }
        });
    }
}
