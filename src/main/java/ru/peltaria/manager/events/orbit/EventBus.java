package ru.peltaria.manager.events.orbit;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.events.orbit.listeners.IListener;
import ru.peltaria.manager.events.orbit.listeners.LambdaListener;

/**
 * Listeners are keyed by the exact event class and kept in copy-on-write lists sorted by
 * descending priority, so a listener may subscribe or unsubscribe while an event is posted.
 */
@Environment(EnvType.CLIENT)
public class EventBus implements IEventBus {
    private final Map<Class<?>, List<IListener>> listeners = new ConcurrentHashMap<>();
    // Listeners made for each subscribed object or class, so unsubscribe removes exactly those.
    private final Map<Object, List<IListener>> owners = new IdentityHashMap<>();
    private final Map<String, LambdaListener.Factory> factories = new ConcurrentHashMap<>();

    @Override
    public void registerLambdaFactory(String packageName, LambdaListener.Factory factory) {
        factories.put(packageName, factory);
    }

    @Override
    public boolean isListening(Class<?> klass) {
        List<IListener> list = listeners.get(klass);
        return list != null && !list.isEmpty();
    }

    @Override
    public <T> T post(T event) {
        dispatch(event);
        return event;
    }

    // The flag is reset first; once a listener cancels, no later listener is called.
    @Override
    public <T extends ICancellable> T post(T event) {
        event.setCancelled(false);
        dispatch(event);
        return event;
    }

    private void dispatch(Object event) {
        List<IListener> list = listeners.get(event.getClass());
        if (list == null) return;
        for (IListener listener : list) {
            listener.call(event);
            if (event instanceof ICancellable c && c.isCancelled()) return;
        }
    }

    @Override
    public void subscribe(Object object) {
        subscribeOwner(object, object.getClass(), false);
    }

    @Override
    public void subscribe(Class<?> klass) {
        subscribeOwner(klass, klass, true);
    }

    @Override
    public synchronized void subscribe(IListener listener) {
        List<IListener> list = listeners.computeIfAbsent(listener.getTarget(), k -> new CopyOnWriteArrayList<>());
        if (list.contains(listener)) return;
        int i = 0;
        // Equal priorities keep subscription order.
        while (i < list.size() && list.get(i).getPriority() >= listener.getPriority()) i++;
        list.add(i, listener);
    }

    @Override
    public synchronized void unsubscribe(Object object) {
        List<IListener> own = owners.remove(object);
        if (own != null) own.forEach(this::unsubscribe);
    }

    @Override
    public void unsubscribe(Class<?> klass) {
        unsubscribe((Object) klass);
    }

    @Override
    public synchronized void unsubscribe(IListener listener) {
        List<IListener> list = listeners.get(listener.getTarget());
        if (list != null) list.remove(listener);
    }

    private synchronized void subscribeOwner(Object owner, Class<?> klass, boolean statics) {
        if (owners.containsKey(owner)) return;
        List<IListener> own = findListeners(owner, klass, statics);
        if (own.isEmpty()) return;
        owners.put(owner, own);
        own.forEach(this::subscribe);
    }

    // Walks the class and its superclasses; a method overridden lower down is taken once.
    private List<IListener> findListeners(Object owner, Class<?> klass, boolean statics) {
        LambdaListener.Factory factory = factoryFor(klass);
        List<IListener> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = klass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1) continue;
                if (Modifier.isStatic(method.getModifiers()) != statics) continue;
                String key = method.getName() + method.getParameterTypes()[0].getName();
                if (!Modifier.isPrivate(method.getModifiers()) && !seen.add(key)) continue;
                found.add(new LambdaListener(factory, owner, method));
            }
        }
        return found;
    }

    private LambdaListener.Factory factoryFor(Class<?> klass) {
        for (Map.Entry<String, LambdaListener.Factory> e : factories.entrySet()) {
            if (klass.getName().startsWith(e.getKey())) return e.getValue();
        }
        return null;
    }
}
