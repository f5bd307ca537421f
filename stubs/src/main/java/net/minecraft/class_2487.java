// Stand-in for Minecraft's NbtCompound, written to disk as JSON.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Set<String> method_10541() { return values.keySet(); }
    public boolean method_10545(String key) { return values.containsKey(key); }
    public Object get(String key) { return values.get(key); }

    public int method_10550(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 getList(String key) {
        return values.get(key) instanceof class_2499 l ? l : new class_2499();
    }

    public UUID method_25926(String key) {
        return UUID.fromString(method_10558(key));
    }

    public class_2520 method_10566(String key, class_2520 element) { values.put(key, element); return element; }
    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10582(String key, String value) { values.put(key, value); }
    /**
     * Stores the UUID as its string form, where Minecraft writes an int array.
     */
    public void method_25927(String key, UUID value) { values.put(key, value.toString()); }
    public void putObject(String key, Object value) { values.put(key, value); }

    public String toJson() {
        return new Gson().toJson(toJson(this));
    }

    public static class_2487 fromJson(String json) {
        return (class_2487) fromJson(new Gson().fromJson(json, JsonElement.class));
    }

    private static JsonElement toJson(Object value) {
        if (value instanceof class_2487 c) {
            JsonObject o = new JsonObject();
            c.values.forEach((k, v) -> o.add(k, toJson(v)));
            return o;
        }
        if (value instanceof class_2499 l) {
            JsonArray a = new JsonArray();
            l.forEach(v -> a.add(toJson(v)));
            return a;
        }
        if (value instanceof Number n) return new JsonPrimitive(n);
        if (value instanceof Boolean b) return new JsonPrimitive(b);
        return new JsonPrimitive(String.valueOf(value));
    }

    private static Object fromJson(JsonElement e) {
        if (e.isJsonObject()) {
            class_2487 c = new class_2487();
            e.getAsJsonObject().entrySet().forEach(en -> c.values.put(en.getKey(), fromJson(en.getValue())));
            return c;
        }
        if (e.isJsonArray()) {
            class_2499 l = new class_2499();
            e.getAsJsonArray().forEach(v -> l.add(fromJson(v)));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            // Number types are not kept, unlike NBT: a stored 5.0 double comes back as int 5, 2.5
            // stays a double, and bytes, shorts, longs and floats all come back as int or double.
            return d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE ? (Object) (int) d : (Object) d;
        }
        return p.getAsString();
    }
}
