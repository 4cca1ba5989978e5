// Stand-in for Forge 1.20.1: net.minecraftforge.common.util.RecipeMatcher, only what dorvovo calls.
package net.minecraftforge.common.util;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class RecipeMatcher {
    public static <T> int[] findMatches(List<T> inputs, List<? extends Predicate<T>> tests) {
        int n = inputs.size();
        if (n != tests.size()) return null;
        int[] ret = new int[n];
        Arrays.fill(ret, -1);
        boolean[] used = new boolean[n];
        return match(0, inputs, tests, ret, used) ? ret : null;
    }
    private static <T> boolean match(int i, List<T> inputs, List<? extends Predicate<T>> tests, int[] ret, boolean[] used) {
        if (i == inputs.size()) return true;
        for (int t = 0; t < tests.size(); t++) {
            if (used[t] || !tests.get(t).test(inputs.get(i))) continue;
            used[t] = true; ret[i] = t;
            if (match(i + 1, inputs, tests, ret, used)) return true;
            used[t] = false; ret[i] = -1;
        }
        return false;
    }
}
