package ru.peltaria.manager.events.orbit.listeners;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.events.orbit.EventHandler;

/**
 * Calls one @EventHandler method. Without a factory, or when the factory's lookup fails, the
 * method is invoked through reflection.
 */
@Environment(EnvType.CLIENT)
public class LambdaListener implements IListener {
    private final Object target;
    private final Method method;
    private final MethodHandle handle;
    private final Class<?> eventClass;
    private final int priority;
    private final boolean isStatic;

    /**
     * Gives a lookup with access to the subscriber's class, e.g.
     * klass -> MethodHandles.privateLookupIn(klass, MethodHandles.lookup()).
     */
    @FunctionalInterface
    public interface Factory {
        MethodHandles.Lookup create(Class<?> klass) throws IllegalAccessException;
    }

    /**
     * The object is ignored for a static method; factory may be null.
     */
    public LambdaListener(Factory factory, Object object, Method method) {
        this.isStatic = Modifier.isStatic(method.getModifiers());
        this.target = isStatic ? null : object;
        this.method = method;
        this.eventClass = method.getParameterTypes()[0];
        this.priority = method.getAnnotation(EventHandler.class).priority();
        this.handle = createHandle(factory);
        if (handle == null) method.setAccessible(true);
    }

    private MethodHandle createHandle(Factory factory) {
        if (factory == null) return null;
        try {
            MethodHandle h = factory.create(method.getDeclaringClass()).unreflect(method);
            return isStatic ? h : h.bindTo(target);
        } catch (IllegalAccessException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public void call(Object event) {
        try {
            if (handle != null) {
                handle.invoke(event);
            } else {
                method.invoke(target, event);
            }
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) return (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        return new RuntimeException(t);
    }

    @Override
    public Class<?> getTarget() {
        return eventClass;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isStatic() {
        return isStatic;
    }
}
