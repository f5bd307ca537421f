// Stand-in for Minecraft's NbtElement: compounds and lists; strings and numbers are kept as plain values.
package net.minecraft;

public interface class_2520 {
}
