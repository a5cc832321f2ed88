package com.sydeno.apk;

import static com.sydeno.apk.Screens.titles;
import static com.sydeno.apk.Screens.waitFor;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the app in its host: Robolectric launches the manifest's LAUNCHER activity with its url
 * pointed at a 127.0.0.1 server that serves stubs/content/, and prints the rows that it shows.
 * Not a test: run it with mvn test -Dtest=Start (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        try (LocalServer server = new LocalServer()) {
            for (File file : new File("stubs/content").listFiles()) {
                server.put("/" + file.getName(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            ActivityController<MainVd> controller = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(MainVd.class), launch);
            controller.get().url = server.url("/game.php");
            MainVd screen = controller.setup().get();
            waitFor(() -> screen.adapter != null);
            System.out.println(screen.getClass().getSimpleName() + " shows " + titles(screen.recyclerView).size() + " rows:");
            for (String title : titles(screen.recyclerView)) {
                System.out.println("  " + title);
            }
        }
    }
}
