package b4j.udxlog_win;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4j.objects.Form;
import javafx.application.Platform;
import javafx.stage.Stage;

/**
 * Starts the program once per test JVM as the user does (main.app's start on the JavaFX thread), with user.home
 * in a fresh temporary folder, and runs test steps on the JavaFX thread.
 */
final class App {
	static Path home;

	static synchronized void start() throws Exception {
		// Later calls return at once, so all test classes share one program and one home folder.
		if (home != null)
			return;
		home = Files.createTempDirectory("udxhome");
		// Set before the program starts, so whatever it derives from user.home lands in the
		// temporary folder.
		System.setProperty("user.home", home.toString());
		Platform.startup(() -> {
		});
		// Otherwise closing the last window would end the JavaFX thread for later tests.
		Platform.setImplicitExit(false);
		fx(() -> {
			// what main.app.start does with the primary stage
			main.initializeProcessGlobals();
			Form form = new Form();
			form.stage = new Stage();
			form.Initialize(main.ba, "mainform", 820, 640);
			main._appstart(form, new String[0]);
			return null;
		});
	}

	/** Runs the step on the JavaFX thread and returns its result. */
	static <T> T fx(Callable<T> step) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<T>();
		Platform.runLater(() -> {
			try {
				f.complete(step.call());
			} catch (Throwable t) {
				f.completeExceptionally(t);
			}
		});
		// A hanging step fails after 20 seconds with a TimeoutException instead of blocking the
		// run.
		return f.get(20, TimeUnit.SECONDS);
	}

	/** Waits (letting the JavaFX thread run) until the condition, checked on the JavaFX thread, holds. */
	static void until(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!fx(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for: " + what);
			Thread.sleep(50);
		}
	}

	/** Starts the stand-in server (stubs/servers, in the unnamed package) on a free port and points http.standin at it. */
	static HttpServer standin() throws Exception {
		// Port 0 lets the system choose a free port; the real port is read back from the address.
		HttpServer s = (HttpServer) Class.forName("StandinServer").getMethod("start", int.class, Path.class).invoke(null, 0, Path.of("stubs/servers"));
		System.setProperty("http.standin", "http://127.0.0.1:" + s.getAddress().getPort());
		return s;
	}

	/** The service folder of the program (starter._pfad_service). */
	static Path service() {
		return Path.of(starter._pfad_service);
	}
}
