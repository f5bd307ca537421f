// Stand-in for Minecraft's PlayerEntityRenderer: poses the player model, draws it, then its features.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1007 extends class_897<class_742> implements class_3883<class_742, class_591<class_742>> {
    private final class_591<class_742> model;
    public final List<class_3887<class_742, class_591<class_742>>> features = new ArrayList<>();

    public class_1007(class_5617.class_5618 context) {
        super(context);
        this.model = new class_591<>(context.method_32167(class_5602.PLAYER), false);
        this.field_4673 = 0.5F;
    }

    @Override
    public class_591<class_742> getModel() {
        return model;
    }

    @Override
    public class_2960 method_3931(class_742 entity) {
        return entity.method_52814().texture();
    }

    @Override
    public void method_3936(class_742 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // Limb swing here is age plus tick delta, and the swing amount is horizontal speed times 4
        // capped at 1, so a speed of 0.1 gives 0.4; Minecraft reads the limb animator, and here
        // head yaw stays 0.
        float limbAngle = entity.age + tickDelta;
        float limbDistance = (float) Math.min(1.0, entity.method_18798().method_37267() * 4.0);
        float headPitch = entity.method_36455();
        model.method_17087(entity, limbAngle, limbDistance, entity.age + tickDelta, 0.0F, headPitch);
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - entity.method_36454()));
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_22904(0.0, -1.501F, 0.0);
        model.method_2828(matrices, vertexConsumers.getBuffer(class_1921.method_23578(method_3931(entity))), light, class_4608.field_21444, -1);
        for (class_3887<class_742, class_591<class_742>> feature : features) {
            feature.method_4199(matrices, vertexConsumers, light, entity, limbAngle, limbDistance, tickDelta, entity.age + tickDelta, 0.0F, headPitch);
        }
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
