/*
 * Base share target that holds a label, an icon key and the list of file paths to share. The
 * loader passes a package name, or "" for the chooser, as the icon key. fillDataToView inflates
 * one item view, caches it and chooses its icon. itemClick shows a loading dialog on MainActivity
 * and runs a ShareFilesTask on the IO executor, and its listener dismisses the dialog once a
 * result arrives.
 */
package com.zennolix.photoprivacy.ui.share;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.glide.AppIconKey;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.share.converter.ShareFilesListener;
import com.zennolix.photoprivacy.ui.share.converter.ShareFilesTask;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class ShareItem<T> {
    public List<T> items;
    /**
     * Inflated once and then reused, so repeated calls return the same view with the label and
     * icon set again.
     */
    public View itemView;
    public final String label;
    public String iconUrl;

    public ShareItem(String iconUrl, String label, List<T> items) {
        this.iconUrl = iconUrl;
        this.label = label;
        this.items = items;
    }


    public View fillDataToView(Context context, ViewGroup parent) {
        if (itemView == null) {
            // attachToRoot is false, so the parent only supplies layout params and the caller adds
            // the view itself.
            itemView = LayoutInflater.from(context).inflate(LayoutRes.share_item, parent, false);
        }
        TextView labelTv = itemView.findViewById(IdRes2.item_tv);
        ImageView iconIv = itemView.findViewById(IdRes2.item_iv);
        labelTv.setText(label);
        // WhatsApp always uses a bundled drawable, whatever its key holds.
        if (this instanceof WhatsAppShareItem) {
            iconIv.setImageResource(DrawableRes2.svg_share_wa);
        } else {
            if (!TextUtils.isEmpty(iconUrl)) {
                // Loads the icon through AppIconKey, with both sides set to 50 dp. At a density of
                // 3.0 that is 150 px.
                GlideApp.with(context)
                        .load(new AppIconKey(iconUrl))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(DisplayUtils.dip2px(context, 50.0F))
                        .into(iconIv);
            } else {
                // An empty key, as the chooser item has, gets the generic share icon.
                iconIv.setImageResource(DrawableRes2.svg_share_icon);
            }
        }
        return itemView;
    }

    public void itemClick(Activity activity) {
        // Requires a MainActivity, or the cast throws before the dialog is shown.
        final MainActivity mainActivity = (MainActivity) activity;
        mainActivity.showXLLoadingDialog();

        // Every share target holds file paths (T is String in each subclass).
        @SuppressWarnings("unchecked")
        List<String> paths = (List<String>) items;
        AppExecutors.getInstance().localWorkIO().execute(new ShareFilesTask(paths, new ShareFilesListener("", iconUrl) {
            @Override
            public boolean onResult(ArrayList<Uri> uris, String fileMimeType) {
                boolean result = super.onResult(uris, fileMimeType);
                // Dismissed after the base onResult returns, so the dialog covers the whole share
                // attempt.
                mainActivity.dismissXLLoadingDialog();
                return result;
            }
        }, true));
    }
}
