// Stand-in for Forge 1.20.1: net.minecraftforge.common.util.LazyOptional, only what dorvovo calls.
package net.minecraftforge.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T resolved;
    private boolean valid = true;
    private final List<NonNullConsumer<LazyOptional<T>>> listeners = new ArrayList<>();
    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }
    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }
    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }
    private T get() {
        if (!valid || supplier == null) return null;
        // A null from the supplier counts as absent and the supplier is asked again on the next
        // call; Forge throws IllegalStateException on a null, and resolves under a lock where
        // nothing here is synchronized.
        if (resolved == null) resolved = supplier.get();
        return resolved;
    }
    public boolean isPresent() { return get() != null; }
    public void ifPresent(NonNullConsumer<? super T> consumer) { T v = get(); if (v != null) consumer.accept(v); }
    public <U> LazyOptional<U> lazyMap(Function<? super T, ? extends U> mapper) { return isPresent() ? LazyOptional.of(() -> mapper.apply(get())) : empty(); }
    public <U> Optional<U> map(NonNullFunction<? super T, ? extends U> mapper) { T v = get(); return v == null ? Optional.empty() : Optional.ofNullable(mapper.apply(v)); }
    public Optional<T> filter(java.util.function.Predicate<? super T> predicate) { return resolve().filter(predicate); }
    public Optional<T> resolve() { return Optional.ofNullable(get()); }
    public T orElse(T other) { T v = get(); return v != null ? v : other; }
    public T orElseGet(Supplier<? extends T> other) { T v = get(); return v != null ? v : other.get(); }
    public T orElseThrow() { T v = get(); if (v == null) throw new java.util.NoSuchElementException("No value present"); return v; }
    public void addListener(NonNullConsumer<LazyOptional<T>> listener) { if (isPresent()) listeners.add(listener); else listener.accept(this); }
    public void invalidate() {
        if (!valid || this == EMPTY) return;
        valid = false;
        for (NonNullConsumer<LazyOptional<T>> l : listeners) l.accept(this);
    }
}
