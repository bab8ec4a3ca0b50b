package com.nokia.phone.tool.ncf.base.util;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Starts and ends one process.
 */
public class ExecProcessStarter {

    private Process process;

    /**
     * Starts the command in the given folder.
     *
     * @param workingDir the folder the process starts in
     * @param command the program and its arguments, separated by spaces
     * @param inheritOutput true to print the process's output with the framework's
     */
    public void startProcess(String workingDir, String command, boolean inheritOutput) throws IOException {
        Vector parts = new Vector();
        StringTokenizer tokenizer = new StringTokenizer(command, " ");
        while (tokenizer.hasMoreTokens()) {
            parts.add(tokenizer.nextToken());
        }
        ProcessBuilder builder = new ProcessBuilder(parts).directory(new File(workingDir));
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
