package dordara.cmbictrigger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;
import standin.UpdateServer;

/**
 * Runs the plug-in in the stand-in server, started on the first console line with a config.yml
 * that points the update check at the update-server stand-in, and reads what it prints.
 */
abstract class StandInTest {

	static final File FILES = new File("files.json");
	static HttpServer updates;

	StandInServer server;
	MtpCmbICTriggerCommand plugin;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream console;

	@BeforeAll
	static void serveUpdates() throws IOException {
		files("CmB-ICTrigger v0.1", "CmB-ICTrigger v0.3 (beta)");
		updates = UpdateServer.start(0, FILES);
	}

	@AfterAll
	static void stopUpdates() {
		updates.stop(0);
	}

	/** The update-server stand-in's entries for this plug-in's project 77724, in this order. */
	static void files(String... names) throws IOException {
		StringBuilder json = new StringBuilder("[{\"projectId\":1,\"name\":\"other\",\"releaseType\":\"release\",\"gameVersion\":\"CB\"}");
		for (String name : names) {
			json.append(",{\"projectId\":77724,\"name\":\"").append(name)
					.append("\",\"releaseType\":\"beta\",\"gameVersion\":\"CB 1.7.9-R0.2\"}");
		}
		write(FILES, json + "]");
	}

	static void write(File file, String text) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	@BeforeEach
	void freshPlugins() throws IOException {
		delete(new File("plugins"));
		write(new File("plugins/CmB-ICTrigger/config.yml"),
				"Config:\n  UpdateHost: http://127.0.0.1:" + updates.getAddress().getPort() + "\n");
		console = System.out;
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void restoreConsole() {
		System.setOut(console);
	}

	/** Runs console lines, starting the server first if need be, and gives what was printed. */
	String run(String... lines) throws Exception {
		int from = out.size();
		if (server == null) {
			server = new StandInServer();
			plugin = (MtpCmbICTriggerCommand) server.enable(
					new File(MtpCmbICTriggerCommand.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		for (String line : lines) {
			server.run(line);
		}
		return new String(out.toByteArray(), from, out.size() - from, StandardCharsets.UTF_8);
	}

	/** The data value of the block at x y z in world. */
	String data(int x, int y, int z) throws Exception {
		return run("look world " + x + " " + y + " " + z).split(" ")[2];
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
