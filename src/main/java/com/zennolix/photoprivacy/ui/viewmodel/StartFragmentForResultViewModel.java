/*
 * Lets a fragment hand a result back to whoever opened it, keyed by a request code. Both
 * getInstance overloads take the view model from the activity's ViewModelProvider, so all
 * fragments of one activity share the same instance and the same resultData.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.common.KeyValuePair;
import com.zennolix.photoprivacy.common.ConsumableData;

public class StartFragmentForResultViewModel extends AndroidViewModel {

    /**
     * Holds only the latest request code and payload pair. A new result replaces the old one.
     */
    public final MutableLiveData<KeyValuePair<Integer, ConsumableData<?>>> resultData =
            new MutableLiveData<>();

    public StartFragmentForResultViewModel(@NonNull Application application) {
        super(application);
    }


    public LiveData<KeyValuePair<Integer, ConsumableData<?>>> getResultDataLiveData() {
        return resultData;
    }

    /**
     * Uses setValue, so it must be called on the main thread. The payload is wrapped in
     * ConsumableData, and observers check the request code to pick their own result.
     */
    public void setResultData(int requestCode, Object data) {
        resultData.setValue(new KeyValuePair<>(requestCode, new ConsumableData<>(data)));
    }

    public static StartFragmentForResultViewModel getInstance(FragmentActivity activity) {
        ViewModelProvider provider = new ViewModelProvider(activity);
        return provider.get(StartFragmentForResultViewModel.class);
    }

    public static StartFragmentForResultViewModel getInstance(Fragment fragment) {
        // requireActivity throws if the fragment is not attached, so this may only be called while
        // the fragment is attached.
        ViewModelProvider provider = new ViewModelProvider(fragment.requireActivity());
        return provider.get(StartFragmentForResultViewModel.class);
    }
}
