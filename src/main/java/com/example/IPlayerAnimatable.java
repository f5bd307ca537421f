package com.example;

public interface IPlayerAnimatable {
    void triggerAnim(int animId);
    int getAnimTicks(int stateId);
    void setClientState(boolean charging, boolean gkHolding);
    boolean isClientCharging();
    boolean isClientGkHolding();
}
