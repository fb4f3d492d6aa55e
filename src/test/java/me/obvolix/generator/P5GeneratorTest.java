/*
 * Runs the p5 generator against a local GitHubStub and checks the sketch folder it writes. The
 * stub serves a fake release folder on a free port, and the generator reaches it through the
 * p5.api and p5.download system properties. The asserts then check which libraries were fetched
 * and which are linked in index.html.
 */
package me.obvolix.generator;

import com.sun.net.httpserver.HttpServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import stubs.GitHubStub;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class P5GeneratorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void fetchesLatestReleaseAndWritesSketch() throws Exception {
        // The folder name v9.9.9 becomes the tag the stub reports as latest, and each file's text
        // names its library and release so that downloads can be matched exactly.
        File release = tmp.newFolder("releases", "v9.9.9");
        for (String lib : new String[]{"p5", "p5.dom", "p5.sound"}) {
            Files.write(new File(release, lib + ".min.js").toPath(), (lib + " of v9.9.9").getBytes());
        }
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = GitHubStub.start(0, release.getParentFile());
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("p5.api", base + "/repos/processing/p5.js/releases/latest");
        System.setProperty("p5.download", base + "/processing/p5.js/releases/download/");
        File dir = new File(tmp.getRoot(), "sketch");
        try {
            Generator.main(new String[]{"--lang", "p5", "--dir", dir.getPath(), "--dom", "true"});
        } finally {
            server.stop(0);
        }

        assertEquals("p5 of v9.9.9", read(new File(dir, "libraries/p5.min.js")));
        assertEquals("p5.dom of v9.9.9", read(new File(dir, "libraries/p5.dom.min.js")));
        // Only --dom true was passed, so the sound library must be neither downloaded nor
        // referenced in the page.
        assertFalse(new File(dir, "libraries/p5.sound.min.js").exists());
        assertTrue(read(new File(dir, "sketch.js")).contains("createCanvas("));
        String index = read(new File(dir, "index.html"));
        assertTrue(index.contains("<title>p5 project</title>"));
        assertTrue(index.contains("libraries/p5.dom.min.js"));
        assertFalse(index.contains("libraries/p5.sound.min.js"));
    }
}
