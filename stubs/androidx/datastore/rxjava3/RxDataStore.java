// Stand-in for androidx.datastore.rxjava3.RxDataStore from androidx.datastore:datastore-rxjava3,
// which no Maven registry serves here. Written from the calls in data/RxPreferenceStore only; it
// wraps a real DataStore from datastore-core, so reads and writes go to the DataStore's file.
package androidx.datastore.rxjava3;

import androidx.annotation.NonNull;
import androidx.datastore.core.DataStore;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * RxJava view of a DataStore.
 */
public final class RxDataStore<T> {

    public final DataStore<T> delegate;

    /**
     * The scope the DataStore was built with; data() collects in it.
     */
    public final CoroutineScope scope;

    /**
     * Runs the blocking part of updateDataAsync.
     */
    public final Scheduler ioScheduler;

    public RxDataStore(@NonNull DataStore<T> delegate, @NonNull CoroutineScope scope, @NonNull Scheduler ioScheduler) {
        this.delegate = delegate;
        this.scope = scope;
        this.ioScheduler = ioScheduler;
    }

    /**
     * Emits the current data, then the new data after every change. Each subscriber gets its own
     * collection of the DataStore flow, stopped when the subscriber cancels. A read error ends the
     * stream with that error.
     */
    @NonNull
    public Flowable<T> data() {
        return Flowable.create(emitter -> {
            Job job = BuildersKt.launch(scope,
                    // Keeps a failing read from reaching the scope's uncaught exception handling;
                    // the completion handler below passes it on to the subscriber.
                    CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, throwable) -> Unit.INSTANCE),
                    CoroutineStart.DEFAULT,
                    (coroutineScope, continuation) -> delegate.getData().collect((value, emitContinuation) -> {
                        emitter.onNext(value);
                        return Unit.INSTANCE;
                    }, continuation));
            job.invokeOnCompletion(cause -> {
                if (cause == null) {
                    emitter.onComplete();
                } else if (!(cause instanceof CancellationException)) {
                    emitter.tryOnError(cause);
                }
                return Unit.INSTANCE;
            });
            emitter.setCancellable(() -> job.cancel((CancellationException) null));
        }, BackpressureStrategy.LATEST);
    }

    /**
     * Starts the update at once, whether or not the returned Single is subscribed. transform gets
     * the current data and gives the new data, which the DataStore writes to its file. The Single
     * gives the data after the update, or the error if the update failed.
     */
    @NonNull
    public Single<T> updateDataAsync(@NonNull Function<T, Single<T>> transform) {
        Single<T> result = Single.fromCallable(() -> BuildersKt.<T>runBlocking(EmptyCoroutineContext.INSTANCE,
                        (coroutineScope, continuation) -> delegate.updateData(
                                (data, transformContinuation) -> {
                                    try {
                                        return transform.apply(data).blockingGet();
                                    } catch (Throwable throwable) {
                                        throw Exceptions.propagate(throwable);
                                    }
                                },
                                continuation)))
                .subscribeOn(ioScheduler)
                .cache();
        result.subscribe(data -> {
        }, throwable -> {
        });
        return result;
    }
}
