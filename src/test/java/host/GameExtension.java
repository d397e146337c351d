package host;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.fabricmc.loader.Launcher;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

/**
 * Boots the launcher once (mixins applied, game created, client entrypoint called) and runs each test
 * method on a fresh instance of its class loaded by the game's class loader. Test classes keep no
 * state in fields and use no lifecycle methods: a test sets up what it needs through the stand-in.
 */
public class GameExtension implements InvocationInterceptor {
    private static ClassLoader game;

    static synchronized ClassLoader game() throws Exception {
        if (game == null) {
            ClassLoader loader = Launcher.boot();
            Thread.currentThread().setContextClassLoader(loader);
            loader.loadClass("net.minecraft.host.Host").getMethod("start").invoke(null);
            game = loader;
        }
        return game;
    }

    @Override
    public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> context,
                                    ExtensionContext extension) throws Throwable {
        invocation.skip();
        ClassLoader loader = game();
        Method method = context.getExecutable();
        Class<?> type = loader.loadClass(method.getDeclaringClass().getName());
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Method inGame = type.getDeclaredMethod(method.getName());
        inGame.setAccessible(true);
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            inGame.invoke(constructor.newInstance());
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }
}
