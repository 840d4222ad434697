/*
 * Supplies a ViewPager with a practically endless run of pages that alternate between two speed
 * tips, one about being too close and one about being too far. Even positions show the first tip
 * and odd positions the second, each with its own icon and with the distance phrase in bold. Views
 * of removed pages are queued and reused, and each keeps its child views in a SpeedTipsHolder tag.
 */
package com.zennolix.photoprivacy.transfer.progress;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zennolix.photoprivacy.R;
import com.zennolix.photoprivacy.common.utils.SpannableTextUtils;

import java.util.LinkedList;
import java.util.Queue;

public class SpeedTipsAdapter extends PagerAdapter {
    /**
     * The three arrays are indexed together by position % 2, so each must keep exactly two entries
     * in the same order.
     */
    public final int[] iconResIds = new int[] {R.drawable.x_too_close, R.drawable.x_too_far};
    public final int[] speedTextResIds = new int[] {R.string.speed_slow_for_close,
            R.string.speed_slow_for_far};
    public final int[] distanceTextResIds = new int[] {R.string.distance_close, R.string.distance_far};

    public final Queue<View> recycledViews = new LinkedList<>();
    public final Context context;

    public SpeedTipsAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // The huge count lets the pager keep scrolling; pages differ only by the parity of their
        // position.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Removed views are kept for reuse, each still holding its SpeedTipsHolder as its tag.
        recycledViews.offer((View) object);
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        SpeedTipsHolder speedTipsHolder;
        View view;

        if (!recycledViews.isEmpty()) {
            view = recycledViews.poll();
            // A reused view already carries its holder, so its children need not be looked up
            // again.
            speedTipsHolder = (SpeedTipsHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.speed_tips_item, container, false);
            speedTipsHolder = new SpeedTipsHolder();

            speedTipsHolder.text = view.findViewById(R.id.speed_tips_tv);
            speedTipsHolder.icon = view.findViewById(R.id.speed_tips_iv);
            view.setTag(speedTipsHolder);
        }

        String distanceString = context.getString(distanceTextResIds[position % 2]);
        // The tip string is a format pattern whose argument is the distance text.
        String text = String.format(context.getString(speedTextResIds[position % 2]), distanceString);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Bolds the first occurrence of the distance text. If it is absent, the plain string is
        // shown instead. For example, text of length 20 with
        // the distance at 15..20 gives end 20, which is <= 20, so the text is bolded.
        int start = text.indexOf(distanceString);
        int end = start + distanceString.length();
        if (start >= 0 && end <= text.length()) {
            SpannableTextUtils.setBoldStyle(builder, start, end);
            speedTipsHolder.text.setText(builder);
        } else {
            speedTipsHolder.text.setText(text);
        }
        speedTipsHolder.icon.setImageResource(iconResIds[position % 2]);

        // The page is added to the container before it is returned, and isViewFromObject later
        // matches it by identity.
        container.addView(view);
        return view;
    }

    public static class SpeedTipsHolder {
        public TextView text;
        public ImageView icon;
    }
}
