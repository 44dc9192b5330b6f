/*
 * Builds two network namespaces linked by a veth pair and starts one SyncJobPeer JVM in each,
 * passing its role, its address and a shared directory. It then waits up to fifteen minutes in all
 * for both peers to exit with status 0, and shows each peer's log on failure. aufraeumen kills the
 * peers and deletes the namespaces; it runs in finally, and from a shutdown hook should the JVM
 * stop first. ip runs one iproute2 command and throws if the command fails.
 */
package name.torverex.schlaraffen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Wi-Fi sync of two devices: two instances of the app (SyncJobPeer), each in its own JVM inside a network namespace
 * this test makes (one veth pair, 10.77.0.1/30 and 10.77.0.2/30), so the subnet scan reaches nothing else. Needs root
 * and iproute2.
 */
public class SyncJobTest {
    private static final String[] IP = {"10.77.0.1", "10.77.0.2"};
    /**
     * The process id in the names keeps concurrent runs from sharing a namespace.
     */
    private final String[] ns = {"schl" + ProcessHandle.current().pid() + "a", "schl" + ProcessHandle.current().pid() + "b"};
    private final List<Process> peers = new ArrayList<>();

    @Test
    public void zweiGeraeteGleichenEinritteAb() throws Exception {
        File dir = Files.createTempDirectory("sync").toFile();
        Thread cleanup = new Thread(this::aufraeumen);
        Runtime.getRuntime().addShutdownHook(cleanup);
        try {
            ip("netns", "add", ns[0]);
            ip("netns", "add", ns[1]);
            // Both veth ends are named sync0, and each is created directly inside its own
            // namespace.
            ip("link", "add", "sync0", "netns", ns[0], "type", "veth", "peer", "name", "sync0", "netns", ns[1]);
            for (int i = 0; i < 2; i++) {
                ip("-n", ns[i], "addr", "add", IP[i] + "/30", "dev", "sync0");
                ip("-n", ns[i], "link", "set", "lo", "up");
                ip("-n", ns[i], "link", "set", "sync0", "up");
                // The checks reduce the ip output to interface names, IPv4 addresses and route
                // prefixes. They expect exactly lo and sync0, the loopback address plus the /30
                // address, and the single /30 route.
                assertEquals("lo sync0", ip("-n", ns[i], "-o", "link", "show").replaceAll("(?m)^\\d+: ([^:@]+)\\S*.*$", "$1")
                        .trim().replace('\n', ' '));
                assertEquals("127.0.0.1/8 " + IP[i] + "/30", ip("-n", ns[i], "-4", "-o", "addr", "show")
                        .replaceAll("(?m)^.* inet (\\S+) .*$", "$1").trim().replace('\n', ' '));
                assertEquals("10.77.0.0/30", ip("-n", ns[i], "-4", "route", "show").replaceAll(" .*", "").trim());
            }
            for (int i = 0; i < 2; i++) {
                peers.add(new ProcessBuilder("ip", "netns", "exec", ns[i],
                        System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                        "-Drobolectric.usePreinstrumentedJars=false",
                        "-Dschlaraffen.web=" + System.getProperty("schlaraffen.web", "http://127.0.0.1:9"),
                        "-Dsync.rolle=" + "AB".charAt(i), "-Dsync.ip=" + IP[i], "-Dsync.dir=" + dir,
                        SyncJobPeer.class.getName())
                        .redirectErrorStream(true).redirectOutput(new File(dir, "AB".charAt(i) + ".log")).start());
            }
            // Both peers share one deadline: the second wait gets only the time that is left,
            // clamped at zero.
            long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(15);
            for (int i = 0; i < 2; i++) {
                Process p = peers.get(i);
                boolean done = p.waitFor(Math.max(0, end - System.nanoTime()), TimeUnit.NANOSECONDS);
                String log = Files.readString(new File(dir, "AB".charAt(i) + ".log").toPath());
                // On timeout the actual value is -1, so the assert fails and its message carries
                // the peer's log.
                assertEquals("device " + "AB".charAt(i) + (done ? "" : " timed out") + ":\n" + log, 0, done ? p.exitValue() : -1);
            }
        } finally {
            aufraeumen();
            Runtime.getRuntime().removeShutdownHook(cleanup);
            // The plain files are deleted first, then the directory itself.
            for (File f : dir.listFiles()) f.delete();
            dir.delete();
        }
    }

    /**
     * The method is synchronized because both the finally block and the shutdown hook may call it.
     * Peers are killed and then awaited up to ten seconds each before the namespaces are deleted;
     * a failed delete, such as for a namespace that was never created, is ignored.
     */
    private synchronized void aufraeumen() {
        for (Process p : peers) {
            p.destroyForcibly();
        }
        for (Process p : peers) {
            try {
                p.waitFor(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }
        for (String n : ns) {
            try {
                ip("netns", "del", n);
            } catch (Exception ignored) {
            }
        }
    }

    private static String ip(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(args));
        cmd.add(0, "ip");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The output is read to its end before waiting, so the command cannot block on a full
        // pipe. A timeout or a non-zero exit throws with the command and its output.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(20, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IllegalStateException(cmd + ": " + out);
        }
        return out;
    }
}
