// Stand-in for the ffmpeg library's task: runs the machine's ffmpeg program with the given arguments.
package common.command.exec.task;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Merges ffmpeg's error output into its standard output and splits each line on carriage returns,
 * so every in-place progress update becomes its own log entry.
 */
public class CommandTask {

    private static final Pattern TIME = Pattern.compile("(Duration: |time=)(\\d+):(\\d+):(\\d+\\.?\\d*)");

    public CommandCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public CommandTask setCallback(CommandCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Runs ffmpeg off the main thread; log, progress (percent) and the exit code come back on the main thread. */
    public CommandTask execute(String... args) {
        new Thread(() -> {
            List<String> command = new ArrayList<>();
            command.add("ffmpeg");
            command.add("-hide_banner");
            command.add("-nostdin");
            for (String arg : args) {
                command.add(arg);
            }
            int exit;
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                double duration = 0;
                String line;
                while ((line = reader.readLine()) != null) {
                    for (String part : line.split("\r")) {
                        main.post(() -> callback.onLog(part));
                        Matcher m = TIME.matcher(part);
                        if (m.find()) {
                            double seconds = Integer.parseInt(m.group(2)) * 3600 + Integer.parseInt(m.group(3)) * 60 + Double.parseDouble(m.group(4));
                            if (m.group(1).startsWith("Duration")) {
                                duration = seconds;
                            } else if (duration > 0) {
                                // Duration 00:01:40.00 is 100 s, so time=00:00:25.00 gives 25;
                                // times past the end stay at 100.
                                int percent = (int) Math.min(100, seconds * 100 / duration);
                                main.post(() -> callback.onProgress(percent));
                            }
                        }
                    }
                }
                exit = process.waitFor();
            } catch (Exception e) {
                main.post(() -> callback.onLog(String.valueOf(e)));
                exit = -1;
            }
            String result = String.valueOf(exit);
            main.post(() -> callback.onFinish(result));
        }).start();
        return this;
    }
}
