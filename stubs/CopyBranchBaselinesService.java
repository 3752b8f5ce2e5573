// Stand-in for the 'Copy Branch Baselines' service, for running the client on this machine.
// Baselines are plain files: <folder>/<AppName>/<branch>/<files>.
// Start: java -cp target/copy-branch-baselines-1.0.jar stubs/CopyBranchBaselinesService.java PORT FOLDER
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.json.JSONObject;

/**
 * Answers each posted JSON command with the status returned by copy, which copies a branch
 * folder's files under the given root. It gives 400 without AppName or SourceBranch, 404 for a
 * missing source folder, 500 on any exception, and otherwise 200.
 */
public class CopyBranchBaselinesService {
	public static void main(String[] args) throws Exception {
		Path root = Path.of(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			int status;
			try {
				status = copy(root, new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")));
			} catch (Exception e) {
				e.printStackTrace();
				status = 500;
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		System.out.println("Serving " + root + " on port " + args[0]);
	}

	static int copy(Path root, JSONObject command) throws Exception {
		if (!command.has("AppName") || !command.has("SourceBranch")) {
			return 400;
		}
		Path app = root.resolve(command.getString("AppName"));
		Path source = app.resolve(command.getString("SourceBranch"));
		if (!Files.isDirectory(source)) {
			return 404;
		}
		Path target = app.resolve(command.optString("TargetBranch", "default"));
		Files.createDirectories(target);
		List<Path> files = list(source);
		Path inherited = app.resolve("default");
		if (command.optBoolean("CopyAll") && Files.isDirectory(inherited)) {
			// Files the source branch inherits from the default branch: those it does not hold itself.
			for (Path file : list(inherited)) {
				if (!Files.exists(source.resolve(file.getFileName()))) {
					files.add(file);
				}
			}
		}
		for (Path file : files) {
			Path to = target.resolve(file.getFileName());
			if (command.optBoolean("OverwriteChanges") || !Files.exists(to)) {
				Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		if (command.optBoolean("DeleteSourceBranch")) {
			try (Stream<Path> paths = Files.walk(source)) {
				for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
					Files.delete(path);
				}
			}
		}
		return 200;
	}

	static List<Path> list(Path folder) throws Exception {
		try (Stream<Path> files = Files.list(folder)) {
			return files.collect(Collectors.toCollection(ArrayList::new));
		}
	}
}
