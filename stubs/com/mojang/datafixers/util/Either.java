// Stand-in for DataFixerUpper: com.mojang.datafixers.util.Either, only what dorvovo calls.
package com.mojang.datafixers.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public final class Either<L, R> {
    private final L l; private final R r; private final boolean isLeft;
    private Either(L l, R r, boolean isLeft) { this.l = l; this.r = r; this.isLeft = isLeft; }
    public static <L, R> Either<L, R> left(L value) { return new Either<>(value, null, true); }
    public static <L, R> Either<L, R> right(R value) { return new Either<>(null, value, false); }
    public Optional<L> left() { return isLeft ? Optional.of(l) : Optional.empty(); }
    public Optional<R> right() { return isLeft ? Optional.empty() : Optional.of(r); }
    public <T> T map(Function<? super L, ? extends T> lf, Function<? super R, ? extends T> rf) { return isLeft ? lf.apply(l) : rf.apply(r); }
    public boolean equals(Object o) { return o instanceof Either<?, ?> e && e.isLeft == isLeft && Objects.equals(e.l, l) && Objects.equals(e.r, r); }
    public int hashCode() { return Objects.hash(l, r, isLeft); }
}
