// Stand-in for the ffmpeg library's task callback.
package common.command.exec.task;

public interface CommandCallback {

    void onProgress(Integer progress);

    void onLog(String log);

    void onFinish(String result);
}
