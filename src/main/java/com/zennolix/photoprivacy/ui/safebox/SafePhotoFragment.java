/*
 * Shows the safe box's photo folders as a grid of DirEntity cards (isGridModel true, span count 2)
 * and opens a folder's contents on tap. onViewCreated gets a SafePhotoViewModel and observes its
 * directory list for the view's lifetime, handing each emitted list to waitingEnd.
 * setOrUpdateAdapter creates the adapter on first use and submits each list to it for diffing.
 * onDestroyView removes the observers and clears the adapter, so a recreated view gets a fresh
 * one. The thumbnail size is computed once in onCreate from the screen width and reused for every
 * card.
 */
package com.zennolix.photoprivacy.ui.safebox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.utils.SpannableTextUtils;
import com.zennolix.photoprivacy.db.entity.DirEntity;
import com.zennolix.photoprivacy.glide.GlideDimens;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.MarginDecoration;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.base.BoxResBaseFragment;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.SafePhotoViewModel;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

public class SafePhotoFragment extends BoxResBaseFragment<DirEntity> {


    /**
     * Created lazily in setOrUpdateAdapter and reset to null in onDestroyView, so each new view
     * gets its own adapter.
     */
    public NoHeaderBaseAdapter<DirEntity> adapter;

    /**
     * Pixel size passed to Glide's override for folder thumbnails; it is set in onCreate.
     */
    public int thumbSize;
    public SafePhotoViewModel photoViewModel;

    private NoHeaderBaseAdapter<DirEntity> createAdapter() {
        return new NoHeaderBaseAdapter<DirEntity>(getContext(), LayoutRes.recycle_item_dir, new DiffUtil.ItemCallback<DirEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull DirEntity oldItem, @NonNull DirEntity newItem) {
                // Folders are matched by directory path; two null paths count as equal under
                // TextUtils.equals.
                return TextUtils.equals(oldItem.getDirPath(), newItem.getDirPath());
            }

            @Override
            public boolean areContentsTheSame(@NonNull DirEntity oldItem, @NonNull DirEntity newItem) {
                // The photo count, name and cover decide a rebind.
                return oldItem.showsSameAs(newItem);
            }
        }) {
            @Override
            public void initDataItemTheme(XLViewHolder holder, int viewType) {

            }

            // Folders have no selection here: isItemChecked reports false, and the checkbox update
            // below does nothing.
            @Override
            public boolean isItemChecked(@NonNull DirEntity item) {
                return false;
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean isChecked) {
            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder helper, @NonNull DirEntity item) {

                helper.setText(IdRes2.dir_name_tv, item.getDirName());
                helper.setText(IdRes2.dir_contains_count_tv, String.valueOf(item.getContainsCount()));

                ImageView imageView = (ImageView) helper.getView(IdRes2.dir_icon_iv);

                // Loads the folder's thumbnail path as a bitmap with a 100ms cross-fade. The image
                // is center-cropped, rounded by the 5dp corner radius and sized to thumbSize
                // pixels, with the image placeholder shown until it arrives.
                GlideApp.with(SafePhotoFragment.this).
                        asBitmap().
                        transition(BitmapTransitionOptions.withCrossFade(100)).
                        diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                        transform(new Transformation[]{new CenterCrop(), new RoundedCorners(GlideDimens.getCorner_5dp())}).
                        disallowHardwareConfig().
                        load(item.getThumbPath()).
                        override(thumbSize).
                        placeholder(DrawableRes2.svg_image_big).
                        into(imageView);
            }

            @Override
            public void onDataItemClick(DirEntity item, int position) {
                super.onDataItemClick(item, position);

                // After the base class's own click handling, opens the folder screen with category
                // 1, the folder path and the folder name in the bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("arg_category", 1);
                bundle.putString("arg_dir", item.getDirPath());
                bundle.putString("arg_dir_name", item.getDirName());
                safeNavigateTo(IdRes2.navBoxPhotoToSafeDirRes, bundle);
            }

            @Override
            public void setItemListener(ViewGroup parent, XLViewHolder holder, int viewType) {
                holder.getConvertView().setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition();
                    // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder
                    // with a pending update, so the bounds check skips taps that cannot be tied to
                    // an item.
                    if (position >= 0 && position < getItemCount()) {
                        onDataItemClick(getItem(position), position);
                    }
                });
            }
        };
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        // Spacing between grid cells comes from a MarginDecoration built with the value 4.
        return new MarginDecoration(getContext(), 4);
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        return 2;
    }

    @Override
    public boolean isGridModel() {
        return true;
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public int titleText() {
        return StringResIds.safe_box_cate_name_photo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each of the two columns gets half of the screen width minus 20dp. For example, a 1080px
        // screen where 20dp is 60px gives (1080 - 60) / 2 = 510px; integer division drops any odd
        // pixel.
        thumbSize = (DisplayUtils.getScreenWidth(requireContext()) - DisplayUtils.dip2px(requireContext(), 20)) / 2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int marginLR = DisplayUtils.dip2px(requireContext(), 4f);
        // The cast requires the RecyclerView's layout params to be FrameLayout params and throws
        // ClassCastException otherwise. The 4dp left and right margins go on the list itself.
        FrameLayout.LayoutParams flLayoutParams = (FrameLayout.LayoutParams) binding.recyclerList.getLayoutParams();
        flLayoutParams.leftMargin = marginLR;
        flLayoutParams.rightMargin = marginLR;
        binding.recyclerList.setLayoutParams(flLayoutParams);

        photoViewModel = new ViewModelProvider(this).get(SafePhotoViewModel.class);

        // waitingStart runs before the observer is attached. Each list the LiveData emits,
        // including a value it already holds, then goes to waitingEnd with true.
        waitingStart();
        photoViewModel.getDirSource().observe(getViewLifecycleOwner(), list -> {
            waitingEnd(list, true);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing adapter here makes setOrUpdateAdapter build and attach a new adapter when the
        // view is recreated.
        photoViewModel.getDirSource().removeObservers(getViewLifecycleOwner());
        adapter = null;
    }

    @Override
    public void setOrUpdateAdapter(RecyclerView recyclerView, List<DirEntity> entityList, int currentPage, String errorMsg) {
        // The base handling runs first. The adapter is then created and attached at most once per
        // view, and each call submits the list, so DiffUtil applies changes using the path and
        // showsSameAs checks above.
        super.setOrUpdateAdapter(recyclerView, entityList, currentPage, errorMsg);

        if (adapter == null) {
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
        }
        adapter.submitList(entityList);
    }

    @Override
    public void onFloatingButtonClick() {
        safeNavigateTo(IdRes2.navBoxPhotoToLocalPhoto);
    }


    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.svg_ic_no_files;
    }

    @Override
    public CharSequence getContentNullString() {
        // Two lines are joined by a newline. The click-to-add line is handed to
        // changeTextColorAndBigger with the secondary color and the value 12.
        String string = String.format("%s\n%s", getString(StringResIds.safe_box_no_photo), getString(StringResIds.safe_box_click_add_photo));
        return SpannableTextUtils.changeTextColorAndBigger(
                string,
                ResourcesCompat.getColor(getResources(), ColorRes2.txt_secondary, null),
                12,
                getString(StringResIds.safe_box_click_add_photo));
    }
}
