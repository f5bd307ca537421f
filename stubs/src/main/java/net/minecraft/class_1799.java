// Stand-in for Minecraft's ItemStack: an item, a count and its components.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 getItem() { return item; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public boolean method_7960() { return item == null || count <= 0; }
    public boolean method_31574(class_1792 other) { return !method_7960() && item == other; }
    public void method_7934(int amount) { if (this != field_8037) count -= amount; }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        // Reads only components set on this stack, so an item's default components give null here,
        // unlike Minecraft, whose stacks fall back to the item's defaults.
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        return (T) components.remove(type);
    }

    public Map<class_9331<?>, Object> getComponents() {
        return components;
    }

    public class_1799 copy() {
        // Copying an empty stack gives a new empty object here, where Minecraft returns its shared
        // empty stack.
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /** El nombre que ve el jugador: nombre propio, título del libro o el nombre traducido. */
    public String getName() {
        if (method_7960()) return "empty";
        class_2561 custom = method_57824(class_9334.field_49631);
        if (custom != null) return class_2561.plain(custom.getString());
        class_9334.WrittenBook book = method_57824(class_9334.WRITTEN_BOOK_CONTENT);
        if (book != null) return book.title();
        return class_2561.method_43471(item.getTranslationKey()).getString();
    }

    public List<class_2561> getTooltip(class_1657 player) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43470(getName()));
        item.method_7851(this, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        return lines;
    }

    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 nbt) {
        class_2487 tag = (class_2487) nbt;
        class_1792 item = class_7923.field_41178.get(class_2960.parse(tag.method_10558("id")));
        if (item == null) return Optional.empty();
        class_1799 stack = new class_1799(item, tag.method_10545("count") ? tag.method_10550("count") : 1);
        class_2487 components = tag.method_10562("components");
        for (String key : components.method_10541()) {
            class_9331<?> type = class_7923.field_49658.get(class_2960.parse(key));
            if (type == null || type.getCodec() == null) return Optional.empty();
            stack.components.put(type, type.getCodec().decode(components.get(key)));
        }
        return Optional.of(stack);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        tag.method_10582("id", item.toString());
        tag.method_10569("count", count);
        class_2487 comps = new class_2487();
        for (Map.Entry<class_9331<?>, Object> e : components.entrySet()) {
            comps.putObject(e.getKey().toString(), ((com.mojang.serialization.Codec) e.getKey().getCodec()).encode(e.getValue()));
        }
        tag.method_10566("components", comps);
        return tag;
    }

    /** Ítem, cantidad y componentes, como los muestra `status`. */
    public String describe() {
        if (method_7960()) return "empty";
        StringBuilder sb = new StringBuilder(item + " x" + count + " \"" + getName() + "\"");
        for (Map.Entry<class_9331<?>, Object> e : components.entrySet()) {
            Object v = e.getValue();
            String value = v instanceof class_2561 t ? class_2561.plain(t.getString()) : String.valueOf(v);
            sb.append(" {").append(e.getKey()).append("=").append(value).append("}");
        }
        return sb.toString();
    }
}
