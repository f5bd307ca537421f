// Stand-in for Minecraft's BlockItem: its use on a block places the block.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        block.item = this;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        // Always places on top of the clicked block, and only into air, unlike Minecraft, which
        // places against the clicked face and can replace replaceable blocks.
        class_2338 pos = context.getBlockPos().method_10093(class_2350.UP);
        if (!world.method_8320(pos).method_26215()) return class_1269.PASS;
        if (!world.method_8608()) {
            world.setBlockState(pos, block.method_9564());
            class_1657 player = context.method_8036();
            if (player == null || !player.method_7337()) context.method_8041().method_7934(1);
        }
        return class_1269.method_29236(world.method_8608());
    }

    @Override
    public String getTranslationKey() {
        class_2960 id = class_7923.field_41175.getId(block);
        return "block." + id.getNamespace() + "." + id.getPath();
    }
}
