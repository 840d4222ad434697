/*
 * Stream-based helpers for counting, filtering, mapping and finding elements through small
 * callback interfaces, plus separator insertion for lists. Each public *Compat method forwards to
 * its stream version, and a loop-based variant sits beside each one. insertSeparators walks a list
 * pair by pair and asks the inserter for an element to place before each item. Its LiveData
 * overloads run that work on a given Executor and post the result.
 */
package com.zennolix.photoprivacy.common.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

public class CollectionUtils {
    /**
     * Predicate used by the count, filter and find helpers; it is called per element in iteration
     * order.
     */
    public interface ElementFilter<E> {
        boolean accept(E element);
    }

    /**
     * When map returns null, the mapping helpers drop that element instead of adding null.
     */
    public interface ElementMapper<I, O> {
        O map(I item);
    }

    /**
     * Receives the previous item (null for the first) and the current item. A non-null return is
     * placed just before the current item.
     */
    public interface SeparatorInserter<D, I> {
        I insert(D itemBefore, D itemAfter);
    }

    /**
     * 枚举collection内的元素，符合条件数量+1
     *
     * @param collection
     * @param elementFilter
     * @param <E>
     * @return
     */
    public static <E> int elementFilterCountCompat(@NonNull Collection<E> collection, ElementFilter<E> elementFilter) {
        return elementFilterCountOverN(collection, elementFilter);
    }

    private static <E> int elementFilterCountBelowN(@NonNull Collection<E> collection, ElementFilter<E> elementFilter) {
        int count = 0;
        for (E item : collection) {
            if (elementFilter.accept(item)) {
                count++;
            }
        }
        return count;
    }

    private static <E> int elementFilterCountOverN(@NonNull Collection<E> collection, ElementFilter<E> elementFilter) {
        // Each element maps to 1 or 0 and the sum is the count; for example, [1,2,3,4] with an
        // even-number filter sums 0+1+0+1 = 2. An empty collection gives 0.
        return (int) collection.stream().mapToInt(
                item -> elementFilter.accept(item) ? 1 : 0
        ).sum();
    }

    /**
     * 按 elementFilter条件 过滤出collection内的子集
     *
     * @param collection
     * @param elementFilter
     * @param <E>
     * @return
     */
    public static <E> List<E> sublistFilterCompat(@NonNull Collection<E> collection, ElementFilter<E> elementFilter) {
        // Returns a new list in the collection's iteration order. The source is not changed, and
        // an empty input gives an empty list.
        return sublistFilterCompatOverN(collection, elementFilter);
    }

    private static <E> List<E> sublistFilterCompatBelowN(@NonNull Collection<E> collection, ElementFilter<E> elementFilter) {
        List<E> subList = new ArrayList<>();
        for (E item : collection) {
            if (elementFilter.accept(item)) {
                subList.add(item);
            }
        }
        return subList;
    }

    private static <E> List<E> sublistFilterCompatOverN(@NonNull Collection<E> collection, ElementFilter<E> elementFilter) {
        // Collectors.toList makes no promise about the list's type or mutability, so callers
        // should not rely on adding to it.
        return collection.stream()
                .filter(elementFilter::accept)
                .collect(Collectors.toList());
    }

    /**
     * 将元素类型为 I 的collection集合内的所有元素经由 elementMapper 转换成元素类型 O
     * 新的collection集合元素类型变为O
     *
     * @param collection
     * @param elementMapper
     * @param <I>
     * @param <O>
     * @return
     */
    public static <I, O> List<O> sublistMapperCompat(@NonNull Collection<I> collection, ElementMapper<I, O> elementMapper) {
        // Elements that map to null are dropped, so the result can be shorter than the input.
        return sublistMapperCompatOverN(collection, elementMapper);
    }

    private static <I, O> List<O> sublistMapperCompatBelowN(@NonNull Collection<I> collection, ElementMapper<I, O> elementMapper) {
        List<O> subList = new ArrayList<>();
        for (I item : collection) {
            O obj = elementMapper.map(item);
            if (obj != null) {
                subList.add(obj);
            }
        }
        return subList;
    }

    private static <I, O> List<O> sublistMapperCompatOverN(@NonNull Collection<I> collection, ElementMapper<I, O> elementMapper) {
        // map runs on every element before the null filter; for example, mapping [a, b, c] where b
        // maps to null gives [A, C].
        return collection.stream()
                .map(elementMapper::map)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * 返回collection内第一个符合条件的元素，没有则返回null
     *
     * @param collection
     * @param elementMapper
     * @param <I>
     * @return
     */
    public static <I> I filterOneItemCompat(@NonNull Collection<I> collection, ElementFilter<I> elementMapper) {
        // Returns null when nothing matches or the collection is empty. For an unordered
        // collection such as a HashSet, "first" follows that set's iteration order.
        return filterOneItemOverN(collection, elementMapper);
    }

    private static <I> I filterOneItemBlowN(@NonNull Collection<I> collection, ElementFilter<I> elementMapper) {
        I item = null;
        for (I i : collection) {
            if (elementMapper.accept(i)) {
                item = i;
                break;
            }
        }
        return item;
    }

    private static <I> I filterOneItemOverN(@NonNull Collection<I> collection, ElementFilter<I> elementMapper) {
        // findFirst throws NullPointerException when the first accepted element is itself null.
        return collection.stream().filter(elementMapper::accept).findFirst().orElse(null);
    }

    /**
     * 基于  original 生成 结果集，按 inserter 是否生成 分割元素
     * 当符合条件则插入 inserter 生成的元素
     *
     * @param inserter
     * @return
     */
    public static <E, I extends E> List<E> insertSeparators(@NonNull List<E> original,
                                                            SeparatorInserter<E, I> inserter) {
        // For [a, b] the inserter is asked (null, a) and then (a, b); if only the first call
        // returns a header h, the result is [h, a, b].
        List<E> result = new ArrayList<>();

        E before;
        E after;
        I separator;
        final int size = original.size();
        for (int i = 0; i < size; ++i) {
            // The first item gets a null previous item, which lets the inserter add a leading
            // header.
            before = (i <= 0 ? null : original.get(i - 1));
            after = original.get(i);
            separator = inserter.insert(before, after);
            if (separator != null) {
                result.add(separator);
            }
            result.add(after);
        }

        return result;
    }

    /**
     * 基于  original 生成 结果集，按 inserter 是否生成 分割元素
     * 当符合条件则插入 inserter 生成的元素
     *
     * @param inserter
     * @return
     */
    public static <I extends O, O> List<O> insertSeparatorsAndMap(@NonNull List<I> original,
                                                                  SeparatorInserter<I, O> inserter) {
        // Same walk as insertSeparators, but separators may be any supertype O of the items, so
        // the result list is typed as O.
        List<O> result = new ArrayList<>();

        I after;
        O separator;
        I before;
        final int size = original.size();
        for (int i = 0; i < size; ++i) {
            before = (i <= 0 ? null : original.get(i - 1));
            after = original.get(i);

            separator = inserter.insert(before, after);
            if (separator != null) {
                result.add(separator);
            }
            result.add(after);
        }

        return result;
    }

    /**
     * 基于 original 生成 结果集，按 inserter 是否生成 分割元素
     *
     * @param original
     * @param inserter
     * @param executor
     * @return
     */
    public static <E, I extends E> LiveData<List<E>> insertSeparators(@NonNull List<E> original,
                                                                      SeparatorInserter<E, I> inserter,
                                                                      Executor executor) {
        final MutableLiveData<List<E>> data = new MutableLiveData<>();

        // The list is built on the executor and delivered with postValue, so observers receive it
        // on the main thread. Until then the LiveData has no value.
        executor.execute(() -> data.postValue(insertSeparators(original, inserter)));

        return data;
    }

    /**
     * 在原结果的基础上，按inserter的生成，插入新的元素
     *
     * @param original 被观察的
     * @param inserter 分割器
     * @param executor 线程
     * @return LiveData
     */
    public static <E, I extends E> LiveData<List<E>> insertSeparators(@NonNull LiveData<List<E>> original,
                                                                      SeparatorInserter<E, I> inserter,
                                                                      Executor executor) {
        final MutableLiveData<List<E>> data = new MutableLiveData<>();

        // observeForever needs no lifecycle owner but must be called on the main thread. Only the
        // first value emitted by original is converted; later changes are ignored.
        original.observeForever(new Observer<List<E>>() {
            @Override
            public void onChanged(List<E> originalItems) {
                // Removing the observer before scheduling the work keeps this a one-shot
                // conversion.
                original.removeObserver(this);

                executor.execute(() -> data.postValue(insertSeparators(originalItems, inserter)));
            }
        });

        return data;
    }

    /**
     * 元素不为null时添加到list末尾
     *
     * @param originalList
     * @param element
     */
    public static <T> void addToListIfNotNull(@NonNull List<T> originalList, T element) {
        // Null elements are skipped silently. The list must support add, or an
        // UnsupportedOperationException follows.
        if (element != null) {
            originalList.add(element);
        }
    }
}
