// Stand-in for a library's background task (obfuscated build): only call, which TitleLoader mode 1 runs.
package app.async;

public interface BackgroundTask {
    Object call() throws Exception;
}
