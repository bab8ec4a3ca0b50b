package com.nokia.phone.tool.ncf.base.util;

import java.io.File;
import java.io.IOException;

/**
 * Starts and ends one process.
 */
public class ExecProcessStarter {

    private Process process;

    /**
     * Starts the program in the given folder.
     *
     * @param workingDir the folder the process starts in
     * @param command the path of the program
     * @param inheritOutput true to print the process's output with the framework's
     */
    public void startProcess(String workingDir, String command, boolean inheritOutput) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(new String[] { command }).directory(new File(workingDir));
        if (inheritOutput) {
            builder.inheritIO();
        }
        process = builder.start();
    }

    /**
     * Ends the process started last, if it still runs.
     */
    public void shutdownProcess() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
