/*
 * Checks BasePeerManager subclasses. The three stock managers find no running peer, and starting a
 * peer throws IOException. Detection fails only after PEER_DETECTION_TIMEOUT_MILLIS. A manager
 * named after a program copied into bin finds that running process and closes it.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nokia.conn.p2p.PNRApp;
import com.nokia.conn.p2p.RendezvousApp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

public class PeerManagerTest {

    @Test
    public void managersWithTheHiddenNamesFindAndStartNothing() throws Exception {
        BasePeerManager[] managers = { new RendezvousPeerManager(), new PhoneNumberRegistryManager(),
            new BTDispatcherPeerManager() };
        for (int i = 0; i < managers.length; i++) {
            // closeP2PPeerProcesses and stopPeerProcess must also return normally when nothing
            // runs.
            assertFalse(managers[i].isPeerRunning());
            managers[i].closeP2PPeerProcesses();
            try {
                managers[i].startPeerProcess();
                fail("a blank program name starts nothing");
            } catch (IOException expected) {
            }
            managers[i].stopPeerProcess();
        }

        // Both peer apps are started, so peers are running while detection is tried.
        RendezvousApp.main(null);
        PNRApp.main(null);
        long start = System.currentTimeMillis();
        try {
            new PhoneNumberRegistryManager().waitUntilServiceIsDetected();
            fail("no peer has the blank name");
        } catch (IOException expected) {
            // The IOException comes only after the full detection timeout has passed.
            assertTrue(System.currentTimeMillis() - start >= BasePeerManager.PEER_DETECTION_TIMEOUT_MILLIS);
        }
    }

    @Test
    public void managerFindsAndClosesItsPeerProcessesInTheBinFolder() throws Exception {
        // The path is resolved against the working directory, where the manager looks for its
        // peer.
        File bin = new File("bin").getAbsoluteFile();
        bin.mkdirs();
        File program = new File(bin, "ncf-test-peer");
        // Copies the system sleep binary under the peer's name so that a real process with that
        // name can run. This needs a host with /bin/sleep.
        Files.copy(new File("/bin/sleep").toPath(), program.toPath(), StandardCopyOption.REPLACE_EXISTING);
        program.setExecutable(true);
        // An instance initializer sets the peerName field that the manager searches for.
        BasePeerManager manager = new BasePeerManager() {
            {
                peerName = "ncf-test-peer";
            }
        };
        // The argument makes it sleep for 60 seconds, long enough to outlast the checks.
        Process peer = new ProcessBuilder(program.getPath(), "60").start();
        try {
            assertTrue(manager.isPeerRunning());
            manager.closeP2PPeerProcesses();
            // waitFor returns once closeP2PPeerProcesses has ended the process.
            peer.waitFor();
            assertFalse(manager.isPeerRunning());
        } finally {
            // Cleans up even when an assertion fails. bin.delete succeeds only if the folder is
            // empty.
            peer.destroy();
            program.delete();
            bin.delete();
        }
    }
}
