/*
 * Marks methods as event listeners and is kept at runtime so it can be read reflectively. Its
 * priority defaults to 0, the value of EventPriority.MEDIUM.
 */
package ru.peltaria.manager.events.orbit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Environment(EnvType.CLIENT)
public @interface EventHandler {

    int priority() default 0;
}
