package ru.peltaria.module.api;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum Category {
    COMBAT,
    MOVEMENT,
    RENDER,
    PLAYER,
    BOTS,
    OTHER,
}
