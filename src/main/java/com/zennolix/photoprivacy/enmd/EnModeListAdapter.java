/*
 * Drives a RecyclerView list that mixes header rows, description rows and entry rows for apps, APK
 * files, media files and installed apps, all typed as ListItem. getItemViewType sorts each item
 * into header (0), entry (1) or description (2). onCreateViewHolder builds the description holder
 * itself and leaves the other holders to HeaderBaseAdapter, while convertHeader and
 * convertDataItem fill the rows. The DiffUtil callback given to the base class checks identity for
 * each concrete type and adds the checked state to the content check, so updates rebind only rows
 * whose key or checked state changed. Taps on an entry's cbExtend view go to onExpandClick, which
 * is empty here.
 */
package com.zennolix.photoprivacy.enmd;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.zennolix.photoprivacy.R;
import com.zennolix.photoprivacy.base.ListItem;
import com.zennolix.photoprivacy.base.PlainListItem;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.db.entity.ApkFileEntity;
import com.zennolix.photoprivacy.db.entity.InstalledAppEntity;
import com.zennolix.photoprivacy.db.entity.MediaFileEntity;
import com.zennolix.photoprivacy.glide.ApkIconKey;
import com.zennolix.photoprivacy.glide.AppIconKey;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.recycleview.adapter.HeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class EnModeListAdapter extends HeaderBaseAdapter<ListItem> {

    /**
     * Pixel size worked out once per adapter from 40dp. Every Glide load overrides to this size,
     * so icons are decoded at row size and not at full image size.
     */
    public int iconSize = DisplayUtils.dip2px(40F);

    public EnModeListAdapter(Context context) {
        // Header rows use en_mode_item_header and entry rows use en_mode_item. The description
        // layout is created separately in onCreateViewHolder.
        super(context, R.layout.en_mode_item_header, R.layout.en_mode_item,
                new DiffUtil.ItemCallback<ListItem>() {
                    @Override
                    public boolean areItemsTheSame(@NonNull ListItem oldItem, @NonNull ListItem newItem) {
                        // Each branch applies only when both items are the same concrete type.
                        // Mixed types fall through to false, so a row whose type changes counts as
                        // removed and inserted.
                        if (oldItem instanceof HeaderItem && newItem instanceof HeaderItem) {
                            return TextUtils.equals(((HeaderItem) oldItem).getName(), ((HeaderItem) newItem).getName());
                        }
                        if (oldItem instanceof DescriptionItem && newItem instanceof DescriptionItem) {
                            // Descriptions have no key, so identity is by reference: only the same
                            // object instance counts as the same row.
                            return oldItem == newItem;
                        }
                        if (oldItem instanceof AppItem && newItem instanceof AppItem) {
                            return TextUtils.equals(((AppItem) oldItem).getPn(), ((AppItem) newItem).getPn());
                        }
                        if (oldItem instanceof ApkFileEntity && newItem instanceof ApkFileEntity) {
                            // APK files are keyed by package and path together, so the same
                            // package at two paths gives two separate rows.
                            return TextUtils.equals(((ApkFileEntity) oldItem).getPackageName(), ((ApkFileEntity) newItem).getPackageName()) &&
                                    TextUtils.equals(((ApkFileEntity) oldItem).getPath(), ((ApkFileEntity) newItem).getPath());
                        }
                        if (oldItem instanceof InstalledAppEntity && newItem instanceof InstalledAppEntity) {
                            return TextUtils.equals(((InstalledAppEntity) oldItem).getPackageName(), ((InstalledAppEntity) newItem).getPackageName());
                        }
                        if (oldItem instanceof MediaFileEntity && newItem instanceof MediaFileEntity) {
                            return TextUtils.equals(((MediaFileEntity) oldItem).getPackageName(), ((MediaFileEntity) newItem).getPackageName()) &&
                                    TextUtils.equals(((MediaFileEntity) oldItem).getPath(), ((MediaFileEntity) newItem).getPath());
                        }

                        return false;
                    }

                    @Override
                    public boolean areContentsTheSame(@NonNull ListItem oldItem, @NonNull ListItem newItem) {
                        // Content checks repeat the identity keys and add isbChecked for entry
                        // types, so toggling the checked flag alone is enough to rebind a row.
                        if (oldItem instanceof HeaderItem && newItem instanceof HeaderItem) {
                            return TextUtils.equals(((HeaderItem) oldItem).getName(), ((HeaderItem) newItem).getName());
                        }
                        if (oldItem instanceof DescriptionItem && newItem instanceof DescriptionItem) {
                            // Getting here means both are the same description instance, so its
                            // content counts as unchanged.
                            return true;
                        }
                        if (oldItem instanceof AppItem && newItem instanceof AppItem) {
                            return TextUtils.equals(((AppItem) oldItem).getPn(), ((AppItem) newItem).getPn()) &&
                                    oldItem.isbChecked() == newItem.isbChecked();
                        }
                        if (oldItem instanceof ApkFileEntity && newItem instanceof ApkFileEntity) {
                            return TextUtils.equals(((ApkFileEntity) oldItem).getPackageName(), ((ApkFileEntity) newItem).getPackageName()) &&
                                    TextUtils.equals(((ApkFileEntity) oldItem).getPath(), ((ApkFileEntity) newItem).getPath()) &&
                                    oldItem.isbChecked() == newItem.isbChecked();
                        }
                        if (oldItem instanceof InstalledAppEntity && newItem instanceof InstalledAppEntity) {
                            return TextUtils.equals(((InstalledAppEntity) oldItem).getPackageName(), ((InstalledAppEntity) newItem).getPackageName()) &&
                                    oldItem.isbChecked() == newItem.isbChecked();
                        }
                        if (oldItem instanceof MediaFileEntity && newItem instanceof MediaFileEntity) {
                            return TextUtils.equals(((MediaFileEntity) oldItem).getPackageName(), ((MediaFileEntity) newItem).getPackageName()) &&
                                    TextUtils.equals(((MediaFileEntity) oldItem).getPath(), ((MediaFileEntity) newItem).getPath()) &&
                                    oldItem.isbChecked() == newItem.isbChecked();
                        }
                        return false;
                    }
                });
    }

    /**
     * Never reports a row as checked through this hook. convertItem reads isbChecked directly
     * instead.
     */
    @Override
    public boolean isItemChecked(@NonNull ListItem item) {
        return false;
    }

    @Override
    public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {
    }

    @Override
    public void initDataItemTheme(XLViewHolder holder, int position) {

    }

    /**
     * Fills only the description text. Any other item type passed in leaves the holder untouched.
     */
    private void convertDesItem(@NonNull XLViewHolder holder, ListItem item) {
        if (item instanceof DescriptionItem) {
            holder.setText(R.id.test_des, ((DescriptionItem) item).getDesContent());
        }
    }

    private void convertItem(@NonNull XLViewHolder holder, ListItem item) {
        if (item instanceof AppItem) {
            // App items show no real icon or size: a fixed drawable, the size "0" and the label
            // "NO".
            holder.setImageResource(R.id.icon, R.drawable.ic_xl_apk_big);
            holder.setText(R.id.title, ((AppItem) item).getDisplayName());
            holder.setText(R.id.tvSize, "0");
            holder.setText(R.id.tvButton, "NO");
            // Checked state is shown through setSelected, not through a checked property.
            View checkbox = holder.getView(R.id.cbExtend);
            checkbox.setSelected(item.isbChecked());
            // Each flag view is visible only when the matching attached item is non-null.
            holder.setVisible(R.id.vip_flag, item.getVipItem() != null);
            holder.setVisible(R.id.jm_flag, item.getJmItem() != null);
            holder.setVisible(R.id.af_flag, item.getAfItem() != null);
            holder.setVisible(R.id.af_bup_flag, item.getAfBupItem() != null);
            // Hidden explicitly so a recycled holder does not keep the belong label from an
            // earlier APK or media row.
            holder.setVisible(R.id.belong_flag, false);
        } else if (item instanceof ApkFileEntity) {
            ImageView icon = (ImageView) holder.getView(R.id.icon);
            // The title reads package(displayName); for example, package com.example.app with name
            // Example gives com.example.app(Example).
            holder.setText(R.id.title, String.format("%s(%s)", ((ApkFileEntity) item).getPackageName(), ((ApkFileEntity) item).getDisplayName()));
            holder.setText(R.id.tvSize, ((ApkFileEntity) item).formatSize());
            holder.setText(R.id.tvButton, "OK");
            View checkbox = holder.getView(R.id.cbExtend);
            checkbox.setSelected(item.isbChecked());
            holder.setVisible(R.id.vip_flag, item.getVipItem() != null);
            holder.setVisible(R.id.jm_flag, item.getJmItem() != null);
            holder.setVisible(R.id.af_flag, item.getAfItem() != null);
            holder.setVisible(R.id.af_bup_flag, item.getAfBupItem() != null);
            // The label is visible only when belong is non-empty, but setText still runs and
            // writes the empty value into the hidden view.
            holder.setVisible(R.id.belong_flag, !TextUtils.isEmpty(item.getBelong()));
            holder.setText(R.id.belong_flag, item.getBelong());
            // Loads the icon from the APK at this path through ApkIconKey and shows the generic
            // APK drawable until it arrives. disallowHardwareConfig keeps Glide from using
            // hardware bitmaps.
            GlideApp.with(context).load(new ApkIconKey(((ApkFileEntity) item).getPath()))
                    .placeholder(R.drawable.ic_xl_apk_big)
                    .disallowHardwareConfig()
                    .override(iconSize).into(icon);
        } else if (item instanceof MediaFileEntity) {
            ImageView icon = (ImageView) holder.getView(R.id.icon);
            holder.setText(R.id.title, String.format("%s(%s)", ((MediaFileEntity) item).getPackageName(), ((MediaFileEntity) item).getDisplayName()));
            holder.setText(R.id.tvSize, ((MediaFileEntity) item).formatSize());
            holder.setText(R.id.tvButton, "OK");
            View checkbox = holder.getView(R.id.cbExtend);
            checkbox.setSelected(item.isbChecked());
            holder.setVisible(R.id.vip_flag, item.getVipItem() != null);
            holder.setVisible(R.id.jm_flag, item.getJmItem() != null);
            holder.setVisible(R.id.af_flag, item.getAfItem() != null);
            holder.setVisible(R.id.af_bup_flag, item.getAfBupItem() != null);
            holder.setVisible(R.id.belong_flag, !TextUtils.isEmpty(item.getBelong()));
            holder.setText(R.id.belong_flag, item.getBelong());
            // Media rows give Glide the raw file path string, with no custom key.
            GlideApp.with(context).load(((MediaFileEntity) item).getPath())
                    .placeholder(R.drawable.ic_xl_apk_big)
                    .disallowHardwareConfig()
                    .override(iconSize).into(icon);
        } else if (item instanceof InstalledAppEntity) {
            ImageView icon = (ImageView) holder.getView(R.id.icon);
            holder.setText(R.id.title, String.format("%s(%s)", ((InstalledAppEntity) item).getPackageName(), ((InstalledAppEntity) item).getDisplayName()));
            holder.setText(R.id.tvSize, ((InstalledAppEntity) item).formatSize());
            // Installed apps get the label "installed" where file rows show "OK".
            holder.setText(R.id.tvButton, "installed");
            View checkbox = holder.getView(R.id.cbExtend);
            checkbox.setSelected(item.isbChecked());
            holder.setVisible(R.id.vip_flag, item.getVipItem() != null);
            holder.setVisible(R.id.jm_flag, item.getJmItem() != null);
            holder.setVisible(R.id.af_flag, item.getAfItem() != null);
            holder.setVisible(R.id.af_bup_flag, item.getAfBupItem() != null);
            holder.setVisible(R.id.belong_flag, false);
            // Looks up the icon by package name through AppIconKey, with no placeholder. AUTOMATIC
            // lets Glide choose what to cache on disk.
            GlideApp.with(context).load(new AppIconKey(((InstalledAppEntity) item).getPackageName()))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(iconSize).into(icon);
        }
    }

    @Override
    public void updateHeaderItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {
    }

    @Override
    public void initHeaderTheme(XLViewHolder holder, int position) {

    }

    @Override
    public void setHeaderListener(ViewGroup parent, XLViewHolder holder, int viewType) {
        super.setHeaderListener(parent, holder, viewType);
    }

    @Override
    public void setItemListener(ViewGroup parent, XLViewHolder holder, int viewType) {
        // Only entry rows (type 1) get a click listener. Headers and descriptions get none from
        // this method.
        if (viewType == 1) {
            holder.setOnClickListener(R.id.cbExtend, view -> {
                // The position is read at click time, because the row may have moved since
                // binding. RecyclerView returns -1 for a holder with no current position, and the
                // range check rejects it.
                int position = holder.getBindingAdapterPosition();
                if (position >= 0 && position < getItemCount()) {
                    ListItem item = getItem(position);
                    // Hands the tapped item to the overridable hook; this class changes no checked
                    // state itself.
                    onExpandClick(item);
                }
            });
        }
    }

    /**
     * Empty by default; a subclass overrides it to react to cbExtend taps.
     */
    public void onExpandClick(ListItem item) {

    }

    @Override
    public boolean isHeader(ListItem item) {
        return item instanceof HeaderItem;
    }

    // View types: 0 = header, 1 = item, 2 = description
    @Override
    public int getItemViewType(int position) {
        // A position outside the list falls back to entry type 1 instead of throwing.
        if (position >= 0 && position < getItemCount()) {
            ListItem item = getItem(position);
            // PlainListItem is tested first, so such an item is an entry row even if it would also
            // match a later check.
            if (item instanceof PlainListItem) {
                return 1;
            } else if (item instanceof HeaderItem) {
                return 0;
            } else if (item instanceof DescriptionItem) {
                return 2;
            } else {
                // Any other ListItem subtype also renders as an entry row.
                return 1;
            }
        }
        return 1;
    }

    @NonNull
    @Override
    public XLViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // Description rows get their own layout here; every other type uses the layouts passed
            // to the base constructor.
            return XLViewHolder.get(context, null, parent, R.layout.en_mode_item_des, -1);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void convertHeader(@NonNull XLViewHolder holder, ListItem item) {
        // Non-header items reaching this method leave the holder unchanged.
        if (item instanceof HeaderItem) {
            holder.setText(R.id.header_txt, ((HeaderItem) item).getName());
        }
    }

    @Override
    public void convertDataItem(@NonNull XLViewHolder holder, @NonNull ListItem item) {
        // The holder's view type picks the filler, so a description row that reaches this method
        // is filled by convertDesItem and not as an entry.
        int viewType = holder.getItemViewType();
        if (viewType == 1) {
            convertItem(holder, item);
        } else if (viewType == 2) {
            convertDesItem(holder, item);
        }
    }

}
