// Stand-in for Minecraft's PlayerInventory: 36 slots, the first 9 the hotbar.
package net.minecraft;

import java.util.Objects;

public class class_1661 {
    /**
     * Adds a stack only whole: it merges into one matching stack that can take all of it, or else
     * copies it uncapped into the first empty slot, unlike Minecraft, which can top up several
     * stacks and insert part of a stack.
     */
    public final class_2371<class_1799> field_7547 = class_2371.ofSize(36, class_1799.field_8037);
    public int selectedSlot;

    public class_1799 method_5438(int slot) { return field_7547.get(slot); }
    public int method_5439() { return field_7547.size(); }
    public void method_5431() {}

    public class_1799 getMainHandStack() { return field_7547.get(selectedSlot); }
    public void setMainHandStack(class_1799 stack) { field_7547.set(selectedSlot, stack); }

    /** Suma a una pila igual con espacio, si no al primer hueco libre; false si no cabe. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        for (class_1799 s : field_7547) {
            if (s.method_31574(stack.getItem()) && Objects.equals(s.getComponents(), stack.getComponents())
                    && s.getCount() + stack.getCount() <= s.getItem().getMaxCount()) {
                s.setCount(s.getCount() + stack.getCount());
                stack.setCount(0);
                return true;
            }
        }
        for (int i = 0; i < field_7547.size(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.copy());
                stack.setCount(0);
                return true;
            }
        }
        return false;
    }
}
