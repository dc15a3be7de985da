// Stand-in for fr.enoent.videokit (not served): hands the ffmpeg arguments on to the ffmpeg program
// that org.bytedeco's ffmpeg natives ship, and waits for it.
package fr.enoent.videokit;

import org.bytedeco.javacpp.Loader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Videokit {
    private static final Videokit instance = new Videokit();

    public static Videokit getInstance() {
        return instance;
    }

    /** Runs ffmpeg with these arguments to its end; returns its exit code, or -1 when it could not run. */
    public int process(String[] args) {
        List<String> command = new ArrayList<String>(Arrays.asList("-nostdin", "-loglevel", "error"));
        command.addAll(Arrays.asList(args));
        try {
            command.add(0, Loader.load(org.bytedeco.ffmpeg.ffmpeg.class));
            return new ProcessBuilder(command).inheritIO().start().waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
