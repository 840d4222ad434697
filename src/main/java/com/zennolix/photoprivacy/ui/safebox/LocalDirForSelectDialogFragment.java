/*
 * Shows a bottom sheet listing local folders for one media category and returns the folder the
 * user taps, tagged with a request code. safeShow builds the sheet through newInstance, which
 * packs the selected folder, the category and the request code into arguments. onViewCreated reads
 * them back, asks LocalDirDialogFragmentViewModel to load folders and observes its list. The
 * adapter is created on the first emission and receives each list through submitList. A tap posts
 * the DirEntity to StartFragmentForResultViewModel under requestCode and dismisses the sheet, and
 * onDestroyView drops the observer, adapter and recycler.
 */
package com.zennolix.photoprivacy.ui.safebox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.db.entity.DirEntity;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.recycleview.lymanager.LinearLayoutManagerAdapter;
import com.zennolix.photoprivacy.ui.base.BaseBottomSheetDialogFragment;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.LocalDirDialogFragmentViewModel;
import com.zennolix.photoprivacy.ui.viewmodel.StartFragmentForResultViewModel;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LocalDirForSelectDialogFragment extends BaseBottomSheetDialogFragment {
    /**
     * Null until the first data emission and again after onDestroyView; the observer's null check
     * relies on this to build a new adapter for each new view.
     */
    public NoHeaderBaseAdapter<DirEntity> adapter;
    public LocalDirDialogFragmentViewModel viewModel;
    public RecyclerView recyclerView;
    /**
     * Created by getLinearLayoutManager on its first call and returned again on later calls.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Read from the arguments in onViewCreated; convertDataItem also uses it to choose the
     * placeholder drawable.
     */
    public int category;
    /**
     * Tag under which the chosen folder is posted to StartFragmentForResultViewModel, so the
     * requesting screen can tell this result apart from others.
     */
    public int requestCode;

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment only applies a style set before its dialog is created, so the call
        // belongs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, StyleResIds.XLBottomSheet);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_dialog_single_list, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers tied to the view lifecycle are removed before the references below are
        // cleared, so no late emission reaches a recycler that is set to null.
        viewModel.getData().removeObservers(getViewLifecycleOwner());
        // Detaching and nulling the adapter means the next onViewCreated builds a fresh one
        // through the null check in the observer.
        recyclerView.setAdapter(null);
        recyclerView = null;
        adapter = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments there is no folder, category or request code, so the sheet dismisses
        // itself and skips all setup.
        if (args == null) {
            safeDismiss();
            return;
        }
        // Runs after super.onViewCreated, when getView() returns this view and its parent is the
        // sheet container.
        setPeekHeight();

        // These keys must match the ones written by newInstance.
        String selectedDir = args.getString("xl_local_dir");
        category = args.getInt("xl_local_category");
        requestCode = args.getInt("request_code");
        if (AppLog.isEnabled) {
            AppLog.d("local_file", "selectedDir:" + selectedDir + ",category:" + category + ",requestCode:" + requestCode);
        }
        viewModel = new ViewModelProvider(this).get(LocalDirDialogFragmentViewModel.class);
        // Loading starts before the observer is attached; LiveData hands the latest value to an
        // observer when it becomes active, so an early result is still delivered.
        viewModel.loadData(category, selectedDir);

        recyclerView = view.findViewById(IdRes2.recycler_list);
        recyclerView.setLayoutManager(getLinearLayoutManager());
        // Tells RecyclerView that content changes do not change its own size, so updates to the
        // items do not force a full relayout of the list.
        recyclerView.setHasFixedSize(true);

        viewModel.getData().observe(getViewLifecycleOwner(), list -> {
            if (AppLog.isEnabled) {
                AppLog.d("local_file", "dir list size:" + list.size());
            }
            // The adapter is built once on the first list, and every later list goes through
            // submitList, so DiffUtil rebinds only the rows that changed.
            if (adapter == null) {
                adapter = createAdapter();
                recyclerView.setAdapter(adapter);
            }
            adapter.submitList(list);
        });
        // Stretches the dialog window to full width with wrapped height; getDialog and its window
        // can both be null, hence the checks.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    private LinearLayoutManager getLinearLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManagerAdapter(getActivity());
        }
        return layoutManager;
    }

    private NoHeaderBaseAdapter<DirEntity> createAdapter() {
        // Rows are keyed by folder path, and showsSameAs decides whether an existing row needs
        // rebinding.
        return new NoHeaderBaseAdapter<DirEntity>(getContext(), LayoutRes.list_dir_item, new DiffUtil.ItemCallback<DirEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull DirEntity oldItem, @NonNull DirEntity newItem) {
                return TextUtils.equals(oldItem.getDirPath(), newItem.getDirPath());
            }

            @Override
            public boolean areContentsTheSame(@NonNull DirEntity oldItem, @NonNull DirEntity newItem) {
                // The count, name and thumbnail decide a rebind of a row with an unchanged path.
                return oldItem.showsSameAs(newItem);
            }
        }) {
            // Thumbnail target size in pixels, computed once per adapter by DisplayUtils.dip2px
            // from 100 and 80 and passed to override in convertDataItem.
            public final int itemWidth = DisplayUtils.dip2px(requireContext(), 100);
            public final int itemHeight = DisplayUtils.dip2px(requireContext(), 80);

            @Override
            public void onDataItemCheck(int position) {
                super.onDataItemCheck(position);
                DirEntity item = getItem(position);
                if (AppLog.isEnabled) {
                    AppLog.d("local_file", "select dir:" + item.getDirPath());
                }
                // The result goes to the shared result view model obtained for this fragment,
                // keyed by requestCode; the sheet then closes itself.
                StartFragmentForResultViewModel.getInstance(LocalDirForSelectDialogFragment.this)
                        .setResultData(requestCode, item);
                safeDismiss();
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {
                // The check icon is set once per holder, and updateDataItemCheckbox only switches
                // its visibility.
                holder.setImageResource(IdRes2.dir_item_selected, DrawableRes2.svg_ic_check);
                holder.getConvertView().setBackgroundResource(DrawableRes2.selector_list_item);
            }

            @Override
            public boolean isItemChecked(@NonNull DirEntity entity) {
                // The selected flag comes from the entities as the view model loads them; a tap
                // does not change it, it returns a result instead.
                return entity.isSelected();
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {
                holder.setVisible(IdRes2.dir_item_selected, checked);
            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull DirEntity item) {
                holder.setText(IdRes2.dir_item_name_tv, item.getDirName());
                // The count is shown as a plain integer string, so 12 folders' worth of items
                // displays as "12".
                holder.setText(IdRes2.dir_item_count_tv, String.valueOf(item.getContainsCount()));
                // Loads the folder thumbnail as a bitmap with a 100 ms crossfade. It is
                // center-cropped, given corners rounded by dip2px of 10, and sized to itemWidth by
                // itemHeight.
                GlideApp.with(LocalDirForSelectDialogFragment.this)
                        .asBitmap()
                        .transition(BitmapTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new CenterCrop(),
                                new RoundedCorners(DisplayUtils.dip2px(requireContext(), 10)))
                        .disallowHardwareConfig()
                        .load(item.getThumbPath())
                        // category 2 holds videos
                        .placeholder(category == 2 ? DrawableRes2.svg_video_big : DrawableRes2.svg_image_big)
                        .override(itemWidth, itemHeight)
                        .into(((ImageView) holder.getView(IdRes2.dir_item_icon_iv)));
            }
        };
    }

    /**
     * showNow commits the transaction at once. Any throwable, such as the IllegalStateException
     * raised once the manager has saved its state, is swallowed, so the sheet then simply does not
     * appear.
     */
    public static void safeShow(FragmentManager fragmentManager, String selectedDir, int category, int requestCode) {
        try {
            newInstance(selectedDir, category, requestCode).showNow(fragmentManager, "safe_box_permission");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Packs the three values under the same keys that onViewCreated reads back.
     */
    private static LocalDirForSelectDialogFragment newInstance(String selectedDir, int category, int requestCode) {
        LocalDirForSelectDialogFragment fragment = new LocalDirForSelectDialogFragment();
        Bundle args = new Bundle();
        args.putString("xl_local_dir", selectedDir);
        args.putInt("xl_local_category", category);
        args.putInt("request_code", requestCode);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Opens the sheet fully expanded, turns off dragging and fixes its height at seven eighths of
     * the screen height.
     */
    private void setPeekHeight() {
        View view = getView();
        if (view == null) {
            return;
        }
        // The inflated layout's parent is taken as the sheet container; BottomSheetBehavior.from
        // throws if that view carries no BottomSheetBehavior.
        View bottomSheet = (View) view.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setDraggable(false);
        final ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int windowHeight = DisplayUtils.getScreenHeight(view.getContext());
        // Integer arithmetic rounds down: a screen height of 1600 gives 1600 * 7 / 8 = 1400
        // pixels.
        layoutParams.height = (windowHeight * 7) / 8;
        bottomSheet.requestLayout();
    }
}
