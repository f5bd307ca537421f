// Stand-in for Minecraft's ItemGroup (creative tab) with its builder and entries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 entryCollector;

    class_1761(class_2561 displayName, Supplier<class_1799> icon, class_7914 entryCollector) {
        this.displayName = displayName;
        this.icon = icon;
        this.entryCollector = entryCollector;
    }

    public class_2561 getDisplayName() { return displayName; }
    public class_1799 getIcon() { return icon.get(); }

    /**
     * Runs the entry collector anew on each call, given only the lookup, unlike Minecraft, which
     * fills a tab's stacks through updateEntries and keeps them.
     */
    public List<class_1799> getDisplayStacks(class_7225.class_7874 lookup) {
        class_7704 entries = new class_7704();
        if (entryCollector != null) entryCollector.accept(new class_8128(lookup), entries);
        return entries.stacks;
    }

    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 entryCollector;

        public class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; }
        public class_7913 method_47321(class_2561 displayName) { this.displayName = displayName; return this; }
        public class_7913 method_47317(class_7914 entryCollector) { this.entryCollector = entryCollector; return this; }
        public class_1761 method_47324() { return new class_1761(displayName, icon, entryCollector); }
    }

    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    public record class_8128(class_7225.class_7874 comp_1253) {
    }

    public static class class_7704 {
        final List<class_1799> stacks = new ArrayList<>();

        /**
         * Appends even an equal stack twice, unlike Minecraft's entries, which reject adding the
         * same stack twice.
         */
        public void method_45420(class_1799 stack) { stacks.add(stack); }
        public void method_45421(class_1935 item) { stacks.add(new class_1799(item)); }
    }
}
