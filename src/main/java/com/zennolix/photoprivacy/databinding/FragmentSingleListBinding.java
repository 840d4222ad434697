/*
 * View-binding wrapper for fragment_single_list, whose root must be a FrameLayout containing a
 * RecyclerView with id recycler_list. inflate builds the view tree and then delegates to bind,
 * which looks up the list and either returns a binding that holds both views or throws.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class FragmentSingleListBinding implements ViewBinding {
	@NonNull
	public final FrameLayout rootView;

	@NonNull
	public final RecyclerView recyclerList;

	private FragmentSingleListBinding(@NonNull FrameLayout rootView,
			@NonNull RecyclerView recyclerList) {
		this.rootView = rootView;
		this.recyclerList = recyclerList;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentSingleListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentSingleListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated with attachToRoot false, so parent only supplies layout parameters. The view is
		// added separately below, which needs a non-null parent whenever attachToParent is true.
		View root = inflater.inflate(LayoutRes.fragment_single_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentSingleListBinding bind(@NonNull View rootView) {
		int id;
		// The labeled block lets a failed lookup jump to the shared error path while id still
		// names the missing view.
		missingId: {

			id = IdRes2.recycler_list;
			RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
			if (recyclerList == null) {
				break missingId;
			}

			// Throws ClassCastException if rootView is not a FrameLayout.
			return new FragmentSingleListBinding((FrameLayout) rootView, recyclerList);
		}
		// getResourceName turns the numeric id into a readable resource name for the exception
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
