/*
 * Shows the current selection as a bottom sheet, with one row per SendItem in
 * SelectedItems.basket, a header with the count, and a send button. Every action in the sheet
 * works on the shared basket: removing a row, deleting everything and sending all go through
 * SelectedItems. Each basket count change makes SendFilesDetailViewModel recompute the count, and
 * the count observer closes the sheet once the count reaches zero. Static bind helpers let the
 * anonymous adapter reach the private methods that load names, sizes and Glide icons for app and
 * file rows.
 */
package com.zennolix.photoprivacy.transfer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.databinding.FragmentDialogSendListBinding;
import com.zennolix.photoprivacy.db.entity.AppEntity;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.glide.ApkIconKey;
import com.zennolix.photoprivacy.glide.AppIconKey;
import com.zennolix.photoprivacy.glide.AudioModel;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.recycleview.lymanager.LinearLayoutManagerAdapter;
import com.zennolix.photoprivacy.transfer.send.SelectedItems;
import com.zennolix.photoprivacy.transfer.send.SendItem;
import com.zennolix.photoprivacy.transfer.viewmodel.SendFilesDetailViewModel;
import com.zennolix.photoprivacy.ui.base.BaseBottomSheetDialogFragment;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Map;

public class SendFileDetailFragment extends BaseBottomSheetDialogFragment {

    /**
     * The adapter is created once and kept across view recreations; onViewCreated builds it only
     * while this is null.
     */
    public NoHeaderBaseAdapter<SendItem> adapter;
    public SendFilesDetailViewModel viewModel;
    /**
     * The binding is set in onCreateView and unbound in onDestroyView.
     */
    public FragmentDialogSendListBinding binding;
    /**
     * This is the icon edge length in pixels, converted from 64 dp in onCreate. Every Glide load
     * in this sheet uses it as the override size.
     */
    public int imageSize;

    /**
     * This forwards to the private convertAppEntity; convertDataItem in the adapter calls it.
     */
    public static void bindAppEntity(SendFileDetailFragment sendFileDetailFragment, XLViewHolder holder, AppEntity appEntity) {
        sendFileDetailFragment.convertAppEntity(holder, appEntity);
    }

    /**
     * This forwards to the private convertLocalEntity for rows whose item is a LocalFileEntity.
     */
    public static void bindLocalEntity(SendFileDetailFragment sendFileDetailFragment, XLViewHolder holder, LocalFileEntity mediaEntity) {
        sendFileDetailFragment.convertLocalEntity(holder, mediaEntity);
    }

    /**
     * The constructor path is private to this class; other code opens the sheet through safeShow.
     */
    private static SendFileDetailFragment newInstance() {
        return new SendFileDetailFragment();
    }

    /**
     * The parameter is an activity despite its name, and its support fragment manager hosts the
     * sheet. showNow commits synchronously under the tag send_file_detail. Any Throwable thrown
     * while showing is caught and ignored, so the caller is not told whether the sheet appeared.
     */
    public static void safeShow(FragmentActivity supportFragmentManager) {
        try {
            newInstance().showNow(supportFragmentManager.getSupportFragmentManager(), "send_file_detail");
        } catch (Throwable e) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the bottom sheet theme
        // to apply.
        setStyle(DialogFragment.STYLE_NORMAL, StyleResIds.XLBottomSheet);
        // requireContext is valid in onCreate, so imageSize is ready before any row binds.
        imageSize = DisplayUtils.dip2px(requireContext(), 64);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container. The view lifecycle owner
        // lets data-bound LiveData stop with the view.
        binding = DataBindingUtil.inflate(inflater,
                LayoutRes.fragment_dialog_send_list, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This drops the two observers registered in onViewCreated before the binding is unbound.
        SelectedItems.basket.getBasketCountObserver().removeObservers(getViewLifecycleOwner());
        viewModel.getCountLiveData().removeObservers(getViewLifecycleOwner());
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment rather than its activity.
        viewModel = new ViewModelProvider(this).get(SendFilesDetailViewModel.class);
        // An adapter kept from an earlier view is reused, so it is not rebuilt when the view is
        // recreated.
        if (adapter == null) {
            adapter = createAdapter();
        }
        // Each new view gets its own linear layout manager.
        binding.listView.setLayoutManager(new LinearLayoutManagerAdapter(getContext()));
        if (binding.listView.getAdapter() == null) {
            binding.listView.setAdapter(adapter);
        }

        // The rows are filled from the basket here and again when a row is removed; other basket
        // changes only recount the header.
        adapter.submitList(SelectedItems.basket.getAllData());
        // This computes the initial count before any basket change arrives.
        viewModel.computerCount();

        binding.sendText.setText(StringResIds.xl_send_btn);
        binding.sendText.setBackgroundResource(DrawableRes2.xl_transfer_bottom_bg);
        binding.downIcon.setImageResource(DrawableRes2.svg_down);
        binding.deleteAllIcon.setImageResource(DrawableRes2.svg_transfer_delete);

        // The down arrow only closes the sheet and leaves the basket as it is.
        binding.downIcon.setOnClickListener(v -> safeDismiss());
        binding.deleteAllIcon.setOnClickListener(v -> {
            // The basket is emptied before the sheet closes, so the tabs that read it see the
            // empty selection.
            SelectedItems.basket.clear();
            safeDismiss();
        });
        binding.sendText.setOnClickListener(v -> {
            // This logs a cp_send event with action detail before the send starts.
            Map<String, String> map = new HashMap<>();
            map.put("action", "detail");
            AnalyticsUtils.firebaseAnalytics("cp_send", map);
            // The send is started from the basket, and the sheet closes right away without waiting
            // for it.
            SelectedItems.send();
            safeDismiss();
        });
        // Every emission of the basket count triggers a recount. The observer is bound to the view
        // lifecycle and is also removed in onDestroyView.
        SelectedItems.basket.getBasketCountObserver()
                .observe(getViewLifecycleOwner(),
                        integer -> viewModel.computerCount());
        // The pair's key is the item count and feeds both texts. With a key of 3, filesText reads
        // 3 followed by the xl_send_res string. A key of 0, for example after the last row is
        // removed, closes the sheet.
        viewModel.getCountLiveData().observe(getViewLifecycleOwner(), pair -> {
            if (pair != null) {
                binding.countText.setText(String.format(getString(StringResIds.xl_send_size_count), pair.getKey(), pair.getValue()));
                binding.filesText.setText(String.format("%s %s", pair.getKey(), getString(StringResIds.xl_send_res)));
                if (pair.getKey() == 0) {
                    safeDismiss();
                }
            }
        });
    }

    private NoHeaderBaseAdapter<SendItem> createAdapter() {
        // Identity and contents use the same rule: equal package name, path and size between two
        // AppEntity objects or between two LocalFileEntity objects. Mixed pairs or any other SendItem
        // never match, so they are always treated as new rows.
        return new NoHeaderBaseAdapter<SendItem>(getContext(), LayoutRes.transfer_res_detail_list, new DiffUtil.ItemCallback<SendItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull SendItem oldItem, @NonNull SendItem newItem) {
                if (oldItem instanceof AppEntity && newItem instanceof AppEntity) {
                    AppEntity oldAppEntity = (AppEntity) oldItem;
                    AppEntity newAppEntity = (AppEntity) newItem;
                    return TextUtils.equals(oldAppEntity.getPackageName(), newAppEntity.getPackageName())
                            && TextUtils.equals(oldAppEntity.getPath(), newAppEntity.getPath())
                            && oldAppEntity.getSize() == newAppEntity.getSize();
                } else if (oldItem instanceof LocalFileEntity && newItem instanceof LocalFileEntity) {
                    LocalFileEntity oldMediaEntity = (LocalFileEntity) oldItem;
                    LocalFileEntity newMediaEntity = (LocalFileEntity) newItem;
                    return TextUtils.equals(oldMediaEntity.getPackageName(), newMediaEntity.getPackageName())
                            && TextUtils.equals(oldMediaEntity.getPath(), newMediaEntity.getPath())
                            && oldMediaEntity.getSize() == newMediaEntity.getSize();
                } else {
                    return false;
                }
            }

            @Override
            public boolean areContentsTheSame(@NonNull SendItem oldItem, @NonNull SendItem newItem) {
                if (oldItem instanceof AppEntity && newItem instanceof AppEntity) {
                    AppEntity oldAppEntity = (AppEntity) oldItem;
                    AppEntity newAppEntity = (AppEntity) newItem;
                    return TextUtils.equals(oldAppEntity.getPackageName(), newAppEntity.getPackageName())
                            && TextUtils.equals(oldAppEntity.getPath(), newAppEntity.getPath())
                            && oldAppEntity.getSize() == newAppEntity.getSize();
                } else if (oldItem instanceof LocalFileEntity && newItem instanceof LocalFileEntity) {
                    LocalFileEntity oldMediaEntity = (LocalFileEntity) oldItem;
                    LocalFileEntity newMediaEntity = (LocalFileEntity) newItem;
                    return TextUtils.equals(oldMediaEntity.getPackageName(), newMediaEntity.getPackageName())
                            && TextUtils.equals(oldMediaEntity.getPath(), newMediaEntity.getPath())
                            && oldMediaEntity.getSize() == newMediaEntity.getSize();
                } else {
                    return false;
                }
            }
        }) {
            @Override
            public boolean isItemChecked(@NonNull SendItem sendItem) {
                // Rows here have no selection, so checked is always false and the checkbox update
                // below does nothing.
                return false;
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean selected) {

            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull SendItem sendItem) {
                // An item that is neither an AppEntity nor a LocalFileEntity binds nothing and
                // keeps the row as it was inflated.
                if (sendItem instanceof AppEntity) {
                    bindAppEntity(SendFileDetailFragment.this, holder, (AppEntity) sendItem);
                } else if (sendItem instanceof LocalFileEntity) {
                    bindLocalEntity(SendFileDetailFragment.this, holder, (LocalFileEntity) sendItem);
                }
            }

            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {
                // Each row gets the delete icon on its remove button and a selector background.
                ImageView iv = holder.getView(IdRes2.xl_transfer_remove);
                iv.setImageResource(DrawableRes2.svg_transfer_delete);
                holder.setBackgroundRes(IdRes2.xl_transfer_list_layout, DrawableRes2.selector_list_item);
            }

            @Override
            public void setItemListener(ViewGroup parent, XLViewHolder holder, int viewType) {
                // The listener is set once per holder. The position is read at click time because
                // the holder may have moved. getBindingAdapterPosition returns -1 for a row no
                // longer bound, and the range check drops such a click.
                super.setItemListener(parent, holder, viewType);
                View view = holder.getView(IdRes2.xl_transfer_remove);
                view.setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition();
                    if (position >= 0 && position < getItemCount()) {
                        SendItem item = getItem(position);
                        if (item != null) {
                            // The basket holds the selection; the list shows what is left of it.
                            SelectedItems.basket.remove(item);
                            submitList(SelectedItems.basket.getAllData());
                        }
                    }
                });
            }
        };
    }

    /**
     * App rows show the display name and the formatted size. The icon is loaded from the package
     * name through AppIconKey at imageSize.
     */
    private void convertAppEntity(XLViewHolder xlViewHolder, AppEntity appEntity) {
        xlViewHolder.setText(IdRes2.xl_transfer_name, appEntity.getDisplayName());
        xlViewHolder.setText(IdRes2.xl_transfer_des, appEntity.formatSize());
        ImageView iv = xlViewHolder.getView(IdRes2.xl_transfer_iv);
        GlideApp.with(this)
                .load(new AppIconKey(appEntity.getPackageName()))
                .placeholder(DrawableRes2.svg_apk_big)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(imageSize)
                .into(iv);
    }

    private void convertLocalEntity(XLViewHolder xlViewHolder, LocalFileEntity mediaEntity) {
        // The app name is preferred. For example, an appName of Foo shows Foo, while a null or
        // empty appName falls back to the display name.
        xlViewHolder.setText(IdRes2.xl_transfer_name, TextUtils.isEmpty(mediaEntity.getAppName()) ?
                mediaEntity.getDisplayName() : mediaEntity.getAppName());
        xlViewHolder.setText(IdRes2.xl_transfer_des, mediaEntity.formatSize());
        ImageView iv = xlViewHolder.getView(IdRes2.xl_transfer_iv);
        // The category picks the loader. Category 5 loads through ApkIconKey from the path,
        // category 3 through AudioModel, and any other category decodes the path directly.
        if (mediaEntity.getCategory() == 5) {
            GlideApp.with(this)
                    .load(new ApkIconKey(mediaEntity.getPath()))
                    .placeholder(DrawableRes2.svg_apk_big)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .disallowHardwareConfig()
                    .override(imageSize)
                    .into(iv);
        } else if (mediaEntity.getCategory() == 3) { //加载文件头像
            GlideApp.with(this)
                    .load(new AudioModel(mediaEntity.getPath()))
                    .override(imageSize)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .disallowHardwareConfig()
                    .placeholder(DrawableRes2.ic_xl_music_big)
                    .into(iv);
        } else {
            // The placeholder starts as the gray color resource. It becomes the image drawable for
            // category 1 or the video drawable for category 2, and any other category, for example
            // 4, keeps gray.
            int defaultId = ColorRes2.gray;
            if (mediaEntity.getCategory() == 1) {
                defaultId = DrawableRes2.svg_image_big;
            } else if (mediaEntity.getCategory() == 2) {
                defaultId = DrawableRes2.svg_video_big;
            }
            // The path is loaded as a Drawable with the same cache, bitmap and size options as the
            // other branches.
            GlideApp.with(this)
                    .asDrawable()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .disallowHardwareConfig()
                    .placeholder(defaultId)
                    .override(imageSize)
                    .load(mediaEntity.getPath())
                    .into(iv);
        }
    }
}
