// Stand-in for Fabric Loader: the transforming class loader (Knot's part). Game and mod classes are
// read from the parent's resources, passed through the Mixin transformer and defined here.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;

public final class GameClassLoader extends ClassLoader {
    /**
     * Only classes under these prefixes are transformed and defined here, and every other class
     * comes from the parent unchanged. Knot chooses by where a class comes from, not by its name.
     */
    private static final String[] CHILD_FIRST = {"net.minecraft.", "com.mojang.", "ru.peltaria."};

    GameClassLoader(ClassLoader parent) {
        super("game", parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                type = isChildFirst(name) ? transformAndDefine(name) : getParent().loadClass(name);
            }
            if (resolve) {
                resolveClass(type);
            }
            return type;
        }
    }

    boolean isDefined(String name) {
        return findLoadedClass(name) != null;
    }

    private static boolean isChildFirst(String name) {
        for (String prefix : CHILD_FIRST) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private Class<?> transformAndDefine(String name) throws ClassNotFoundException {
        byte[] bytes;
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        bytes = MixinServiceStub.transformer().transformClassBytes(name, name, bytes);
        return defineClass(name, bytes, 0, bytes.length);
    }
}
