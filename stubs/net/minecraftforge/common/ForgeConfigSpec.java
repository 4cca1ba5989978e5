// Stand-in for Forge 1.20.1: net.minecraftforge.common.ForgeConfigSpec, only what dorvovo calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private boolean loaded;
    ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }
    public List<ConfigValue<?>> getValues() { return values; }
    public boolean isLoaded() { return loaded; }
    /**
     * Does nothing here; Forge writes the loaded values back to the config file.
     */
    public void save() {}
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void acceptConfig(Map<String, Object> data) {
        for (ConfigValue v : values) { Object o = data.get(String.join(".", v.getPath())); if (o != null) v.set(o); }
        loaded = true;
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> pendingComment = new ArrayList<>();
        public Builder() {}
        public Builder comment(String comment) { pendingComment.add(comment); return this; }
        public Builder comment(String... comment) { pendingComment.addAll(Arrays.asList(comment)); return this; }
        /**
         * Ignored here, as is worldRestart; Forge records both on the next value defined.
         */
        public Builder translation(String key) { return this; }
        public Builder worldRestart() { return this; }
        public Builder push(String path) { current.addAll(Arrays.asList(path.split("\\."))); return this; }
        public Builder push(List<String> path) { current.addAll(path); return this; }
        public Builder pop() { return pop(1); }
        public Builder pop(int count) { for (int i = 0; i < count; i++) current.remove(current.size() - 1); return this; }
        private <V extends ConfigValue<?>> V add(V value) { pendingComment.clear(); values.add(value); return value; }
        private List<String> path(String path) { List<String> p = new ArrayList<>(current); p.addAll(Arrays.asList(path.split("\\."))); return p; }
        public <T> ConfigValue<T> define(String path, T defaultValue) { return define(path, defaultValue, o -> true); }
        /**
         * The validator is dropped, so any object passed to set or acceptConfig is kept; Forge
         * checks it and falls back to the default.
         */
        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) { return add(new ConfigValue<>(path(path), defaultValue, List.copyOf(pendingComment))); }
        public BooleanValue define(String path, boolean defaultValue) { return add(new BooleanValue(path(path), defaultValue, List.copyOf(pendingComment))); }
        /**
         * min and max are not kept or checked here; Forge corrects a value outside the range.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return add(new IntValue(path(path), defaultValue, List.copyOf(pendingComment))); }
        public LongValue defineInRange(String path, long defaultValue, long min, long max) { return add(new LongValue(path(path), defaultValue, List.copyOf(pendingComment))); }
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) { return add(new DoubleValue(path(path), defaultValue, List.copyOf(pendingComment))); }
        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) { return add(new EnumValue<>(path(path), defaultValue, List.copyOf(pendingComment))); }
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) { return add(new ConfigValue<>(path(path), defaultValue, List.copyOf(pendingComment))); }
        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            for (ConfigValue<?> v : values) v.spec = spec;
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final List<String> comment;
        private T value;
        ForgeConfigSpec spec;
        ConfigValue(List<String> path, T defaultValue, List<String> comment) { this.path = List.copyOf(path); this.defaultValue = defaultValue; this.comment = comment; this.value = defaultValue; }
        public List<String> getPath() { return path; }
        public List<String> getComment() { return comment; }
        public T get() { return value; }
        public T getDefault() { return defaultValue; }
        /**
         * Only this field changes; Forge writes the value into the backing config.
         */
        public void set(T value) { this.value = value; }
        public void save() {}
        public void clearCache() {}
    }
    public static class BooleanValue extends ConfigValue<Boolean> { BooleanValue(List<String> p, Boolean d, List<String> c) { super(p, d, c); } }
    public static class IntValue extends ConfigValue<Integer> { IntValue(List<String> p, Integer d, List<String> c) { super(p, d, c); } }
    public static class LongValue extends ConfigValue<Long> { LongValue(List<String> p, Long d, List<String> c) { super(p, d, c); } }
    public static class DoubleValue extends ConfigValue<Double> { DoubleValue(List<String> p, Double d, List<String> c) { super(p, d, c); } }
    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> { EnumValue(List<String> p, T d, List<String> c) { super(p, d, c); } }
}
