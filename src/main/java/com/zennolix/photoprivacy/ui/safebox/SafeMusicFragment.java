/*
 * Shows the safe box's audio entries as a list and plays them through an AudioPlayerController,
 * which it creates in onCreate and ties to the fragment lifecycle. Glide loads each row's cover
 * art from an AudioModel built on the file path. A tap toggles selection in edit mode and starts
 * playback otherwise. The player's next and previous buttons call back into findNext and
 * findPrevious, which walk the adapter's current list by path and wrap around at either end.
 * onDestroy unregisters and drops the player, so audioPlayer is set only between onCreate and
 * onDestroy.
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
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.audioplayer.AudioPlayerController;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.utils.SpannableTextUtils;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.glide.AudioModel;
import com.zennolix.photoprivacy.glide.GlideDimens;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.base.BoxResLinearListFragment;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;
import java.util.ListIterator;

public class SafeMusicFragment extends BoxResLinearListFragment<String> {

    /**
     * Created and registered as a lifecycle observer in onCreate, and set to null in onDestroy;
     * row clicks and play bar callbacks reach the player through this field.
     */
    public AudioPlayerController audioPlayer;

    /**
     * Returns the entry after the first one whose path equals currentPlayPath. If that match is
     * last, or no entry matches, it returns the first entry; it returns null only for an empty or
     * missing list. For example, with paths A, B, C, B gives C and C gives A.
     */
    private SafeBoxFileEntity findNext(String currentPlayPath) {
        List<SafeBoxFileEntity> allData = getAdapterAllData();
        if (null == allData || allData.isEmpty()) {
            return null;
        }

        SafeBoxFileEntity resultItem = null;
        ListIterator<SafeBoxFileEntity> listIterator = allData.listIterator();
        while (listIterator.hasNext()) {
            SafeBoxFileEntity item = listIterator.next();
            if (TextUtils.equals(currentPlayPath, item.getPath())) {
                if (listIterator.hasNext()) {
                    resultItem = listIterator.next();
                }
                break;
            }
        }

        if (null == resultItem) {
            //列表中的最后一个，循环到第一个
            resultItem = allData.get(0);
        }
        return resultItem;
    }

    /**
     * Mirrors findNext: returns the entry before the first match, or the last entry when the match
     * is first or nothing matches. For example, with paths A, B, C, B gives A and A gives C.
     */
    private SafeBoxFileEntity findPrevious(String currentPlayPath) {

        List<SafeBoxFileEntity> allData = getAdapterAllData();
        if (null == allData || allData.isEmpty()) {
            return null;
        }

        SafeBoxFileEntity resultItem = null;
        ListIterator<SafeBoxFileEntity> listIterator = allData.listIterator();
        while (listIterator.hasNext()) {
            SafeBoxFileEntity item = listIterator.next();
            if (TextUtils.equals(currentPlayPath, item.getPath())) {
                // next() has already moved past the match, so this previous() returns the match
                // itself and puts the cursor just before it; only the following previous() yields
                // the entry before. For a match at index 0 the cursor is back at 0, hasPrevious is
                // false and resultItem stays null, which triggers the wrap below.
                listIterator.previous();
                if (listIterator.hasPrevious()) {
                    resultItem = listIterator.previous();
                }
                break;
            }
        }
        if (null == resultItem) {
            //列表中的第一个，循环到最后一个
            resultItem = allData.get(allData.size() - 1);
        }
        return resultItem;
    }

    @Override
    public NoHeaderPagingBaseAdapter<SafeBoxFileEntity> createAdapter() {
        return new NoHeaderPagingBaseAdapter<SafeBoxFileEntity>(requireContext(), LayoutRes.safebox_music_item, new DiffUtil.ItemCallback<SafeBoxFileEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                // Rows are matched by file path; two null paths count as equal under
                // TextUtils.equals.
                return TextUtils.equals(oldItem.getPath(), newItem.getPath());
            }

            @Override
            public boolean areContentsTheSame(@NonNull SafeBoxFileEntity oldItem, @NonNull SafeBoxFileEntity newItem) {
                // Only the checked flag is compared, so a matched path whose name or duration
                // differs in the new list is not rebound by the diff.
                return oldItem.isChecked() == newItem.isChecked();
            }
        }) {

            @Override
            public void initDataItemTheme(XLViewHolder holder, int viewType) {

                // Sets only the look shared by all rows, the checkbox drawable and the row
                // background; per-item values come from convertDataItem.
                XLCheckBox checkBox = (XLCheckBox) holder.getView(IdRes2.xl_safebox_music_cb);
                checkBox.setButtonDrawable(DrawableRes2.cb_select);

                holder.setBackgroundRes(IdRes2.xl_savebox_music_layout, DrawableRes2.selector_list_item);
            }

            @Override
            public boolean isItemChecked(@NonNull SafeBoxFileEntity item) {
                return item.isChecked();
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean isChecked) {
                XLCheckBox checkBox = (XLCheckBox) holder.getView(IdRes2.xl_safebox_music_cb);
                checkBox.setChecked(isChecked);
            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder helper, @NonNull SafeBoxFileEntity item) {

                helper.setText(IdRes2.xl_savebox_music_name, item.getDisplayName());
                helper.setText(IdRes2.xl_safebox_music_duration, item.getFormattedDuration());

                ImageView imageView = (ImageView) helper.getView(IdRes2.xl_safebox_music_iv);

                // Loads the cover as a bitmap from an AudioModel wrapping the path. The image is
                // center-cropped, then rounded by the 5dp corner radius, and sized by
                // GlideDimens.getImage_64(); the music icon shows until it arrives. Starting from
                // this fragment ties the request to the fragment's lifecycle, and
                // disallowHardwareConfig keeps Glide from decoding into a hardware bitmap.
                GlideApp.with(SafeMusicFragment.this).
                        asBitmap().
                        load(new AudioModel(item.getPath())).
                        placeholder(DrawableRes2.ic_xl_music_big).
                        transform(new Transformation[]{new CenterCrop(), new RoundedCorners(GlideDimens.getCorner_5dp())}).
                        diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                        disallowHardwareConfig().
                        override(GlideDimens.getImage_64()).
                        into(imageView);

                // editMode decides whether the checkbox or the more button is visible. Both are
                // set on every bind because holders are reused across items.
                helper.setVisible(IdRes2.xl_safebox_music_cb, editMode);
                helper.setVisible(IdRes2.xl_safebox_music_more, !editMode);
                if (!editMode) {
                    helper.setImageResource(IdRes2.xl_safebox_music_more, DrawableRes2.ic_xl_more);
                }
            }

            @Override
            public void setItemListener(ViewGroup parent, XLViewHolder holder, int viewType) {

                // Listeners are attached per holder, so the position, item and editMode are read
                // when the click happens, not when the row was bound.
                holder.setOnClickListener(IdRes2.xl_safebox_music_more, v -> {
                    if (!editMode) {
                        int position = holder.getBindingAdapterPosition();
                        SafeBoxFileEntity item = getSafetyItem(position);
                        if (null != item) {
                            showMorePop(holder.getView(IdRes2.xl_safebox_music_more), parent, item);
                        }
                    }
                });

                holder.getConvertView().setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition();
                    SafeBoxFileEntity item = getSafetyItem(position);
                    if (null != item) {
                        // In edit mode the tap flips the checked flag on the adapter's own entity,
                        // and notifyItemChanged rebinds that row. No new list is submitted, so the
                        // diff callback is not involved.
                        if (editMode) {
                            boolean isChecked = item.isChecked();
                            item.setChecked(!isChecked);
                            notifyItemChanged(position);
                        } else {
                            // Outside edit mode the tap logs the analytics event first, then hands
                            // the path and display name to the player.
                            AnalyticsUtils.firebaseAnalytics("audio_play_click");
                            audioPlayer.startPlay(item.getPath(), item.getDisplayName());
                        }
                    }
                });
            }
        };
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        return null;
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        return 2;
    }

    @Override
    public boolean isGridModel() {
        return false;
    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public int titleText() {
        return StringResIds.safe_box_cate_name_music;
    }

    @Override
    public CharSequence unlockConfirmText(String selectedList) {

        String str = String.format("(%s)%s", selectedList, getString(StringResIds.unlock_audio_confirm_des));
        return SpannableTextUtils.getTextViewColorStyle(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null),
                str,
                selectedList);
    }

    @Override
    public void restoreSuccess(String sourceDir) {
        Bundle bundle = new Bundle();
        bundle.putString("success_txt", sourceDir);
        safeNavigateTo(IdRes2.navSafeBoxMusicToWorkFinished, bundle);
    }

    @Override
    public void onFloatingButtonClick() {
        safeNavigateTo(IdRes2.navBoxMusicToLocalMusic);
    }

    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.svg_ic_no_files;
    }

    @Override
    public CharSequence getContentNullString() {
        String string = String.format("%s\n%s", getString(StringResIds.safe_box_no_audio), getString(StringResIds.safe_box_click_add_audio));
        return SpannableTextUtils.changeTextColorAndBigger(
                string,
                ResourcesCompat.getColor(getResources(), ColorRes2.txt_secondary, null),
                12,
                getString(StringResIds.safe_box_click_add_audio));
    }

    @Override
    public void installRecycler(RecyclerView recyclerView, boolean isGridModel) {
        super.installRecycler(recyclerView, isGridModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller receives this fragment and becomes a lifecycle observer here. That
        // happens before onViewCreated installs the play bar listener on it and before any row can
        // be tapped.
        audioPlayer = new AudioPlayerController(this);
        getLifecycle().addObserver(audioPlayer);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Category 3 is requested after the base view setup; the play bar listener is then
        // attached to the player created in onCreate.
        viewModel.loadCategoryData(3);

        audioPlayer.setPlayBarClickListener(new AudioPlayerController.PlayBarListener() {
            @Override
            public void onNextClick(String currentPlayPath) {
                // Each callback acts only while lifecycleCanUse() is true. findNext wraps around,
                // so it returns null only when the adapter list is empty or missing.
                if (lifecycleCanUse()) {
                    SafeBoxFileEntity nextItem = SafeMusicFragment.this.findNext(currentPlayPath);
                    if (null != nextItem) {
                        audioPlayer.startPlay(nextItem.getPath(), nextItem.getDisplayName());
                    }
                }
            }

            @Override
            public void onPreviousClick(String currentPlayPath) {
                if (lifecycleCanUse()) {
                    SafeBoxFileEntity previousItem = SafeMusicFragment.this.findPrevious(currentPlayPath);
                    if (null != previousItem) {
                        audioPlayer.startPlay(previousItem.getPath(), previousItem.getDisplayName());
                    }
                }
            }

            @Override
            public void onPlayBarAdded() {
                if (lifecycleCanUse()) {
                    // Raises the floating action button by 70dp so the play bar does not cover it.
                    // The amount is added to the current bottom margin, so each call adds another
                    // 70dp. Only FrameLayout params are adjusted; any other type is left alone.
                    ViewGroup.LayoutParams layoutParams = binding.floatingActionButton.getLayoutParams();
                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        //为播放条留出底部空间
                        FrameLayout.LayoutParams flLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                        flLayoutParams.bottomMargin += DisplayUtils.dip2px(requireContext(), 70f);
                        binding.floatingActionButton.setLayoutParams(flLayoutParams);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first. Then the observer added in onCreate is removed and the field
        // is cleared.
        super.onDestroy();
        getLifecycle().removeObserver(audioPlayer);
        audioPlayer = null;
    }
}
