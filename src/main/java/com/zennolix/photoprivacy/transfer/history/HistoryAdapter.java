/*
 * Binds a paged transfer-history list of header rows and file rows into a RecyclerView with sticky
 * headers. The DiffUtil callback handed to the base adapter decides row identity and when to
 * rebind. getItemViewType splits rows into type 0 for headers and type 1 for entries, and
 * onCreateViewHolder inflates and themes each type. Entry binding sets the name, the size and an
 * action button whose text and background depend on category and install state. It then loads an
 * icon through Glide, choosing the model by install state and category.
 */
package com.zennolix.photoprivacy.transfer.history;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;

import com.zennolix.photoprivacy.glide.ApkIconKey;
import com.zennolix.photoprivacy.glide.AppIconKey;
import com.zennolix.photoprivacy.glide.AudioModel;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DimenRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.recycleview.adapter.HeaderPagingBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.recycleview.sticky.StickyHeaderAdapter;
import com.zennolix.photoprivacy.transfer.send.FileCategories;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Rows are HistoryItem values that are either a HistoryHeader or a HistoryEntity; any other
 * subclass gets view type 1 but convertDataItem leaves it unbound.
 */
public class HistoryAdapter extends HeaderPagingBaseAdapter<HistoryItem>
        implements StickyHeaderAdapter {
    /**
     * Glide requests are started with this fragment, so icon loads follow its lifecycle.
     */
    public Fragment fragment;
    /**
     * Icon edge in pixels, read from the xl_dp_52 dimension; every Glide request below overrides
     * its size to this square.
     */
    public final int thumbSize;

    public HistoryAdapter(Fragment fragment) {
        super(fragment.getContext(), LayoutRes.recycle_adapter_common_header_layout,
                LayoutRes.history_list_item, new DiffUtil.ItemCallback<HistoryItem>() {
                    @Override
                    public boolean areItemsTheSame(@NonNull HistoryItem oldItem,
                                                   @NonNull HistoryItem newItem) {
                        // Headers match when both display name and id agree. Entities match on
                        // path, creation time, size and direction, so the same file sent twice at
                        // different times stays as two rows. A header compared with an entity
                        // never matches.
                        boolean result = false;
                        if (oldItem instanceof HistoryHeader
                                && newItem instanceof HistoryHeader) {
                            result = TextUtils.equals(((HistoryHeader) newItem).getHeader_display_name(), ((HistoryHeader) oldItem).getHeader_display_name()) && TextUtils.equals(((HistoryHeader) newItem).getHeader_id(), ((HistoryHeader) oldItem).getHeader_id());
                        } else {
                            if (oldItem instanceof HistoryEntity
                                    && newItem instanceof HistoryEntity) {
                                HistoryEntity newT = (HistoryEntity) newItem;
                                HistoryEntity oldT = (HistoryEntity) oldItem;

                                result = TextUtils.equals(newT.getF_path(),
                                        oldT.getF_path())
                                        && newT.getF_create_time() == oldT.getF_create_time()
                                        && newT.getF_size() == oldT.getF_size() && oldT.getC_direction() == newT.getC_direction();

                            }
                        }
                        return result;
                    }

                    // Headers always count as unchanged; entities are rebound when their install
                    // state changed.
                    @Override
                    public boolean areContentsTheSame(@NonNull HistoryItem oldItem,
                                                      @NonNull HistoryItem newItem) {
                        if (oldItem instanceof HistoryHeader
                                && newItem instanceof HistoryHeader) {
                            return true;
                        } else if (oldItem instanceof HistoryEntity
                                && newItem instanceof HistoryEntity) {
                            return ((HistoryEntity) oldItem).installSituation == ((HistoryEntity) newItem).installSituation;
                        }

                        return false;
                    }
                });


        this.fragment = fragment;
        // Uses the context the base adapter received from fragment.getContext() in the super call.
        thumbSize = context.getResources()
                .getDimensionPixelSize(DimenRes2.xl_dp_52);

    }


    @Override
    public boolean isItemChecked(@NonNull HistoryItem historyItem) {
        return false;
    }

    /**
     * The bundle flag image is set only in the app_bundle branch, but its visibility is set for
     * every row afterwards, so a recycled holder hides the flag on rows that are not bundles.
     */
    private void convertCommonDataItem(@NonNull XLViewHolder holder, HistoryEntity historyData) {
        holder.setText(IdRes2.history_item_file_size_tv, historyData.getF_size_str());
        holder.setImageResource(IdRes2.history_item_avatar_iv, DrawableRes2.svg_transfer_avatar);
        // App names drop the .apk and .akk text; for example, "Maps.apk" shows as "Maps".
        // String.replace removes every occurrence, not only a trailing one.
        if (TextUtils.equals(historyData.getF_category(), "app")) {
            holder.setText(IdRes2.history_item_file_name_tv, historyData.getF_display_name()
                    .replace(".apk", "").replace(".akk", ""));
        } else if (TextUtils.equals(historyData.getF_category(), "app_bundle")) {
            holder.setText(IdRes2.history_item_file_name_tv, historyData.getF_display_name().replace(".xab", ""));
            holder.setImageResource(IdRes2.history_bundle_flag, DrawableRes2.xl_svg_tra_bundle);
        } else {
            holder.setText(IdRes2.history_item_file_name_tv,
                    historyData.getF_display_name());
        }

        holder.setVisible(IdRes2.history_bundle_flag, "app_bundle".equals(historyData.getF_category()));
        // Background and label are recomputed on every bind because holders are recycled across
        // rows with different install states.
        setBtnBg(holder, historyData);
        holder.setText(IdRes2.history_btn, getBtnTextByItemInfo(historyData));

        ImageView icon = holder.getView(IdRes2.history_item_file_icon_iv);
        // Installed apps load the icon of the installed package by package name; otherwise the
        // model depends on the category.
        if (isInstalled(historyData)) {
            GlideApp.with(fragment)
                    .load(new AppIconKey(historyData.getF_pkg_name()))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(thumbSize)
                    .into(icon);
        } else {
            String f_category = historyData.getF_category();
            if (FileCategories.isApp(f_category)) {
                ApkIconKey model = new ApkIconKey(historyData.getF_path());

                // For an app bundle that is not installed, the key is built from the path
                // concatenated with getAab_base_path() rather than the bare path.
                if (TextUtils.equals(f_category, "app_bundle") && !historyData.isInstalledAppBundle()) {
                    model = new ApkIconKey(historyData.getF_path() + historyData.getAab_base_path());
                }
                GlideApp.with(fragment)
                        .load(model)
                        .placeholder(DrawableRes2.svg_apk_big)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(thumbSize)
                        .into(icon);
            } else if ("audio".equals(f_category)) {
                GlideApp.with(fragment)
                        .load(new AudioModel(historyData.getF_path()))
                        .override(thumbSize)
                        .placeholder(DrawableRes2.ic_xl_music_big)
                        .into(icon);
            } else {
                // The fallback placeholder is the gray colour resource, and image and video rows
                // get their own drawables. The file path itself is the Glide model here, loaded
                // without hardware bitmaps.
                int defaultDrawable = ColorRes2.gray;
                if ("image".equals(f_category)) {
                    defaultDrawable = DrawableRes2.svg_image_big;
                } else if ("video".equals(f_category)) {
                    defaultDrawable = DrawableRes2.svg_video_big;
                }
                GlideApp.with(fragment)
                        .asDrawable()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .disallowHardwareConfig()
                        .placeholder(defaultDrawable)
                        .override(thumbSize)
                        .load(
                                historyData.getF_path()
                        )
                        .into(icon);
            }
        }
    }

    /**
     * For apps, the checks run in order: not installed gives the open-APK text, then a possible
     * update gives the update text, else the installed text. So a not-installed app never shows
     * "update". Images get browse, video and audio get play, and anything else gets open.
     */
    private int getBtnTextByItemInfo(HistoryEntity historyData) {
        String category = historyData.getF_category();
        if (FileCategories.isApp(category)) {
            if (historyData.isApkNotInstall()) {
                return StringResIds.messenger_open_apk;
            }
            if (historyData.isApkCanUpdate()) {
                return StringResIds.item_update;
            }
            return StringResIds.item_installed;
        } else if ("image".equals(category)) {
            return StringResIds.item_browse;
        } else if ("video".equals(category) || "audio".equals(category)) {
            return StringResIds.item_play;
        }
        return StringResIds.item_open;
    }

    private boolean isInstalled(HistoryEntity historyData) {
        return historyData.isApkInstalled();
    }


    /**
     * Installed apps with no update get a null button background, matching the installed label.
     * Every other row gets the outlined rounded background, so this condition mirrors the final
     * app branch of getBtnTextByItemInfo.
     */
    private void setBtnBg(XLViewHolder holder, HistoryEntity historyData) {
        if (FileCategories.isApp(historyData.getF_category())
                && !historyData.isApkNotInstall()
                && !historyData.isApkCanUpdate()) {
            holder.setBackgroundDrawable(IdRes2.history_btn, null);
        } else {
            holder.setBackgroundRes(IdRes2.history_btn, DrawableRes2.btn_white_line_corner_16dp);
        }
    }


    /**
     * Both checkbox updaters do nothing, and isItemChecked is always false, so no row ever shows a
     * checked state.
     */
    @Override
    public void updateHeaderItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {

    }

    @Override
    public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {

    }

    /**
     * This item overload always answers false; the int overload further down is the one that
     * actually tests for HistoryHeader.
     */
    @Override
    public boolean isHeader(HistoryItem item) {
        return false;
    }

    /**
     * A position with no item (getSafetyItem returned null) falls back to type 0, so the header
     * layout is used for it.
     */
    @Override
    public int getItemViewType(int position) {
        HistoryItem info = getSafetyItem(position);
        if (null == info) {
            return 0;
        }
        if (info instanceof HistoryHeader) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void convertHeader(@NonNull XLViewHolder holder, HistoryItem item) {
        if (item instanceof HistoryHeader) {
            HistoryHeader historyHeader = (HistoryHeader) item;
            holder.setText(IdRes2.title_tv, historyHeader.getHeader_display_name());
        }
    }

    @Override
    public void convertDataItem(@NonNull XLViewHolder holder, @NonNull HistoryItem item) {
        if (item instanceof HistoryEntity) {
            convertCommonDataItem(holder, (HistoryEntity) item);
        }
    }

    @Override
    public void initHeaderTheme(XLViewHolder holder, int viewType) {
        holder.setBackgroundRes(IdRes2.common_header, ColorRes2.color_secondary_variant);
    }

    @Override
    public void initDataItemTheme(XLViewHolder holder, int viewType) {
        holder.setTextColor(IdRes2.history_btn, ResourcesCompat.getColor(context.getResources(),
                ColorRes2.white, null));
        holder.setBackgroundRes(IdRes2.history_btn, DrawableRes2.btn_white_line_corner_16dp);
    }

    /**
     * The view types match getItemViewType: 0 inflates the common header layout and 1 the history
     * item layout. Theming happens once per holder here, so per-row changes such as the button
     * background must be reapplied during binding.
     */
    @NonNull
    @Override
    public XLViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        XLViewHolder viewHolder;
        if (viewType == 0) {
            viewHolder = XLViewHolder.get(context, null, parent,
                    LayoutRes.recycle_adapter_common_header_layout, -1);
            initHeaderTheme(viewHolder, viewType);
            setHeaderListener(parent, viewHolder, viewType);
        } else {
            viewHolder = XLViewHolder.get(context, null, parent,
                    LayoutRes.history_list_item, -1);

            setItemListener(parent, viewHolder, viewType);
            initDataItemTheme(viewHolder, viewType);
        }
        return viewHolder;
    }

    /**
     * Only the checkbox view gets a click handler. The position is read at click time through
     * getBindingAdapterPosition, so a moved row reports its current slot, and if getSafetyItem
     * finds nothing there the click is ignored.
     */
    @Override
    public void setItemListener(ViewGroup parent, XLViewHolder holder, int viewType) {
        holder.setOnClickListener(IdRes2.history_checkbox, v -> {
            int position = holder.getBindingAdapterPosition();
            HistoryItem bundleMemoryBean = getSafetyItem(position);
            if (bundleMemoryBean != null) {
                onDataItemClick(bundleMemoryBean, position);
            }
        });
    }

    /**
     * True only when an item exists at that position and is a HistoryHeader; instanceof is false
     * for a null item.
     */
    @Override
    public boolean isHeader(int itemPosition) {
        HistoryItem bundleMemoryBean = getSafetyItem(itemPosition);
        return bundleMemoryBean instanceof HistoryHeader;
    }

    /**
     * After the base call, a first payload whose string form is "sticky" rewrites the header
     * title. Callers must pass at least one payload, since payloads.get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void convertHeader(@NonNull XLViewHolder holder, HistoryItem item, @NonNull List<Object> payloads) {
        super.convertHeader(holder, item, payloads);
        if ("sticky".equals(String.valueOf(payloads.get(0)))) {
            if (item instanceof HistoryHeader) {
                HistoryHeader historyHeader = (HistoryHeader) item;
                holder.setText(IdRes2.title_tv, historyHeader.getHeader_display_name());
            }
        }
    }

}
