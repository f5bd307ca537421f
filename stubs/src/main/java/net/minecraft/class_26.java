// Stand-in for Minecraft's PersistentStateManager: saved data under world/data/, one JSON file per id.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Path directory;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(Path directory) {
        this.directory = directory;
    }

    public class_18 method_17924(class_18.class_8645 type, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            Path file = directory.resolve(id + ".dat");
            try {
                state = Files.exists(file)
                        ? type.deserializer().apply(class_2487.fromJson(Files.readString(file, StandardCharsets.UTF_8)).method_10562("data"), class_7225.class_7874.INSTANCE)
                        : type.constructor().get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            loaded.put(id, state);
        }
        return state;
    }

    public void save() {
        for (Map.Entry<String, class_18> e : loaded.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            class_2487 root = new class_2487();
            root.method_10566("data", e.getValue().method_75(new class_2487(), class_7225.class_7874.INSTANCE));
            try {
                Files.createDirectories(directory);
                // Writes JSON text under the .dat name, where Minecraft writes compressed NBT, and
                // a write failure throws UncheckedIOException here, where Minecraft logs it.
                Files.writeString(directory.resolve(e.getKey() + ".dat"), root.toJson(), StandardCharsets.UTF_8);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            e.getValue().setDirty(false);
        }
    }
}
