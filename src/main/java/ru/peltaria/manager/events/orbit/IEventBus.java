/*
 * Event bus contract for subscribing and unsubscribing objects, classes or single listeners,
 * posting events and getting them back, and registering lambda factories per package name. Java
 * picks the ICancellable post overload when the argument's static type implements that interface.
 */
package ru.peltaria.manager.events.orbit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.events.orbit.listeners.IListener;
import ru.peltaria.manager.events.orbit.listeners.LambdaListener;

@Environment(EnvType.CLIENT)
public interface IEventBus {

    void registerLambdaFactory(String packageName, LambdaListener.Factory factory);

    boolean isListening(Class<?> klass);

    <T> T post(T event);

    <T extends ICancellable> T post(T event);

    void subscribe(Object object);

    void subscribe(Class<?> klass);

    void subscribe(IListener listener);

    void unsubscribe(Object object);

    void unsubscribe(Class<?> klass);

    void unsubscribe(IListener listener);
}
