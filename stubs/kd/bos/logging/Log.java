// Stand-in for the platform's logger: writes to standard error.
package kd.bos.logging;

public class Log {
    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void info(String message, Object... args) {
        System.err.println("INFO " + name + " " + String.format(message, args));
    }

    public void error(String message, Throwable e) {
        System.err.println("ERROR " + name + " " + message + ": " + e);
    }
}
