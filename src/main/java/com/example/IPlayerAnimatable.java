/*
 * Lets a player trigger numbered animations, read their tick counts, and hold client charging and
 * gkHolding flags.
 */
package com.example;

public interface IPlayerAnimatable {
    void triggerAnim(int animId);
    int getAnimTicks(int animId);
    void setClientState(boolean charging, boolean gkHolding);
    boolean isClientCharging();
    boolean isClientGkHolding();
}
