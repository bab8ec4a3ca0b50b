package com.nokia.phone.tool.ncf.base.monitor;

/**
 * The framework's event log. Each entry is printed with its level.
 */
public class Monitor {

    public static final int INFO = 0;
    public static final int WARNING = 1;
    public static final int ERROR = 2;
    public static final int TRACE = 3;

    private static final String[] LEVEL_NAMES = { "INFO", "WARNING", "ERROR", "TRACE" };

    private static Monitor instance = new Monitor();

    private Monitor() {
    }

    public static Monitor getInstance() {
        return instance;
    }

    /**
     * Writes an entry to the log.
     *
     * @param level one of INFO, WARNING, ERROR and TRACE
     * @param aliasId alias of the product the entry concerns
     * @param instanceId instance id of the product the entry concerns
     * @param source the part of the framework writing the entry
     * @param title short title of the event
     * @param message description of the event
     */
    public synchronized void writeLog(int level, String aliasId, String instanceId, String source,
            String title, String message) {
        String levelName = level >= 0 && level < LEVEL_NAMES.length ? LEVEL_NAMES[level] : Integer.toString(level);
        System.out.println("[Monitor " + levelName + "] " + source + " | " + title + " | " + message
                + " (alias " + aliasId + ", instance " + instanceId + ")");
    }

    public void writeErrorLog(String aliasId, String instanceId, String source, String title, String message) {
        writeLog(ERROR, aliasId, instanceId, source, title, message);
    }

    public void writeWarningLog(String aliasId, String instanceId, String source, String title, String message) {
        writeLog(WARNING, aliasId, instanceId, source, title, message);
    }

    public void writeTraceLog(String message) {
        writeLog(TRACE, "", "", "", "", message);
    }
}
