/*
 * Shows a plain list of the files fetched by DriveForTestViewModel, with a toolbar title that
 * reports image and audio counts. onViewCreated gets the view model and observes three streams:
 * the file list goes to the base class through waitingEnd, the login state shows a long toast when
 * it is null or 0, and the count map is formatted into the toolbar. The base class hands lists to
 * setOrUpdateAdapter, which builds one adapter lazily and feeds it through DiffUtil. The observers
 * are tied to the view lifecycle and are removed again in onDestroyView.
 */
package com.zennolix.photoprivacy.ui.drivetest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.drive.data.DriveFileListData;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.base.BaseSingleListHasToolbarFragment;
import com.zennolix.photoprivacy.util.ToastUtils;

import java.util.List;
import java.util.Map;

public class DriveForTestFragment extends BaseSingleListHasToolbarFragment<DriveFileListData.DriveFile> {
    /**
     * Set in onViewCreated; onDestroyView reads it, so it relies on the view having been created
     * first.
     */
    public DriveForTestViewModel viewModel;
    /**
     * Built on the first setOrUpdateAdapter call and reused for every later list.
     */
    public NoHeaderBaseAdapter<DriveFileListData.DriveFile> adapter;


    @Override
    public int getContentNullDrawableId() {
        return DrawableRes2.ic_xl_nothing_xt;
    }

    @Override
    public CharSequence getContentNullString() {
        return "Drive Test";
    }

    /**
     * isGridModel returns false, so the list is not a grid and the grid decoration and span count
     * return null and 0.
     */
    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        return null;
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        return 0;
    }

    @Override
    public void installRecycler(RecyclerView recyclerView, boolean isTabItem) {
        super.installRecycler(recyclerView, isTabItem);
    }

    @Override
    public boolean isGridModel() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Detaches the three observers registered in onViewCreated before the base class tears
        // down the view.
        viewModel.getDriveFileLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getDriveModelLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getTypeCountLiveData().removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(DriveForTestViewModel.class);
        viewModel.getDriveFileLiveData().observe(getViewLifecycleOwner(), datas -> {
            waitingEnd(datas, false);
        });
        viewModel.getDriveModelLiveData().observe(getViewLifecycleOwner(), driveModelValue -> {
            // Any non-null, non-zero state counts as logged in and returns early; null or 0 falls
            // through to the toast.
            if (driveModelValue != null && driveModelValue != 0)
                return;
            ToastUtils.show(getContext(), "未登陆，或者Token 失效，请重新登陆", Toast.LENGTH_LONG);
        });
        viewModel.getTypeCountLiveData().observe(getViewLifecycleOwner(), count -> {
            if (count != null) {
                // keys are the image (1) and audio (3) categories
                String msg = String.format("Image%s,Audio%s", count.get(1), count.get(3));
                // Re-initialises the toolbar with the formatted counts; for example {1=2, 3=1}
                // gives "Image2,Audio1", and a missing key prints as null.
                initDefaultToolbar(binding.toolbar, msg);
            }
        });
    }

    @Override
    public void setOrUpdateAdapter(RecyclerView recyclerView, List<DriveFileListData.DriveFile> filtered, int tabId, String keyword) {
        // Created once and attached only when the RecyclerView has none, so a recreated view gets
        // the existing adapter again.
        if (adapter == null) {
            adapter = createAdapter();
        }
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
        // submitList diffs against the previous list with the callbacks below; tabId and keyword
        // are not used here.
        adapter.submitList(filtered);
    }

    @Override
    public int titleText() {
        return StringResIds.xl_menu_drive;
    }


    private NoHeaderBaseAdapter<DriveFileListData.DriveFile> createAdapter() {
        return new NoHeaderBaseAdapter<DriveFileListData.DriveFile>(getContext(), LayoutRes.drive_test_item, new DiffUtil.ItemCallback<DriveFileListData.DriveFile>() {
            @Override
            public boolean areItemsTheSame(@NonNull DriveFileListData.DriveFile oldItem, @NonNull DriveFileListData.DriveFile newItem) {
                // Rows match by id alone, and TextUtils.equals treats two null ids as equal.
                return TextUtils.equals(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull DriveFileListData.DriveFile oldItem, @NonNull DriveFileListData.DriveFile newItem) {
                // Contents always compare equal, so a row whose id is in both lists is kept as it
                // is and not rebound with a new name or type.
                return true;
            }
        }) {
            // The theme, checked-state and checkbox hooks do nothing, and no row ever reports
            // itself as checked.
            @Override
            public void initDataItemTheme(XLViewHolder holder, int position) {

            }

            @Override
            public boolean isItemChecked(@NonNull DriveFileListData.DriveFile driveFile) {
                return false;
            }

            @Override
            public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean isChecked) {

            }

            @Override
            public void convertDataItem(@NonNull XLViewHolder holder, @NonNull DriveFileListData.DriveFile driveFile) {
                // Each row shows the MIME type and the name on two lines in one text view, and the
                // id in another.
                holder.setText(IdRes2.drive_name, String.format("Type: %s ,\n Name: %s", driveFile.getMimeType(), driveFile.getName()));
                holder.setText(IdRes2.drive_id, driveFile.getId());
            }
        };
    }
}
