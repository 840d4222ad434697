/*
 * Binds each send task's HistoryEntity to a row of the sender progress list, showing its name,
 * size, state text, progress bar and icon. A full bind goes through convertCommonDataItem. It sets
 * visibility and colours from the task status, then either sets a fixed category icon or starts a
 * Glide load sized to imageSize. A partial bind with a Boolean payload touches only the progress
 * bar and state text, so frequent progress ticks do not reload the icon. Rows have no checkbox,
 * theme or listener handling; those hooks are empty.
 */
package com.zennolix.photoprivacy.transfer.progress;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;

import com.zennolix.photoprivacy.R;
import com.zennolix.photoprivacy.glide.ApkIconKey;
import com.zennolix.photoprivacy.glide.AudioModel;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.send.FileCategories;

import java.util.List;

public class ProgressSenderAdapter extends NoHeaderBaseAdapter<HistoryEntity> {

    /**
     * Square icon size in pixels, resolved once from a 52dp dimension and passed to Glide's
     * override, so each decoded bitmap is scaled to the row icon.
     */
    public final int imageSize;
    /**
     * Glide requests are made with this fragment, so the loads follow its lifecycle.
     */
    public Fragment fragment;

    public ProgressSenderAdapter(Fragment fragment) {
        super(fragment.getContext(), R.layout.history_progress_sender_item,
                new DiffUtil.ItemCallback<HistoryEntity>() {
                    @Override
                    public boolean areItemsTheSame(@NonNull HistoryEntity oldItem, @NonNull HistoryEntity newItem) {
                        // Rows are matched by task id, so two entities with equal ids count as the
                        // same row even if their other fields differ.
                        return TextUtils.equals(newItem.getTaskid(), oldItem.getTaskid());
                    }

                    @Override
                    public boolean areContentsTheSame(@NonNull HistoryEntity oldItem, @NonNull HistoryEntity newItem) {
                        // Contents are also compared by task id only, so DiffUtil never rebinds a
                        // row whose id is unchanged. Status and progress changes reach the row
                        // through the item-changed notifications instead.
                        return TextUtils.equals(newItem.getTaskid(), oldItem.getTaskid());
                    }
                });
        this.fragment = fragment;
        this.imageSize = context.getResources().getDimensionPixelSize(R.dimen.xl_dp_52);
    }

    /**
     * Full bind of one row. Status 4 shows the bar at the task's progress. Every other status
     * resets the bar to 0 and hides it, so a recycled row shows no stale progress. Name, status
     * marks, colours, size and state text come next. The icon is handled last because the branch
     * for an entity without a path returns early.
     */
    private void convertCommonDataItem(XLViewHolder helper, HistoryEntity item) {
        if (item.getStatus() == 4) {
            helper.setVisible(R.id.history_progress_bar, true);
            helper.setProgressDrawable(R.id.history_progress_bar, R.drawable.progress_drawer);
            helper.setProgress(R.id.history_progress_bar, (int) item.getCurrent_prgress());
        } else {
            helper.setProgress(R.id.history_progress_bar, 0);
            helper.setVisible(R.id.history_progress_bar, false);
        }
        //for apk file, should hide strings '.apk' or '.akk' in file name
        if (TextUtils.equals(item.getF_category(), "app")) {
            // replace removes every occurrence in the name, not only a trailing extension; for
            // example "game.apk" becomes "game".
            helper.setText(R.id.history_progress_item_file_name_tv,
                    item.getF_display_name().replace(".apk", "").replace(".akk", ""));
        } else if (TextUtils.equals(item.getF_category(), "app_bundle")) {
            // App bundles drop ".xab" the same way.
            helper.setText(R.id.history_progress_item_file_name_tv,
                    item.getF_display_name().replace(".xab", ""));
        } else {
            helper.setText(R.id.history_progress_item_file_name_tv, item.getCompatDisplayName());
        }
        // The bundle flag shows only for an app bundle in status 2, the same status that shows the
        // complete icon set just below.
        helper.setVisible(R.id.progress_bundle_flag,
                "app_bundle".equals(item.getF_category()) && item.getStatus() == 2);
        helper.setVisible(R.id.history_progress_complete_iv,
                item.getStatus() == 2);
        //for waiting item, make text color to secondary color for ui
        if(item.getStatus() == 0) {
            helper.setTextColor(R.id.history_progress_item_file_name_tv,
                    ResourcesCompat.getColor(context.getResources(), R.color.txt_secondary, null));
            helper.setTextColor(R.id.history_progress_item_file_size_tv,
                    ResourcesCompat.getColor(context.getResources(), R.color.txt_secondary, null));
        } else {
            // Both colours are set on every bind because rows are recycled; without this branch, a
            // waiting row's secondary-coloured name would carry over to a task in another status.
            helper.setTextColor(R.id.history_progress_item_file_name_tv,
                    ResourcesCompat.getColor(context.getResources(), R.color.txt_primary, null));
            helper.setTextColor(R.id.history_progress_item_file_size_tv,
                    ResourcesCompat.getColor(context.getResources(), R.color.txt_secondary, null));
        }
        helper.setText(R.id.history_progress_item_file_size_tv, item.getF_size_str());
        // An empty state string hides the state view, so statuses with nothing to report leave no
        // blank line.
        String stateTv = stateTvText(item);
        helper.setVisible(R.id.history_progress_item_state_tv,
                !TextUtils.isEmpty(stateTv));
        helper.setText(R.id.history_progress_item_state_tv, stateTv);
        ImageView icon = (ImageView) helper.getView(R.id.history_progress_item_file_icon_iv);
        //no file path: display the default category icons
        if (TextUtils.isEmpty(item.getF_path())) {
            // Clears any pending Glide load on this recycled view before setting a static
            // resource, so an older request cannot later replace the default icon.
            GlideApp.with(fragment).clear(icon);
            //default icon
            String category = item.getF_category();
            // FileCategories.isApp decides the app icon. The other defaults compare the raw
            // category string, and anything unmatched gets the document icon.
            if (FileCategories.isApp(category)) {
                icon.setImageResource(R.drawable.svg_apk_big);
            } else if ("image".equals(category)) {
                icon.setImageResource(R.drawable.svg_image_big);
            } else if ("video".equals(category)) {
                icon.setImageResource(R.drawable.svg_video_big);
            } else if ("audio".equals(category)) {
                icon.setImageResource(R.drawable.ic_xl_music_big);
            } else {
                icon.setImageResource(R.drawable.svg_ic_doc);
            }
            // Returning here keeps the path-based loading below from running without a path.
            return;
        }
        String category = item.getF_category();
        if (FileCategories.isApp(category)) {
            ApkIconKey apkFileModel = new ApkIconKey(item.getF_path());
            Object loadModel;
            // A bundle that is not installed is keyed by the entity path joined directly to
            // aab_base_path, with no separator added. Installed bundles and plain apps use the
            // path alone.
            if (TextUtils.equals(category, "app_bundle") && !item.isInstalledAppBundle()) {
                loadModel = new ApkIconKey(item.getF_path()+item.getAab_base_path());
            } else {
                loadModel = apkFileModel;
            }
            // Loads the app icon as a bitmap through the ApkIconKey model and shows the generic
            // app drawable until it arrives. Hardware bitmaps are disallowed and disk caching is
            // automatic.
            GlideApp.with(fragment)
                    .asBitmap()
                    .load(loadModel)
                    .placeholder(R.drawable.svg_apk_big)
                    .disallowHardwareConfig()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                    .override(imageSize)
                    .into(icon);
        } else if ("image".equals(category) || "video".equals(category)) {
            // Images and videos load straight from the file path, each with its own placeholder.
            boolean isImage = "image".equals(category);
            GlideApp.with(fragment)
                    .asBitmap()
                    .load(item.getF_path())
                    .placeholder(isImage ? R.drawable.svg_image_big : R.drawable.svg_video_big)
                    .disallowHardwareConfig()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                    .override(imageSize)
                    .into(icon);
        } else if ("audio".equals(category)){
            // Audio loads through an AudioModel that wraps the path, with the music drawable as
            // placeholder.
            AudioModel audioCoverModel = new AudioModel(item.getF_path());
            GlideApp.with(fragment)
                    .asBitmap()
                    .load(audioCoverModel)
                    .placeholder(R.drawable.ic_xl_music_big)
                    .disallowHardwareConfig()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                    .override(imageSize)
                    .into(icon);
        } else {
            // A path in an unknown category still gets the document icon, again after clearing any
            // pending load.
            GlideApp.with(fragment).clear(icon);
            icon.setImageResource(R.drawable.svg_ic_doc);
        }
    }

    /**
     * Picks the state line. Status 0 gives the waiting text. Status 3 gives the no-space or
     * not-found message by failure type, or else the generic transfer error. Statuses 1 and 4 give
     * the pause text only when the task is paused. Every other case returns an empty string, which
     * hides the view.
     */
    private String stateTvText(HistoryEntity entity) {
        //for waiting item, should display the waiting string
        if (entity.getStatus() == 0) {
            return context.getString(R.string.xl_waiting);
        } else if (entity.getStatus() == 3) {
            //no space left
            if (entity.getFailure_type() == TaskDownloader.FAILURE_NO_SPACE) {
                return context.getString(R.string.no_space_left);
            } else if (entity.getFailure_type() == TaskDownloader.FAILURE_NOT_FOUND) {
                return context.getString(R.string.file_not_found);
            }
            return context.getString(R.string.transfer_error);
        } else if (entity.getStatus() == 4 || entity.getStatus() == 1) {
            if (entity.isPause()) {
                return context.getString(R.string.item_pause);
            }
            return "";
        }
        return "";
    }

    @Override
    public boolean isItemChecked(@NonNull HistoryEntity item) {
        // No row is ever shown as checked.
        return false;
    }

    @Override
    public void initDataItemTheme(XLViewHolder helper, int currentSkin) {
    }

    @Override
    public void updateDataItemCheckbox(@NonNull XLViewHolder helper, boolean isItemChecked) {
    }

    @Override
    public void setItemListener(ViewGroup parent, XLViewHolder helper, int viewType) {
    }

    @Override
    public void convertDataItem(@NonNull XLViewHolder helper, @NonNull HistoryEntity item) {
        // A bind without payloads redraws the whole row.
        convertCommonDataItem(helper, item);
    }

    @Override
    public void convertDataItem(@NonNull XLViewHolder helper, @NonNull HistoryEntity item, @NonNull List<Object> payloads) {
        // Only Boolean payloads have an effect, and their value is ignored; other payloads leave
        // the row untouched. Several Boolean payloads just repeat the same update.
        for (Object object : payloads) {
            if (object instanceof Boolean) {
                //a Boolean payload only refreshes the progress
                int p = (int) item.getCurrent_prgress();
                helper.setProgress(R.id.history_progress_bar, p);
                // The state line is hidden on a progress tick even if it held the pause text; the
                // next full bind sets it again.
                helper.setVisible(R.id.history_progress_item_state_tv, false);
            }
        }
    }
}
