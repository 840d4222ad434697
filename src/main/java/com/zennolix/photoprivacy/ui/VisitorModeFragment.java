/*
 * Lists apps under sticky header rows and lets the user toggle a visitor-mode lock on each app.
 * VisitorModeViewModel supplies the list through getObservableData, which onViewCreated turns into
 * waiting or content states, and it publishes changed row positions as one-shot events that are
 * redrawn with notifyItemChanged. Taps on a row's lock icon go to onAppListItemChecked, which
 * hands the AppEntity to the view model. setOrUpdateAdapter creates the adapter once and
 * afterwards only submits new lists, and onDestroyView removes both observers and unbinds the
 * layout.
 */
package com.zennolix.photoprivacy.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.base.BaseItem;
import com.zennolix.photoprivacy.base.HeaderItem;
import com.zennolix.photoprivacy.databinding.FragmentVisitorModeBinding;
import com.zennolix.photoprivacy.db.entity.AppEntity;
import com.zennolix.photoprivacy.glide.AppIconKey;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.recycleview.XLDividerItemDecoration;
import com.zennolix.photoprivacy.recycleview.adapter.HeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.base.BaseSingleListFragment;
import com.zennolix.photoprivacy.ui.viewmodel.VisitorModeViewModel;

import java.util.List;

public class VisitorModeFragment extends BaseSingleListFragment<BaseItem> {
    /**
     * Tag for debug log lines, which are written only when AppLog.enabled is set.
     */
    public final String logTag = "visitor_mode";
    public FragmentVisitorModeBinding binding;
    public VisitorModeViewModel viewModel;
    /**
     * Null until setOrUpdateAdapter first runs, then reused for every later list.
     */
    public HeaderBaseAdapter<BaseItem> adapter;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public VisitorModeFragment() {
    }

    @Override
    public boolean isNeedSticky() {
        return true;
    }

    private HeaderBaseAdapter<BaseItem> createAdapter() {
        // One adapter serves two row types, headers and app entries, each with its own layout, so
        // the diff callback must handle mixed pairs.
        return new HeaderBaseAdapter<BaseItem>(this.getContext(), LayoutRes.recycle_adapter_common_header_layout, LayoutRes.recycle_adapter_common_item_layout, new DiffUtil.ItemCallback<BaseItem>() {
            @Override
            public boolean areContentsTheSame(@NonNull BaseItem oldItem, @NonNull BaseItem newItem) {
                // Matched headers always count as unchanged; for apps only the visitor-lock flag
                // is compared, and a header paired with an app never counts as the same content.
                if (oldItem instanceof HeaderItem && newItem instanceof HeaderItem) {
                    return true;
                } else {
                    return oldItem instanceof AppEntity && newItem instanceof AppEntity ? ((AppEntity) oldItem).isVisitorLock() == ((AppEntity) newItem).isVisitorLock() : false;
                }
            }

            @Override
            public boolean areItemsTheSame(@NonNull BaseItem oldItem, @NonNull BaseItem newItem) {
                // Headers match by key and apps by package name, and a header never matches an
                // app, so a type change at one position becomes a removal plus an insertion.
                if (oldItem instanceof HeaderItem && newItem instanceof HeaderItem) {
                    return TextUtils.equals(((HeaderItem) oldItem).getKey(), ((HeaderItem) newItem).getKey());
                } else if (oldItem instanceof AppEntity && newItem instanceof AppEntity) {
                    return TextUtils.equals(((AppEntity) oldItem).getPackageName(), ((AppEntity) newItem).getPackageName());
                } else {
                    return false;
                }
            }
        }) {
            @Override
            public void initHeaderTheme(XLViewHolder holder, int position) {
                // Header rows get the divider-line background colour.
                holder.setBackgroundRes(IdRes2.common_header, ColorRes2.divider_line_bg);
            }

            @Override
            public boolean isHeader(BaseItem item) {
                return item instanceof HeaderItem;
            }

            @Override
            public void convertHeader(@NonNull XLViewHolder holder, BaseItem item) {
                if (item instanceof HeaderItem) {
                    holder.setText(IdRes2.title_tv, ((HeaderItem) item).getDisplayName());
                }

            }

            @Override
            public boolean isItemChecked(@NonNull BaseItem item) {
                // Headers are never checked; an app counts as checked when its visitor lock is on.
                return item instanceof AppEntity && ((AppEntity) item).isVisitorLock();
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {
                ImageView imageView = (ImageView) holder.getView(IdRes2.lock_cb);
                // The lock icon uses the cb_lock drawable over a list-item selector; its selected
                // state, set in updateDataItemCheckbox, shows the lock status.
                imageView.setImageResource(DrawableRes2.cb_lock);
                imageView.setBackgroundResource(DrawableRes2.selector_list_item);
            }

            @Override
            @NonNull
            public XLViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public void setItemListener(ViewGroup parent, final XLViewHolder holder, int viewType) {
                super.setItemListener(parent, holder, viewType);
                holder.setOnClickListener(IdRes2.lock_cb, v -> {
                    // getBindingAdapterPosition returns NO_POSITION (-1) while the holder is
                    // unbound or being removed, and the upper bound rejects positions past a list
                    // that has just shrunk.
                    int position = holder.getBindingAdapterPosition();
                    if (position >= 0 && position < getItemCount()) {
                        BaseItem item = getItem(position);
                        // The handler does not touch the row; the lock change is left to the view
                        // model.
                        VisitorModeFragment.this.onAppListItemChecked(item);
                    }

                });
            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull BaseItem item) {
                if (item instanceof AppEntity) {
                    // Items that are not an AppEntity are skipped.
                    this.convertAppEntity(holder, (AppEntity) item);
                }

            }

            private void convertAppEntity(@NonNull XLViewHolder holder, @NonNull AppEntity item) {
                holder.setText(IdRes2.name_tv, item.getDisplayName());
                holder.setText(IdRes2.des_tv, item.getDisplayName());
                ImageView imageView = (ImageView) holder.getView(IdRes2.icon_iv);
                // The icon is loaded through Glide with an AppIconKey built from the package name
                // as the model, tied to this fragment's lifecycle.
                GlideApp.with(VisitorModeFragment.this).load(new AppIconKey(item.getPackageName())).into(imageView);
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {
                ImageView imageView = (ImageView) holder.getView(IdRes2.lock_cb);
                // The selected state switches the lock drawable between its two looks.
                imageView.setSelected(checked);
            }

            @Override
            public void updateHeaderItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {
            }
        };
    }

    private void onAppListItemChecked(BaseItem baseItem) {
        if (baseItem instanceof AppEntity) {
            // Only AppEntity items reach the view model; headers are ignored.
            viewModel.doCheckedChange((AppEntity) baseItem);
        }
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        // No grid spacing decoration is supplied.
        return null;
    }

    @Override
    public int getContentNullDrawableId() {
        // 0 means no empty-state image is provided, and the empty-state text below is also empty.
        return 0;
    }

    @Override
    public boolean isGridModel() {
        // A linear list is used instead of a grid, which is why the span count below is 0.
        return false;
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        return 0;
    }

    @Override
    public CharSequence getContentNullString() {
        return "";
    }

    @Override
    public void installRecycler(RecyclerView recyclerView, boolean reverseLayout) {
        super.installRecycler(recyclerView, reverseLayout);
        // Adds a divider between rows on top of the base recycler setup.
        recyclerView.addItemDecoration(new XLDividerItemDecoration(this.getContext(), 1));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because onViewCreated reads its toolbar and onDestroyView
        // unbinds it.
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_visitor_mode, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observers are removed before unbinding, so no late emission reaches the destroyed
        // view.
        viewModel.getObservableData().removeObservers(this.getViewLifecycleOwner());
        viewModel.getNotifyChangedPositions().removeObservers(this.getViewLifecycleOwner());
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDefaultToolbar(binding.toolbar, StringResIds.visitor_mode);
        // The view model is scoped to this fragment, so it outlives view recreation for as long as
        // the fragment lives.
        viewModel = new ViewModelProvider(this).get(VisitorModeViewModel.class);
        viewModel.getObservableData().observe(this.getViewLifecycleOwner(), listDataResource -> {
            // A null resource means nothing has been loaded yet, so the waiting state is shown.
            if (listDataResource == null) {
                waitingStart();
            } else if (listDataResource.isLoading()) {
                List data = (List) listDataResource.getData();
                if (data != null && !data.isEmpty()) {
                    waitingEnd(data, false);
                } else {
                    waitingStart();
                }
            } else {
                // Any state that is not loading ends waiting with whatever data the resource
                // holds.
                List data = (List) listDataResource.getData();
                if (AppLog.enabled) {
                    AppLog.d(logTag, "will show app list size:" + data.size());
                }
                waitingEnd(data, false);
            }

        });
        // Refresh only the rows whose lock state changed, each event handled once
        viewModel.getNotifyChangedPositions().observe(this.getViewLifecycleOwner(), event -> {
            // For example, positions [3, 7] cause notifyItemChanged(3) and then
            // notifyItemChanged(7); a null or empty list does nothing.
            if (event != null && !event.isConsumed()) {
                List<Integer> positions = (List<Integer>) event.consumeData();
                if (positions != null && !positions.isEmpty()) {
                    for (Integer integer : positions) {
                        adapter.notifyItemChanged(integer);
                    }
                }
            }
        });
    }

    @Override
    public void setOrUpdateAdapter(RecyclerView recyclerView, List<BaseItem> datas, int theme, String from) {
        // The adapter is built once per fragment instance, so later calls reuse it along with its
        // current list.
        if (this.adapter == null) {
            this.adapter = this.createAdapter();
        }

        // The adapter is attached only when the RecyclerView has none, so it is not re-attached on
        // every update.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(this.adapter);
        }

        // submitList diffs the new list against the current one with the callback above and
        // updates only the rows that differ.
        this.adapter.submitList(datas);
    }
}
