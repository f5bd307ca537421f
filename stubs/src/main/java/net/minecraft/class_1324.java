// Stand-in for Minecraft's EntityAttributeInstance: a base value and its modifiers.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final double baseValue;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(double baseValue) {
        this.baseValue = baseValue;
    }

    public class_1322 method_6199(class_2960 id) { return modifiers.get(id); }
    public boolean method_6200(class_2960 id) { return modifiers.remove(id) != null; }
    public void method_55696(class_1322 modifier) { modifiers.put(modifier.id(), modifier); }
    public Collection<class_1322> getModifiers() { return modifiers.values(); }

    public double getValue() {
        double value = baseValue;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.ADD_VALUE) value += m.comp_2449();
        double result = value;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6330) result += value * m.comp_2449();
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.ADD_MULTIPLIED_TOTAL) result *= 1.0 + m.comp_2449();
        // There is no clamp to the attribute's range here, unlike Minecraft, so a total multiplier
        // of -2 turns 0.1 into -0.1.
        return result;
    }
}
