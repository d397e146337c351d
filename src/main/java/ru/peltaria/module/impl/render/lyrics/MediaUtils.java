package ru.peltaria.module.impl.render.lyrics;

import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MediaUtils {

    private static boolean initialized = false;
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "KineticLyrics-MediaScanner");
        t.setDaemon(true);
        return t;
    });

    public static enum Status {
        PLAYING, PAUSED
    }

    public static class MediaInfo {
        public final String title;
        public final String artist;
        public final Status status;
        public final long position;
        public final long duration;
        public MediaInfo(String title, String artist, Status status, long position, long duration) {
            this.title = title;
            this.artist = artist;
            this.status = status;
            this.position = position;
            this.duration = duration;
        }
    }

    private static volatile MediaInfo currentMedia = null;
    private static volatile MediaInfo manualMedia = null;
    private static long detectedTrackStartTime = 0;
    private static String lastRawTitle = "";

    public static void setManualMedia(String title, String artist, boolean playing) {
        if (title == null || title.isBlank()) {
            manualMedia = null;
        } else {
            manualMedia = new MediaInfo(title, artist != null ? artist : "", playing ? Status.PLAYING : Status.PAUSED, 0L, 0L);
        }
    }

    public static void clearManualMedia() {
        manualMedia = null;
    }

    public static MediaInfo getCurrentMedia() {
        if (manualMedia != null) return manualMedia;
        if (!initialized) {
            initialized = true;
            scheduler.scheduleAtFixedRate(MediaUtils::scanWindowsMedia, 0, 500, TimeUnit.MILLISECONDS);
        }
        return currentMedia;
    }

    private static void scanWindowsMedia() {
        try {
            final String[] detected = new String[2]; // 0 = artist, 1 = title
            final boolean[] isPlaying = {false};

            User32.INSTANCE.EnumWindows(new WinUser.WNDENUMPROC() {
                @Override
                public boolean callback(WinDef.HWND hWnd, Pointer data) {
                    if (!User32.INSTANCE.IsWindowVisible(hWnd)) return true;

                    char[] buffer = new char[512];
                    int length = User32.INSTANCE.GetWindowText(hWnd, buffer, buffer.length);
                    if (length <= 0) return true;

                    String title = new String(buffer, 0, length).trim();
                    if (title.isEmpty()) return true;

                    char[] classBuffer = new char[256];
                    User32.INSTANCE.GetClassName(hWnd, classBuffer, classBuffer.length);
                    String className = new String(classBuffer).trim();

                    // 1. Spotify (Chrome_WidgetWin format: "Artist - Track")
                    if ((className.contains("Chrome_WidgetWin") || title.contains("Spotify")) && title.contains(" - ")) {
                        if (!title.equalsIgnoreCase("Spotify") && !title.equalsIgnoreCase("Spotify Free") && !title.equalsIgnoreCase("Spotify Premium")) {
                            String[] parts = title.split(" - ", 2);
                            detected[0] = parts[0].trim();
                            detected[1] = parts[1].trim();
                            isPlaying[0] = true;
                            return false;
                        }
                    }

                    // 2. Yandex Music (formats: "Title — Artist - Яндекс.Музыка" or "Artist - Title - Яндекс.Музыка")
                    if (title.contains("Яндекс Музыка") || title.contains("Яндекс.Музыка")) {
                        String cleaned = title.replaceAll("(?i)\\s*[-—|•]?\\s*Яндекс\\s*\\.?\\s*Музыка", "").trim();
                        if (cleaned.contains(" — ")) {
                            // Title — Artist
                            String[] parts = cleaned.split(" — ", 2);
                            detected[0] = parts[1].trim(); // Artist
                            detected[1] = parts[0].trim(); // Title
                            isPlaying[0] = true;
                            return false;
                        } else if (cleaned.contains(" - ")) {
                            String[] parts = cleaned.split(" - ", 2);
                            detected[0] = parts[0].trim(); // Artist
                            detected[1] = parts[1].trim(); // Title
                            isPlaying[0] = true;
                            return false;
                        }
                    }

                    // 3. YouTube (browser title format: "Title - YouTube" or "Artist - Title - YouTube")
                    if (title.contains("- YouTube")) {
                        // Strip browser name suffixes: " - Google Chrome", " - Microsoft Edge", " - Mozilla Firefox", etc.
                        String cleaned = title
                            .replaceAll("(?i)\\s*-\\s*(Google Chrome|Microsoft\u200B? Edge|Mozilla Firefox|Brave|Opera|Yandex)$", "")
                            .replaceAll("(?i)\\s*-\\s*YouTube$", "")
                            .trim();
                        
                        // Check if there is an artist separator " - "
                        if (cleaned.contains(" - ")) {
                            String[] parts = cleaned.split(" - ", 2);
                            detected[0] = parts[0].trim(); // Artist
                            detected[1] = parts[1].trim(); // Track
                        } else {
                            detected[0] = "";
                            detected[1] = cleaned;
                        }
                        isPlaying[0] = true;
                        return false;
                    }

                    // 4. VK Music (formats: "Artist - Title | ВКонтакте" or "VK Music")
                    if (title.contains("| ВКонтакте") || title.contains("VK Music")) {
                        String cleaned = title.replaceAll("(?i)\\s*\\|\\s*ВКонтакте", "").replaceAll("(?i)VK\\s*Music", "").trim();
                        if (cleaned.contains(" - ")) {
                            String[] parts = cleaned.split(" - ", 2);
                            detected[0] = parts[0].trim(); // Artist
                            detected[1] = parts[1].trim(); // Title
                            isPlaying[0] = true;
                            return false;
                        }
                    }

                    // 5. AIMP / foobar2000
                    if (title.startsWith("AIMP: ") || title.contains("foobar2000")) {
                        String cleaned = title.replace("AIMP: ", "").replaceAll("\\[foobar2000\\]", "").trim();
                        if (cleaned.contains(" - ")) {
                            String[] parts = cleaned.split(" - ", 2);
                            detected[0] = parts[0].trim(); // Artist
                            detected[1] = parts[1].trim(); // Title
                            isPlaying[0] = true;
                            return false;
                        }
                    }

                    return true;
                }
            }, null);

            if (detected[1] != null && !detected[1].isEmpty()) {
                String rawTitle = (detected[0] != null ? detected[0] : "") + " - " + detected[1];
                
                // Calculate persistent track time
                if (!rawTitle.equals(lastRawTitle)) {
                    lastRawTitle = rawTitle;
                    detectedTrackStartTime = System.currentTimeMillis();
                }
                long manualElapsedTime = System.currentTimeMillis() - detectedTrackStartTime;

                currentMedia = new MediaInfo(
                    detected[1],
                    detected[0] != null ? detected[0] : "", 
                    isPlaying[0] ? Status.PLAYING : Status.PAUSED,
                    manualElapsedTime,
                    0
                );
            } else {
                if (currentMedia != null && currentMedia.status == Status.PLAYING) {
                    // Keep position continuous while switching tracks/menus
                    currentMedia = new MediaInfo(currentMedia.title, currentMedia.artist, Status.PAUSED, currentMedia.position, currentMedia.duration);
                }
            }
        } catch (Throwable t) {
        }
    }
}
