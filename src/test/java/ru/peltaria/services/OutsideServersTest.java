/*
 * Runs the licence client and the radio player against the servers OutsideServers.start brings up,
 * checking what the client requests and how it reacts. The radio tests watch MusicManager's flags
 * together with the number of live player worker threads, since switching stations must leave
 * exactly one worker.
 */
package ru.peltaria.services;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import stubs.servers.LicenceServer;
import stubs.servers.OutsideServers;
import stubs.servers.StreamServer;

import ru.peltaria.manager.music.MusicManager;
import ru.peltaria.security.SecureAuthClient;
import ru.peltaria.utils.notification.NotificationManager;

@ExtendWith(GameExtension.class)
class OutsideServersTest {

    @Test
    void licenceServerRefusesTheLogin() throws Exception {
        OutsideServers.start();
        // Only requests made after this mark are compared, so entries from earlier tests are
        // ignored; a refused login sends nonce then challenge and keeps no session key.
        int before = LicenceServer.requests.size();
        assertFalse(SecureAuthClient.authenticate("Steve", "secret", "hwid-1"));
        assertFalse(SecureAuthClient.isAuthenticated());
        assertNull(SecureAuthClient.getSessionKeyHex());
        assertEquals(List.of("nonce", "challenge"), LicenceServer.requests.subList(before, LicenceServer.requests.size()));
    }

    @Test
    void radioPlaysTheStationStreamAndSwitches() throws Exception {
        OutsideServers.start();
        MusicManager music = MusicManager.getInstance();
        try {
            music.play();
            assertTrue(playing(music), "the stream is decoded onto the audio line");
            // The last stream request must be for the current station, showing that play fetched
            // that station's URL.
            assertEquals(music.getCurrentStation().streamUrl, StreamServer.requests.get(StreamServer.requests.size() - 1));
            music.prev();
            // prev must stop the old worker, and playing() counts workers, so two running at once
            // would fail here.
            assertTrue(playing(music), "only the new station's worker is left");
            assertEquals(music.getCurrentStation().streamUrl, StreamServer.requests.get(StreamServer.requests.size() - 1));
            music.toggle();
            assertFalse(music.isPlaying());
            assertTrue(NotificationManager.active().stream().anyMatch(n -> n.message().equals("Музыка выключена")));
        } finally {
            music.stop();
        }
    }

    @Test
    void radioThatCannotConnectIsNotPlaying() throws Exception {
        OutsideServers.start();
        MusicManager music = MusicManager.getInstance();
        MusicManager.Station unreachable = new MusicManager.Station("OFF AIR", "None", "http://off.air.invalid/none");
        // Inserting at the current station's index puts the unreachable station in that position,
        // so play tries it.
        music.getStations().add(music.getStations().indexOf(music.getCurrentStation()), unreachable);
        try {
            music.play();
            assertFalse(playing(music) || music.isPlaying(), "the failed stream is not shown as playing");
            music.toggle();
            assertTrue(music.isPlaying(), "toggle tries the station again");
        } finally {
            music.stop();
            music.getStations().remove(unreachable);
        }
    }

    // Loading ends when the line is open or the stream failed; a failed worker ends, a playing one goes on.
    private static boolean playing(MusicManager music) throws InterruptedException {
        // Waits up to 100 × 50 ms = 5 s for loading to end, then 400 ms more so a failed worker
        // has time to exit before the threads are counted.
        for (int i = 0; i < 100 && music.isLoading(); i++) Thread.sleep(50);
        Thread.sleep(400);
        long workers = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("HalalMusicPlayerThread")).count();
        return music.isPlaying() && !music.isLoading() && workers == 1;
    }
}
