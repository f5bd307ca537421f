// Stand-in for Minecraft's DataComponentTypes: the ones the mod and its written book use.
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

public final class class_9334 {
    /**
     * The name is kept as its plain string, which drops the styling that the game's text codec
     * would keep.
     */
    public static final class_9331<class_2561> field_49631 = register("custom_name",
            Codec.of(text -> text.getString(), o -> class_2561.method_43470((String) o)));
    public static final class_9331<class_9282> field_49644 = register("dyed_color",
            Codec.of(c -> c.comp_2384(), o -> new class_9282(((Number) o).intValue(), true)));
    public static final class_9331<WrittenBook> WRITTEN_BOOK_CONTENT = register("written_book_content",
            Codec.of(WrittenBook::encode, o -> WrittenBook.decode((class_2487) o)));

    private static <T> class_9331<T> register(String name, Codec<T> codec) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(name), class_9331.<T>method_57873().method_57881(codec).method_57880());
    }

    /** El contenido de un libro escrito: título, autor y páginas (texto JSON en el NBT). */
    public record WrittenBook(String title, String author, List<String> pages) {
        static WrittenBook decode(class_2487 tag) {
            List<String> pages = new ArrayList<>();
            for (Object page : tag.getList("pages")) {
                String raw = ((class_2487) page).method_10558("raw");
                pages.add(JsonParser.parseString(raw).getAsJsonObject().get("text").getAsString());
            }
            // Generation, the resolved flag and filtered text are neither read nor written, unlike
            // the game's written book content.
            return new WrittenBook(tag.method_10562("title").method_10558("raw"), tag.method_10558("author"), pages);
        }

        Object encode() {
            class_2487 tag = new class_2487();
            class_2487 title = new class_2487();
            title.method_10582("raw", this.title);
            tag.method_10566("title", title);
            tag.method_10582("author", author);
            class_2499 list = new class_2499();
            for (String page : pages) {
                class_2487 p = new class_2487();
                com.google.gson.JsonObject json = new com.google.gson.JsonObject();
                json.addProperty("text", page);
                p.method_10582("raw", json.toString());
                list.add(p);
            }
            tag.method_10566("pages", list);
            return tag;
        }
    }
}
