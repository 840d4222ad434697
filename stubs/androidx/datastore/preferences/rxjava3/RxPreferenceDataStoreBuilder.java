// Stand-in for androidx.datastore.preferences.rxjava3.RxPreferenceDataStoreBuilder from
// androidx.datastore:datastore-preferences-rxjava3, which no Maven registry serves here. Written
// from the calls in data/RxPreferenceStore only; build() makes a real preferences DataStore with
// PreferenceDataStoreFactory from datastore-preferences-core.
package androidx.datastore.preferences.rxjava3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.datastore.core.DataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.PreferenceDataStoreFile;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.rxjava3.RxDataStore;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * Builds an RxDataStore of Preferences kept in the app's files dir as
 * datastore/&lt;name&gt;.preferences_pb.
 */
public class RxPreferenceDataStoreBuilder {

    public final Context context;

    public final String name;

    public Scheduler ioScheduler = Schedulers.io();

    public ReplaceFileCorruptionHandler<Preferences> corruptionHandler;

    public RxPreferenceDataStoreBuilder(@NonNull Context context, @NonNull String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * The scheduler the DataStore reads and writes on. Defaults to Schedulers.io().
     */
    @NonNull
    public RxPreferenceDataStoreBuilder setIoScheduler(@NonNull Scheduler ioScheduler) {
        this.ioScheduler = ioScheduler;
        return this;
    }

    /**
     * Used when the file cannot be parsed: the handler gives the data that replaces it.
     */
    @NonNull
    public RxPreferenceDataStoreBuilder setCorruptionHandler(@NonNull ReplaceFileCorruptionHandler<Preferences> corruptionHandler) {
        this.corruptionHandler = corruptionHandler;
        return this;
    }

    @NonNull
    public RxDataStore<Preferences> build() {
        final Scheduler scheduler = ioScheduler;
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
                ExecutorsKt.from(command -> scheduler.scheduleDirect(command))
                        .plus(SupervisorKt.SupervisorJob(null)));
        final Context appContext = context.getApplicationContext();
        DataStore<Preferences> dataStore = PreferenceDataStoreFactory.INSTANCE.create(
                corruptionHandler,
                Collections.emptyList(),
                scope,
                () -> PreferenceDataStoreFile.preferencesDataStoreFile(appContext, name));
        return new RxDataStore<>(dataStore, scope, scheduler);
    }
}
