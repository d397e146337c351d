package ru.peltaria.utils.render.shader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Shader sources by "path|vsh" or "path|fsh", kept in the encoded form their owners register. */
@Environment(EnvType.CLIENT)
public final class ShaderData {
    public static final Map<String, String> SOURCES = new ConcurrentHashMap<>();

    private ShaderData() {}
}
