/*
 * Renders rows for received transfers from HistoryEntity records. Each full bind sets the progress
 * bar, name, size, state text, action button and file icon from the item's numeric status,
 * transfer direction and file category. A partial bind with a Boolean or "apk" payload refreshes
 * only the progress or the button label. Both paths take the button text from the same
 * status-to-string mapping. Click listeners are attached once per holder and look up the item by
 * position at click time, then pass it to onCancelClick or onDataItemClick.
 */
package com.zennolix.photoprivacy.transfer.progress;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DimenRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.theme.ThemeBackgrounds;
import com.zennolix.photoprivacy.glide.ApkIconKey;
import com.zennolix.photoprivacy.glide.AudioModel;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.send.FileCategories;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ProgressReceiverAdapter extends NoHeaderBaseAdapter<HistoryEntity> {

    /**
     * Used as the Glide request scope, so icon loads are tied to this fragment's lifecycle.
     */
    public Fragment fragment;
    /**
     * Pixel size of xl_dp_52, passed to Glide's override so every icon bitmap is decoded at that
     * size instead of full resolution.
     */
    public final int iconSize;

    public ProgressReceiverAdapter(Fragment fragment) {
        super(fragment.getContext(), LayoutRes.history_progress_item, new DiffUtil.ItemCallback<HistoryEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull HistoryEntity oldItem, @NonNull HistoryEntity newItem) {
                // Rows are identified by task id alone.
                return TextUtils.equals(newItem.getTaskid(), oldItem.getTaskid());
            }

            @Override
            public boolean areContentsTheSame(@NonNull HistoryEntity oldItem, @NonNull HistoryEntity newItem) {
                // Contents also compare by task id only, so submitList never rebinds a row whose
                // progress or status changed under the same id; such rows are refreshed through
                // notifyItemChanged instead.
                return TextUtils.equals(newItem.getTaskid(), oldItem.getTaskid());
            }
        });
        this.fragment = fragment;
        iconSize = this.context.getResources().getDimensionPixelSize(DimenRes2.xl_dp_52);
    }

    @Override
    public boolean isItemChecked(@NonNull HistoryEntity data) {
        // There is no selection mode: every row reports unchecked, and the checkbox update below
        // does nothing.
        return false;
    }

    @Override
    public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {

    }

    @Override
    public HistoryEntity getItem(int position) {
        return super.getItem(position);
    }


    @Override
    public void initDataItemTheme(XLViewHolder holder, int viewType) {
        initCommonItemTheme(holder);
    }

    private void initCommonItemTheme(XLViewHolder holder) {

    }

    @NonNull
    @Override
    public XLViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is built here so listeners and theme are attached once at creation; other
        // view types are left to the base adapter.
        if (viewType == 1) {
            XLViewHolder holder = XLViewHolder.get(context, null, parent, LayoutRes.history_progress_item, -1);
            setItemListener(parent, holder, viewType);
            initDataItemTheme(holder, viewType);
            return holder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void setItemListener(ViewGroup parent, XLViewHolder holder, int viewType) {
        setCommonItemListener(parent, holder);
    }


    @Override
    public void convertDataItem(@NonNull XLViewHolder holder, @NonNull HistoryEntity item) {
        holder.getItemViewType();
        convertCommonItem(holder, item);
    }

    @Override
    public void convertDataItem(@NonNull XLViewHolder holder, @NonNull HistoryEntity item, @NonNull List<Object> payloads) {
        convertCommonItem(holder, item, payloads);
    }


    /**
     * Payloads that are neither a Boolean nor "apk" are ignored, so that partial bind changes
     * nothing.
     */
    private void convertCommonItem(@NonNull XLViewHolder holder, HistoryEntity item, @NonNull List<Object> payloads) {
        for (Object o : payloads) {
            // Only the payload's type matters here; its Boolean value is never read. The bar takes
            // the item's current progress, and the state text is hidden because a progressing row
            // shows none.
            if (o instanceof Boolean) {
                int current_prgress = (int) item.getCurrent_prgress();
                holder.setProgress(IdRes2.history_progress_bar, current_prgress);
                holder.setVisible(IdRes2.history_progress_item_state_tv, false);
                continue;
            }else if ("apk".equals(o)){
                    int btnText = getBtnTextByItemInfo(item);
                    holder.setText(IdRes2.history_progress_complete_opt_btn, btnText);
            }
        }
    }

    /**
     * Maps status to a string id: 1 gives resume or pause depending on isPause, 3 gives retry, 0
     * gives the lining-up text, and 2 depends on the category. For example, status 2 with "video"
     * gives item_play, and status 2 with an app that can update gives item_update.
     */
    private int getBtnTextByItemInfo(HistoryEntity item) {
        if (item.getStatus() == 1){
            if (item.isPause()){
                return StringResIds.item_resume;
            }else {
                return StringResIds.item_pause;
            }
        }else if (item.getStatus() == 3){
            return StringResIds.connect_retry_text;
        }else if (item.getStatus() == 0){
            return StringResIds.lining_up;
        }else if (item.getStatus() == 2){
            String fileCategory = item.getF_category();
            if (FileCategories.isApp(fileCategory)) {
                if (item.isApkNotInstall()) {
                    return StringResIds.messenger_open_apk;
                } else if (item.isApkCanUpdate()) {
                    return StringResIds.item_update;
                } else {
                    return StringResIds.item_installed;
                }
            } else if ("image".equals(fileCategory)) {
                return StringResIds.item_browse;
            } else if ("video".equals(fileCategory) || "audio".equals(fileCategory)) {
                return StringResIds.item_play;
            } else {
                return StringResIds.item_open;
            }
        }
        // Any other status, such as 4, gets the generic open label.
        return StringResIds.item_open;
    }

    private void convertCommonItem(@NonNull XLViewHolder holder, HistoryEntity item) {
        // The bar is shown only for status 1. Otherwise it is reset to 0 before being hidden, so a
        // recycled row does not show a stale value when it appears again.
        if (item.getStatus() == 1) {
            holder.setVisible(IdRes2.history_progress_bar, true);
            holder.setProgressDrawable(IdRes2.history_progress_bar, DrawableRes2.progress_drawer);
            holder.setProgress(IdRes2.history_progress_bar, (int) item.getCurrent_prgress());
        } else {
            holder.setProgress(IdRes2.history_progress_bar, 0);
            holder.setVisible(IdRes2.history_progress_bar, false);
        }


        if (TextUtils.equals(item.getF_category(), "app")){
            holder.setText(IdRes2.history_progress_item_file_name_tv, item.getCompatDisplayName());
        }else if (TextUtils.equals(item.getF_category(), "app_bundle")){
            // An app bundle shows its display name without the extension, so "game.xab" becomes
            // "game".
            holder.setText(IdRes2.history_progress_item_file_name_tv, item.getF_display_name().replace(".xab",""));
        }else {
            holder.setText(IdRes2.history_progress_item_file_name_tv, item.getCompatDisplayName());
        }
        markBundleFlag(holder, item);
        // The error label is shown exactly when the item cannot be installed.
        holder.setVisible(IdRes2.history_bundle_abi_error,!item.canBeInstall());
        holder.setText(IdRes2.history_bundle_abi_error,"64");

        // The action button appears only for direction 0 and only once the status has left 0.
        holder.setVisible(IdRes2.history_progress_complete_opt_btn, item.getC_direction() == 0 && item.getStatus() != 0);

        // Completed rows use an outlined background. The exception is an installed app with no
        // update, whose background is removed so the label reads as plain text.
        if (item.getStatus() == 2){
            if (FileCategories.isApp(item.getF_category())){
                if (item.isApkNotInstall() || item.isApkCanUpdate()){
                    holder.setBackgroundRes(IdRes2.history_progress_complete_opt_btn, DrawableRes2.btn_white_line_corner_16dp);
                }else {
                    holder.setBackgroundDrawable(IdRes2.history_progress_complete_opt_btn, null);
                }
            }else {
                holder.setBackgroundRes(IdRes2.history_progress_complete_opt_btn, DrawableRes2.btn_white_line_corner_16dp);
            }
            holder.setTextColor(IdRes2.history_progress_complete_opt_btn, Color.WHITE);
        }else {
            // Each bind builds its own tinted instance, so holders never share one drawable.
            holder.setBackgroundDrawable(IdRes2.history_progress_complete_opt_btn, ThemeBackgrounds.tintDrawable(context, DrawableRes2.btn_primary, ResourcesCompat.getColor(context.getResources(), ColorRes2.color_primary, null), ResourcesCompat.getColor(context.getResources(), ColorRes2.color_primary, null)));
            holder.setTextColor(IdRes2.history_progress_complete_opt_btn, Color.WHITE);
        }

        // The cancel icon appears for queued (status 0) or paused tasks.
        holder.setVisible(IdRes2.history_progress_cancel_iv, item.getStatus() == 0 || item.isPause());
        // The completion tick appears only for finished items in direction 1.
        holder.setVisible(IdRes2.history_progress_complete_iv, item.getStatus() == 2 && item.getC_direction() == 1);

        int btnText = getBtnTextByItemInfo(item);
        holder.setText(IdRes2.history_progress_complete_opt_btn, btnText);

        // Queued rows dim the file name to the secondary color. The size always uses secondary.
        if (item.getStatus() == 0) {
            holder.setTextColor(IdRes2.history_progress_item_file_name_tv, ResourcesCompat.getColor(context.getResources(), ColorRes2.txt_secondary, null));
            holder.setTextColor(IdRes2.history_progress_item_file_size_tv, ResourcesCompat.getColor(context.getResources(), ColorRes2.txt_secondary, null));
        } else {
            holder.setTextColor(IdRes2.history_progress_item_file_name_tv, ResourcesCompat.getColor(context.getResources(), ColorRes2.txt_primary, null));
            holder.setTextColor(IdRes2.history_progress_item_file_size_tv, ResourcesCompat.getColor(context.getResources(), ColorRes2.txt_secondary, null));
        }
        holder.setText(IdRes2.history_progress_item_file_size_tv, item.getF_size_str());
        String string = stateTvText(item);
        // An empty string from stateTvText hides the state label entirely.
        holder.setVisible(IdRes2.history_progress_item_state_tv, !TextUtils.isEmpty(string));
        holder.setText(IdRes2.history_progress_item_state_tv, string);

        ImageView view = (ImageView) holder.getView(IdRes2.history_progress_item_file_icon_iv);
        // Thumbnails load only for finished items that have a path. Every branch returns, so the
        // static-icon code below runs only for unfinished or path-less items.
        if (item.getStatus() == 2 && !TextUtils.isEmpty(item.getF_path())) {
            String fileCategory = item.getF_category();
            if (FileCategories.isApp(fileCategory)) {
                ApkIconKey apkFileModel = new ApkIconKey(item.getF_path());
                if (TextUtils.equals(fileCategory, "app_bundle") && !item.isInstalledAppBundle()){//需要安装的xab
                    // The cache key joins the file path with the bundle's base path, so the icon
                    // comes from the bundle's base package.
                    apkFileModel = new ApkIconKey(item.getF_path() + item.getAab_base_path());
                }
                GlideApp.with(fragment).asBitmap().load(apkFileModel).placeholder(DrawableRes2.svg_apk_big).disallowHardwareConfig().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(iconSize).into(view);
                return;
            } else if ("image".equals(fileCategory) || "video".equals(fileCategory)) {
                boolean isImage = "image".equals(fileCategory);
                GlideApp.with(fragment).asBitmap().load(item.getF_path()).placeholder(isImage ? DrawableRes2.svg_image_big : DrawableRes2.svg_video_big).disallowHardwareConfig().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(iconSize).into(view);
                return;
            } else if ("audio".equals(fileCategory)) {
                AudioModel audioCoverModel = new AudioModel(item.getF_path());
                GlideApp.with(fragment).asBitmap().load(audioCoverModel).placeholder(DrawableRes2.ic_xl_music_big).disallowHardwareConfig().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().override(iconSize).into(view);
                return;
            } else {
                // Clearing cancels any earlier Glide request on this recycled view, so it cannot
                // replace the static document icon after it is set.
                GlideApp.with(fragment).clear(view);
                view.setImageResource(DrawableRes2.svg_ic_doc);
                return;
            }
        }
        // The same clear guards the static fallback icon, which is chosen by category alone.
        GlideApp.with(fragment).clear(view);
        String fileCategory = item.getF_category();
        int iconRes;
        if (FileCategories.isApp(fileCategory)) {
            iconRes = DrawableRes2.svg_apk_big;
        } else if (TextUtils.equals(fileCategory, "image")) {
            iconRes = DrawableRes2.svg_image_big;
        } else if (TextUtils.equals(fileCategory, "video")) {
            iconRes = DrawableRes2.svg_video_big;
        } else if (TextUtils.equals(fileCategory, "audio")) {
            iconRes = DrawableRes2.ic_xl_music_big;
        } else {
            iconRes = DrawableRes2.svg_ic_doc;
        }
        view.setImageResource(iconRes);
    }

    private void markBundleFlag(@NonNull XLViewHolder holder, HistoryEntity item){
        // The bundle flag appears only on finished app bundles. It is tinted with the badge color
        // when the bundle cannot be installed.
        if ("app_bundle".equals(item.getF_category()) && item.getStatus() == 2){
            if (item.canBeInstall()){
                holder.setImageResource(IdRes2.progress_bundle_flag, DrawableRes2.xl_svg_tra_bundle);
            }else {
                holder.setImageDrawable(IdRes2.progress_bundle_flag, ThemeBackgrounds.tintDrawable(context,DrawableRes2.xl_svg_tra_bundle , ResourcesCompat.getColor(context.getResources(), ColorRes2.tab_badge_bg, null)));
            }
            holder.setVisible(IdRes2.progress_bundle_flag, true);
        }else {
            holder.setVisible(IdRes2.progress_bundle_flag, false);
        }
    }

    /**
     * Builds the state label. Queued items show the waiting text, failed items show a
     * failure-specific text, and paused items with status 1 or 4 show the pause text. Anything
     * else returns "", which hides the label.
     */
    private String stateTvText(HistoryEntity item) {
        if (item.getStatus() == 0) {
            return context.getString(StringResIds.xl_waiting);
        }else if (item.getStatus() == 3){
            // Only failure types FAILURE_NO_SPACE and FAILURE_NOT_FOUND get their own text; any
            // other failure gets the generic transfer error.
            if (item.getFailure_type() == TaskDownloader.FAILURE_NO_SPACE){
                return context.getString(StringResIds.no_space_left);
            }else if (item.getFailure_type() == TaskDownloader.FAILURE_NOT_FOUND){
                return context.getString(StringResIds.file_not_found);
            }
            return context.getString(StringResIds.transfer_error);
        } else if (item.getStatus() == 4 || item.getStatus() == 1){
            if (item.isPause()){
                return context.getString(StringResIds.item_pause);
            }
        }
        return "";
    }

    /**
     * The lambdas hold the holder, not an item, so each click reads the holder's current position.
     * That keeps the action on the right row after the holder is rebound.
     */
    private void setCommonItemListener(ViewGroup root, XLViewHolder holder) {
        holder.setOnClickListener(IdRes2.history_progress_cancel_iv, v -> {
            int position = holder.getBindingAdapterPosition();
            // getBindingAdapterPosition returns -1 when the holder is not bound, and the list may
            // have shrunk. Both cases are dropped rather than indexing out of range.
            if (position >= 0 && position < getItemCount()) {
                HistoryEntity item = getItem(position);
                // 处理取消操作
                onCancelClick(item,position);
            }
        });
        holder.setOnClickListener(IdRes2.history_progress_complete_opt_btn, v -> {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                HistoryEntity item = getItem(position);
                onDataItemClick(item,position);
            }
        });
    }

    /**
     * Does nothing here; the fragment's anonymous subclass overrides it.
     */
    public void onCancelClick(HistoryEntity item, int position) {
    }
}
