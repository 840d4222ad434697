/*
 * Provides the shared list behaviour for the similar-photo and duplicate-photo screens: a vertical
 * list of groups, where each row shows a group check box, a photo count and a horizontal nested
 * list of thumbnails. Checking a group flips its flag, reports it through viewModel.onHeadClick
 * and rebinds the visible thumbnails. Checking a thumbnail flips that photo's flag and reports it
 * through viewModel.onChildClick. Tapping a thumbnail opens the browser with a snapshot of that
 * group's photos. Partial refreshes use the "update" payload on a fixed window of ten positions
 * that starts two above the first visible item.
 */
package com.zennolix.photoprivacy.ui.similar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.glide.GlideDimens;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.MarginDecoration;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.recycleview.lymanager.LinearLayoutManagerAdapter;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class BaseSimilarAndDuplicatesFragment extends BasePhotosFragment<SimilarGroupEntity> {

    /**
     * Creates one MarginDecoration of 4.0f on first call and caches it in the inherited field. The
     * same instance is also added to every nested thumbnail list in convertDataItem.
     */
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        if (itemDecoration == null) {
            itemDecoration = new MarginDecoration(getContext(), 4.0f);
        }
        return itemDecoration;
    }

    /**
     * Returns a new layout manager on each call; nothing is cached here.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManagerAdapter(getContext());
    }

    /**
     * Example: if the first visible group is 5, positions 3 to 12 are rebound with the "update"
     * payload. Layout managers that are not LinearLayoutManager are ignored.
     */
    @Override
    public void refreshScreen(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // Rebind a window of items starting just above the first visible one
            int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // Clamps to 0 when the first visible item is 0, 1 or -1 (empty list), so the range
            // never starts below zero. The count of 10 does not depend on the item count.
            first = Math.max(0, first - 2);
            adapter.notifyItemRangeChanged(first, 10, "update");
        }
    }

    /**
     * The null guard keeps the existing adapter, with its list and check state, when this is
     * called again.
     */
    @Override
    public void initAdapter() {
        if (adapter == null) {
            adapter = new NoHeaderBaseAdapter<SimilarGroupEntity>(getContext(), LayoutRes.similar_group_item, new DiffUtil.ItemCallback<SimilarGroupEntity>() {
                @Override
                public boolean areItemsTheSame(@NonNull SimilarGroupEntity oldItem, @NonNull SimilarGroupEntity newItem) {
                    // Identity compares ids with equals, so getId must not return null.
                    return oldItem.getId().equals(newItem.getId());
                }

                @Override
                public boolean areContentsTheSame(@NonNull SimilarGroupEntity oldItem, @NonNull SimilarGroupEntity newItem) {
                    boolean count = oldItem.getCount() == newItem.getCount();
                    boolean checked = oldItem.isChecked() == newItem.isChecked();
                    boolean data = Objects.equals(oldItem.getData(), newItem.getData());
                    return count && checked && data;
                }
            }) {
                // The toggle happens before onHeadClick, so the view model receives the new state.
                // notifyItemChanged with "update" routes through the payload overload of
                // convertDataItem, which refreshes the nested window. The view model is told only
                // when the nested list already has an adapter.
                public void onDataItemCheck(int position, XLViewHolder viewHolder) {
                    super.onDataItemCheck(position);
                    SimilarGroupEntity item = getSafetyItem(position);
                    if (item != null) {
                        item.setChecked(!item.isChecked());
                        notifyItemChanged(position, "update");

                        RecyclerView rv = viewHolder.getView(IdRes2.similar_list);
                        ListAdapter<SimilarImageData, ?> listAdapter = getSimilarListAdapter(rv);
                        if (listAdapter != null) {
                            viewModel.onHeadClick(item.getId(), item.isChecked());
                            updateSimilarListAdapter(listAdapter, rv);
                        }
                    }
                }

                @Override
                public void onViewRecycled(@NonNull XLViewHolder holder) {
                    super.onViewRecycled(holder);
                    RecyclerView rv = holder.getView(IdRes2.similar_list);
                    ListAdapter<SimilarImageData, ?> listAdapter = getSimilarListAdapter(rv);
                    if (listAdapter != null) {
                        listAdapter.submitList(new ArrayList<>());
                    }
                }

                @Override
                public void initDataItemTheme(XLViewHolder holder, int position) {
                    XLCheckBox checkBox = holder.getView(IdRes2.similar_group_cb);
                    checkBox.setButtonDrawable(DrawableRes2.cb_select);
                }

                @Override
                public void setItemListener(ViewGroup parent, XLViewHolder holder, int viewType) {
                    // Reads the binding position at click time rather than capturing it at bind
                    // time; NO_POSITION (-1) and stale positions past the end are ignored.
                    holder.setOnClickListener(IdRes2.similar_group_cb, v -> {
                        int position = holder.getBindingAdapterPosition();
                        if (position >= 0 && position < getItemCount()) {
                            onDataItemCheck(position, holder);
                        }
                    });
                }

                @Override
                public boolean isItemChecked(@NonNull SimilarGroupEntity item) {
                    return item.isChecked();
                }

                @Override
                public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean select) {
                    XLCheckBox checkBox = holder.getView(IdRes2.similar_group_cb);
                    checkBox.setChecked(select);
                }

                @Override
                public void convertDataItem(@NonNull XLViewHolder holder, @NonNull SimilarGroupEntity item) {
                    // Example: a count of 3 gives "3 " followed by the localized photos string.
                    holder.setText(IdRes2.similar_group_tv, item.getCount() + " " + getString(StringResIds.xl_photos));

                    RecyclerView rv = holder.getView(IdRes2.similar_list);
                    // Each bind gives the nested list a fresh pool and no view cache, so thumbnail
                    // holders are not kept across rows.
                    rv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                    rv.setItemViewCacheSize(0);
                    // Configures each nested list once per row view. Later binds reuse its adapter
                    // and only submit a new list.
                    if (rv.getAdapter() == null) {
                        rv.setLayoutManager(new LinearLayoutManagerAdapter(BaseSimilarAndDuplicatesFragment.this.getContext(), LinearLayoutManager.HORIZONTAL, false));
                        rv.addItemDecoration(itemDecoration);
                        rv.setItemAnimator(null);
                        rv.setHasFixedSize(true);
                        rv.setAdapter(initSimilarListAdapter());
                    }
                    // A null photo list leaves the nested list as it was, which is empty after
                    // recycling. Copying into a new ArrayList matters because ListAdapter ignores
                    // a submit of the list instance it already holds.
                    if (item.getData() != null) {
                        ListAdapter<SimilarImageData, ?> listAdapter = getSimilarListAdapter(rv);
                        if (listAdapter != null) {
                            listAdapter.submitList(new ArrayList<>(item.getData()));
                        }
                    }
                }

                @Override
                public void convertDataItem(@NonNull XLViewHolder holder, @NonNull SimilarGroupEntity item, @NonNull List<Object> payloads) {
                    super.convertDataItem(holder, item, payloads);
                    RecyclerView rv = holder.getView(IdRes2.similar_list);
                    updateSimilarListAdapter(getSimilarListAdapter(rv), rv);
                }
            };
        }
    }

    /**
     * Unchecked cast: any adapter on a nested list is expected to be the one built by
     * initSimilarListAdapter. Returns null when the list has no adapter yet.
     */
    private ListAdapter<SimilarImageData, ?> getSimilarListAdapter(RecyclerView list) {
        ListAdapter<SimilarImageData, ?> ret = null;
        if (list.getAdapter() != null) {
            ret = (ListAdapter<SimilarImageData, ?>) list.getAdapter();
        }
        return ret;
    }

    private NoHeaderBaseAdapter<SimilarImageData> initSimilarListAdapter() {
        // Builds the adapter for one group's horizontal thumbnail strip.
        return new NoHeaderBaseAdapter<SimilarImageData>(getContext(), LayoutRes.similar_item, new DiffUtil.ItemCallback<SimilarImageData>() {
            @Override
            public boolean areItemsTheSame(@NonNull SimilarImageData oldItem, @NonNull SimilarImageData newItem) {
                // Photos are identified by the primitive sys_id.
                return oldItem.getSys_id() == newItem.getSys_id();
            }

            @Override
            public boolean areContentsTheSame(@NonNull SimilarImageData oldItem, @NonNull SimilarImageData newItem) {
                // Check flags are flipped in place on the item objects, so a field comparison
                // could see no difference. Returning false makes every retained thumbnail rebind
                // on each submit.
                return false;
            }
        }) {
            @Override
            public void onDataItemCheck(int childPosition) {
                super.onDataItemCheck(childPosition);
                SimilarImageData item = getSafetyItem(childPosition);
                if (item != null) {
                    item.setChecked(!item.isChecked());
                    notifyItemChanged(childPosition, "update");
                    viewModel.onChildClick(item.getG_id(), item);
                }
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {
                XLCheckBox checkBox = holder.getView(IdRes2.similar_list_cb);
                checkBox.setButtonDrawable(DrawableRes2.cb_select);
            }

            @Override
            public void setItemListener(ViewGroup parent, XLViewHolder holder, int viewType) {
                holder.setOnClickListener(IdRes2.similar_list_cb, v -> {
                    int position = holder.getBindingAdapterPosition();
                    if (position >= 0 && position < getItemCount()) {
                        onDataItemCheck(position);
                    }
                });
                // Logs an analytics event, then opens the browser with the group id, a copy of the
                // group's current list and the tapped index.
                holder.setOnClickListener(IdRes2.similar_list_iv, v -> {
                    int position = holder.getBindingAdapterPosition();
                    if (position >= 0 && position < getItemCount()) {
                        SimilarImageData item = getSafetyItem(position);
                        AnalyticsUtils.firebaseAnalytics("xl_similar_browser");
                        gotoBrowser(item.getG_id(), new ArrayList<>(getCurrentList()), position);
                    }
                });
            }

            @Override
            public boolean isItemChecked(@NonNull SimilarImageData item) {
                return item.isChecked();
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean select) {
                XLCheckBox checkBox = holder.getView(IdRes2.similar_list_cb);
                checkBox.setChecked(select);
            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull SimilarImageData item) {
                // Loads the image centre-cropped and then rounded at a fixed override size. It
                // shows a 10% thumbnail first and falls back to the placeholder drawable on error.
                ImageView iv = holder.getView(IdRes2.similar_list_iv);
                GlideApp.with(BaseSimilarAndDuplicatesFragment.this).asBitmap()
                        .transition(BitmapTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new Transformation[]{new CenterCrop(),
                                new RoundedCorners(GlideDimens.getCorner_5dp())})
                        .disallowHardwareConfig()
                        .load(item.getPath()).thumbnail(0.1f).error(DrawableRes2.bg_placeholder)
                        .override(GlideDimens.getImage_120()).dontAnimate().into(iv);
            }
        };
    }

    /**
     * Uses the same window rule as refreshScreen, but on a nested list. Example: if the first
     * visible thumbnail is 1, positions 0 to 9 are rebound. It does nothing for a null adapter or
     * another kind of layout manager.
     */
    private void updateSimilarListAdapter(ListAdapter<SimilarImageData, ?> listAdapter, RecyclerView rv) {
        if (listAdapter != null) {
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManagerAdapter){
                // Rebind a window of items starting just before the first visible one
                int first = ((LinearLayoutManagerAdapter) layoutManager).findFirstVisibleItemPosition();
                first = Math.max(0, first - 2);
                listAdapter.notifyItemRangeChanged(first, 10, "update");
            }
        }
    }
}
