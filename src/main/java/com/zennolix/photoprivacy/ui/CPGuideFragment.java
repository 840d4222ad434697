/*
 * Runs the first-launch guide: a three-page ViewPager2 of icon-and-text pages, three indicator
 * dots added in code, a start button and a privacy policy link. The page-change callback repaints
 * the dots so the selected page's dot uses a different oval drawable. Pressing start opens a
 * confirmation dialog. Allowing records that the guide was shown and navigates to the splash
 * destination; denying finishes the activity. onViewCreated builds all of this, and onDestroyView
 * detaches the adapter and the callback registered there.
 */
package com.zennolix.photoprivacy.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.utils.SpannableTextUtils;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.databinding.FragmentGuideBinding;
import com.zennolix.photoprivacy.dialog.GuideAffirmDialog;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.util.PrivacyPageUtils;

public class CPGuideFragment extends BaseFragment {

    // view ids of the page indicator dots
    public int[] dotIds = new int[]{201, 202, 203};

    /**
     * Icons and descriptions are paired by index, so both arrays must keep the same length. The
     * adapter's item count comes from guideIcons alone.
     */
    public final int[] guideIcons = new int[]{DrawableRes2.svg_guide1, DrawableRes2.svg_guide2, DrawableRes2.svg_guide3};

    public final int[] guideDescriptions = new int[]{StringResIds.cp_guide_des1, StringResIds.cp_guide_des2, StringResIds.cp_guide_des3};

    /**
     * Kept as a field so onDestroyView can unregister the same instance it registered.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    public RecyclerView.Adapter<XLViewHolder> adapter;

    public FragmentGuideBinding binding;

    /**
     * Suppresses the lint check that flags plain integers passed to setId.
     */
    @SuppressLint("ResourceType")
    private void addDots() {
        // Requires the fragment's root view to be a ConstraintLayout; the cast fails otherwise,
        // and requireView throws if no view exists yet.
        ConstraintLayout parent = (ConstraintLayout) requireView();
        Context context = requireContext();
        int dotSize = DisplayUtils.dip2px(context, 8);
        ImageView ivFirst = new ImageView(requireContext());
        ivFirst.setId(dotIds[0]);
        ivFirst.setImageResource(DrawableRes2.cp_oval_9b);
        ivFirst.setTag(0);
        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(dotSize, dotSize);
        //点组件对齐父布局
        layoutParams1.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        // The three dots form a horizontal chain: parent start to dot 1, dot 1 to dot 2, dot 2 to
        // dot 3, dot 3 to parent end. With CHAIN_PACKED they sit together, centred across the
        // parent. Only the first dot is placed vertically, 24dp above the start button; the others
        // follow it through topToTop.
        layoutParams1.endToStart = dotIds[1];
        layoutParams1.bottomToTop = binding.startTextView.getId();
        layoutParams1.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        layoutParams1.bottomMargin = DisplayUtils.dip2px(context, 24);
        parent.addView(ivFirst, layoutParams1);

        ImageView ivSecond = new ImageView(requireContext());
        ivSecond.setId(dotIds[1]);
        ivSecond.setTag(1);
        ivSecond.setImageResource(DrawableRes2.cp_oval_9b);
        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(dotSize, dotSize);
        layoutParams2.startToEnd = dotIds[0];
        layoutParams2.endToStart = dotIds[2];
        // startToEnd was just set to dotIds[0], so this aligns the top of the second dot with the
        // first dot (id 201).
        layoutParams2.topToTop = layoutParams2.startToEnd;
        // The 12dp gap is written to both the left and start margin forms, so the spacing is the
        // same whichever one the layout reads.
        layoutParams2.leftMargin = DisplayUtils.dip2px(context, 12);
        layoutParams2.setMarginStart(DisplayUtils.dip2px(context, 12));
        layoutParams2.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        parent.addView(ivSecond, layoutParams2);

        ImageView ivThird = new ImageView(requireContext());
        ivThird.setId(dotIds[2]);
        ivThird.setTag(2);
        ivThird.setImageResource(DrawableRes2.cp_oval_9b);
        ConstraintLayout.LayoutParams layoutParams3 = new ConstraintLayout.LayoutParams(dotSize, dotSize);
        layoutParams3.startToEnd = dotIds[1];
        layoutParams3.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // Reads layoutParams2.startToEnd, which is dotIds[0], so the third dot is also top-aligned
        // with the first dot.
        layoutParams3.topToTop = layoutParams2.startToEnd;
        layoutParams3.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        layoutParams3.leftMargin = DisplayUtils.dip2px(context, 12);
        layoutParams3.setMarginStart(DisplayUtils.dip2px(context, 12));
        parent.addView(ivThird, layoutParams3);
    }

    /**
     * Looks up each dot by id on every call, so the dots must already have been added by addDots.
     * The selected position gets cp_oval_fff and all others get cp_oval_9b. For position 1, dot
     * 202 gets cp_oval_fff, and 201 and 203 get cp_oval_9b.
     */
    private void dotIconChanged(int position) {
        for (int i = 0; i < dotIds.length; i++) {
            ImageView imageView = requireView().findViewById(dotIds[i]);
            if (i == position) {
                imageView.setImageResource(DrawableRes2.cp_oval_fff);
            } else {
                imageView.setImageResource(DrawableRes2.cp_oval_9b);
            }
        }
    }

    private RecyclerView.Adapter<XLViewHolder> getAdapter() {
        return new RecyclerView.Adapter<XLViewHolder>() {

            @Override
            public int getItemCount() {
                return guideIcons.length;
            }

            @Override
            public void onBindViewHolder(@NonNull XLViewHolder holder, int position) {
                // Guards against positions outside the icon array. guideDescriptions is indexed
                // with the same position, which relies on equal array lengths.
                if (position >= 0 && position < guideIcons.length) {
                    ((ImageView) holder.getView(IdRes2.cp_guide_iv)).setImageResource(guideIcons[position]);
                    ((TextView) holder.getView(IdRes2.cp_guide_tv)).setText(guideDescriptions[position]);
                }
            }

            @NonNull
            @Override
            public XLViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return XLViewHolder.get(getContext(), null, parent, LayoutRes.cp_guide_item, -1);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,LayoutRes.fragment_guide,container,false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter and callback are inner objects that hold this fragment. Detaching them from
        // the pager ends its references to them before the binding is released.
        binding.viewPager.setAdapter(null);
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = getAdapter();
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setSaveEnabled(true);
        // With three pages, a limit of 2 keeps every page created whichever page is shown.
        binding.viewPager.setOffscreenPageLimit(2);

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Dots are repainted only for positions inside the adapter's range.
                if (position >= 0 && position < adapter.getItemCount()) {
                    dotIconChanged(position);
                }
            }
        };
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

        binding.startTextView.setText(StringResIds.cp_start);
        // Each tap creates a new GuideAffirmDialog and shows its permission dialog with these
        // allow and deny actions.
        binding.startTextView.setOnClickListener(v -> new GuideAffirmDialog().showPermissionsDialog(requireContext(), new GuideAffirmDialog.PermissionDialogListener() {
            @Override
            public void onAllowClick() {
                AppSettings.setGuideShowed();
                safeNavigateTo(IdRes2.guide_to_splash);
            }

            @Override
            public void onDenyClick() {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }));

        String privacyPolicy = getString(StringResIds.xl_privacy_policy);
        String tipFormat = getString(StringResIds.cp_guide_accept);
        // The formatted sentence contains the policy title. That title is also passed separately
        // with the click span and the primary colour.
        String content = String.format(tipFormat, privacyPolicy);
        // LinkMovementMethod delivers taps to ClickableSpan regions of the text; without it the
        // span's onClick never runs.
        binding.privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        binding.privacyTextView.setText(SpannableTextUtils.changeTextColorAndClickUnderline(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (lifecycleCanUse()) {
                    PrivacyPageUtils.gotoPrivacy(getContext());
                }
            }
        }, content, ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null), new String[]{privacyPolicy}));

        // Dots are added last, once the view they are attached to and the startTextView they are
        // anchored above both exist.
        addDots();
    }
}
