package ru.peltaria.security;

import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ru.peltaria.nativecore.NativeCore;

/**
 * Halts the JVM when launch flags or running thread names match a fixed list of debug, agent and
 * instrumentation markers, and when the native environment check fails.
 */
public final class IntegrityGuard {

    private static final ScheduledExecutorService watchdog = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "Halal-IntegrityWatchdog");
        t.setDaemon(true);
        return t;
    });

    /**
     * Only stops start() from scheduling the watchdog twice; it is read and written without
     * synchronization.
     */
    private static boolean active = false;

    public static void start() {
        if (active) return;
        active = true;
        
        // Run immediate check
        auditJvmArguments();

        // The first periodic run comes 3 seconds after start, then every 10 seconds; the check
        // just above covers the gap. The catch-all keeps a failing check from throwing, because a
        // scheduled task that throws is never run again.
        watchdog.scheduleAtFixedRate(() -> {
            try {
                // 1. Audit JVM flags (block debug ports and agents)
                auditJvmArguments();

                // 2. Audit running threads for known instrumentation tools
                auditThreads();

                // 3. Native debugger checks
                if (NativeCore.isLoaded()) {
                    if (!NativeCore.checkEnvironment()) {
                        selfTerminate("Native debugger detected");
                    }
                }
            } catch (Throwable t) {
                // Suppress errors
            }
        }, 3, 10, TimeUnit.SECONDS);
    }

    private static void auditJvmArguments() {
        try {
            List<String> args = ManagementFactory.getRuntimeMXBean().getInputArguments();
            for (String arg : args) {
                // Matching is by lower-cased substring, so a flag like "-agentlib:jdwp=..."
                // matches both "agentlib" and "jdwp".
                String lower = arg.toLowerCase();
                if (lower.contains("jdwp") || 
                    lower.contains("javaagent") || 
                    lower.contains("agentlib") || 
                    lower.contains("agentpath") || 
                    lower.contains("xdebug") ||
                    lower.contains("recorddynamicdumpinfo")) {
                    selfTerminate("Unauthorized JVM debug argument: " + arg);
                }
            }
        } catch (Throwable t) {}
    }

    private static void auditThreads() {
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        // Any thread whose lower-cased name contains a listed marker halts the JVM, including
        // threads this process started itself.
        for (Thread t : threads) {
            String name = t.getName().toLowerCase();
            if (name.contains("recaf") || 
                name.contains("bytebuddy") || 
                name.contains("cheatengine") || 
                name.contains("frida")) {
                selfTerminate("Suspicious runtime thread: " + t.getName());
            }
        }
    }

    private static void selfTerminate(String reason) {
        System.err.println("[SECURITY INTEGRITY BREACH] " + reason);
        // halt skips shutdown hooks, and the exit status is 0, the same as a normal exit.
        Runtime.getRuntime().halt(0);
    }
}
