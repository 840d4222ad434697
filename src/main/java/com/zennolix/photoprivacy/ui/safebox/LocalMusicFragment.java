/*
 * Lists local audio files in a single-column list so the user can select some and move them into
 * the safe box. It supplies the category-specific parts that LocalResBaseFragment asks for. The
 * base fragment gets its view model from createViewModel and its paged adapter from createAdapter,
 * and reads the empty-state, title and confirmation text from the other getters. Each row shows
 * the file's name and formatted duration, plus a cover bitmap that Glide loads from an AudioModel.
 * A tap flips the checked flag on that entity and redraws the row, and moveToBoxSuccess passes the
 * count text on to the finished screen.
 */
package com.zennolix.photoprivacy.ui.safebox;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.glide.AudioModel;
import com.zennolix.photoprivacy.glide.GlideDimens;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.LocalMusicViewModel;
import com.zennolix.photoprivacy.ui.safebox.viewmodel.LocalResBaseViewModel;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * 本地音频
 */
public class LocalMusicFragment extends LocalResBaseFragment {


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public boolean needGlideLoadIcon() {
        return true;
    }

    @Override
    public LocalResBaseViewModel createViewModel() {
        // ViewModelProvider scoped to this fragment returns the same LocalMusicViewModel instance
        // while the fragment's store lives.
        return new ViewModelProvider(this).get(LocalMusicViewModel.class);
    }

    @Override
    public void installRecycler(RecyclerView recycler, boolean grid) {
        super.installRecycler(recycler, grid);
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        return 2;
    }

    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.ic_xl_nothing_xt;
    }

    @Override
    public CharSequence getContentNullString() {
        // No empty-state text is supplied; only the drawable above describes an empty list.
        return null;
    }

    @Override
    public String lockConfirmDes() {
        return getString(StringResIds.lock_audio_to_box_confirm_des);
    }

    @Override
    public int titleText() {
        return StringResIds.safe_box_cate_name_music;
    }

    @Override
    public void moveToBoxSuccess(String selectCount) {
        Bundle bundle = new Bundle();
        bundle.putString("success_txt", selectCount);
        // The success_txt key carries selectCount unchanged to the destination of
        // navLocalMusicToWorkFinished.
        safeNavigateTo(IdRes2.navLocalMusicToWorkFinished, bundle);
    }

    @Override
    public boolean isGridModel() {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        return null;
    }

    @Override
    public NoHeaderPagingBaseAdapter<LocalFileEntity> createAdapter() {
        return new NoHeaderPagingBaseAdapter<LocalFileEntity>(requireContext(), LayoutRes.local_music_item, new DiffUtil.ItemCallback<LocalFileEntity>() {
            @Override
            public boolean areItemsTheSame(@androidx.annotation.NonNull LocalFileEntity oldItem, @androidx.annotation.NonNull LocalFileEntity newItem) {
                // Audio rows are matched by system id, compared with ==, whereas the APK and
                // document lists match rows by path.
                return oldItem.getSystemId() == newItem.getSystemId();
            }

            @Override
            public boolean areContentsTheSame(@androidx.annotation.NonNull LocalFileEntity oldItem, @androidx.annotation.NonNull LocalFileEntity newItem) {
                // Only duration is compared, so a row with the same id and duration is not rebound
                // even if its name changes; checked changes rely on notifyItemChanged instead.
                return oldItem.getDuration() == newItem.getDuration();
            }
        }) {
            @Override
            public void onDataItemCheck(int position) {
                super.onDataItemCheck(position);
                // The null check skips the toggle when getSafetyItem yields no item for this
                // position.
                LocalFileEntity item = getSafetyItem(position);
                if (item != null) {
                    // The flag is changed in place on the listed object, which DiffUtil cannot
                    // detect, so notifyItemChanged forces the redraw.
                    item.setChecked(!item.isChecked());
                    notifyItemChanged(position);
                }
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {
                // Sets the checkbox drawable and the row's selector background on each theming
                // call; updateDataItemCheckbox only sets the checked state.
                XLCheckBox checkBox = (XLCheckBox) holder.getView(IdRes2.xl_music_cb);
                checkBox.setButtonDrawable(DrawableRes2.cb_select);

                holder.setBackgroundRes(IdRes2.xl_music_layout, DrawableRes2.selector_list_item);
            }


            @Override
            public boolean isItemChecked(@androidx.annotation.NonNull LocalFileEntity entity) {
                return entity.isChecked();
            }

            @Override
            public void updateDataItemCheckbox(@androidx.annotation.NonNull XLViewHolder holder, boolean checked) {
                XLCheckBox checkBox = (XLCheckBox) holder.getView(IdRes2.xl_music_cb);
                checkBox.setChecked(checked);
            }

            @Override
            public void convertDataItem(@androidx.annotation.NonNull XLViewHolder holder, @androidx.annotation.NonNull LocalFileEntity item) {
                holder.setText(IdRes2.xl_music_name, item.getDisplayName());
                // Shows the entity's pre-formatted duration string in place of the size column
                // used by the other lists.
                holder.setText(IdRes2.xl_music_duration, item.getFormattedDuration());

                ImageView imageView = ((ImageView) holder.getView(IdRes2.xl_music_iv));
                // Glide decodes a bitmap from an AudioModel wrapping the path and shows
                // ic_xl_music_big until it is ready. disallowHardwareConfig rules out hardware
                // bitmaps. The result is sized by GlideDimens, then center-cropped and rounded.
                GlideApp.with(LocalMusicFragment.this)
                        .asBitmap()
                        .load(new AudioModel(item.getPath()))
                        .placeholder(DrawableRes2.ic_xl_music_big)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .disallowHardwareConfig()
                        .override(GlideDimens.getImage_64())
                        .transform(new CenterCrop(), new RoundedCorners(GlideDimens.getCorner_5dp()))
                        .into(imageView);

            }
        };
    }
}
