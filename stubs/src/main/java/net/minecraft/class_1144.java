// Stand-in for Minecraft's SoundManager: the local player hears it.
package net.minecraft;

import java.util.Locale;

import net.minecraft.client.main.Console;

public class class_1144 {
    public void method_4873(class_1113 sound) {
        class_746 player = class_310.method_1551().field_1724;
        Console.print(String.format(Locale.ROOT, "[%s sound] %s master", player == null ? "client" : player.getName(), sound.getSound().id()));
    }
}
