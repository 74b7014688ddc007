/*
 * Helpers shared by the tests. config writes the JSON config before a run, and savedConfig reads
 * what the mod saved. run launches the game's Main.run on the commands joined by newlines and
 * returns every printed line. Each run uses a fresh class loader whose parent is the platform
 * loader, so the mod's classes and static state are loaded anew each time; only files in the game
 * directory carry over between runs.
 */
package com.talrarel.jarvispvp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the stand-in launcher on a script of commands, as a player would, in a class loader of
 * its own so that no static state of the mod or the stand-in leaks from one run to the next.
 */
final class Game {
    private Game() {}

    static void config(Path gameDir, String json) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/jarvispvp.json"), json);
    }

    static String savedConfig(Path gameDir) throws IOException {
        return Files.readString(gameDir.resolve("config/jarvispvp.json"));
    }

    static List<String> run(Path gameDir, String... commands) throws Exception {
        // Set before any game class loads, so the launched code finds config/jarvispvp.json under
        // the test's directory. The property is JVM-wide.
        System.setProperty("fabric.gameDir", gameDir.toString());
        // Surefire's test class path when run under Maven, otherwise the JVM's own.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        URL[] urls = Arrays.stream(classPath.split(File.pathSeparator))
                .filter(p -> !p.endsWith("test-classes"))
                .map(p -> {
                    try {
                        return Path.of(p).toUri().toURL();
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                })
                .toArray(URL[]::new);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The platform parent cannot reach the application class path, so the game and mod classes
        // come from this loader alone. Closing it releases the loaded jars.
        try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
            // A static method, hence the null target. A command string holding newlines becomes
            // several commands.
            loader.loadClass("net.minecraft.client.main.Main")
                    .getMethod("run", BufferedReader.class, PrintStream.class)
                    .invoke(null, new BufferedReader(new StringReader(String.join("\n", commands))),
                            new PrintStream(out, true, StandardCharsets.UTF_8));
        }
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    static long count(List<String> lines, String prefix) {
        // Counts lines by prefix rather than exact text, so colour and coordinates can vary.
        return lines.stream().filter(l -> l.startsWith(prefix)).count();
    }
}
