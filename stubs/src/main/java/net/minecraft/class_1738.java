// Stand-in for Minecraft's ArmorItem: worn in the slot of its type.
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_6880<class_1741> material;
    private final class_8051 type;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings.method_7889(1));
        this.material = material;
        this.type = type;
    }

    public class_1304 getSlotType() {
        return type.slot;
    }

    public enum class_8051 {
        field_41934(class_1304.field_6169),
        CHESTPLATE(class_1304.field_6174),
        LEGGINGS(class_1304.LEGS),
        field_41937(class_1304.field_6166);

        final class_1304 slot;

        class_8051(class_1304 slot) {
            this.slot = slot;
        }
    }
}
