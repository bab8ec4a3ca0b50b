package com.nokia.phone.tool.ncf.core.product.instance.detection.process;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

/**
 * Finds and ends the running processes of a program by its name and the
 * folder it was started from.
 */
public class ProcessDetector {

    private static ProcessDetector instance = new ProcessDetector();

    private ProcessDetector() {
    }

    public static ProcessDetector getInstance() {
        return instance;
    }

    /**
     * @return the ids of the running processes whose program has the name and lies in the folder
     */
    public long[] getProcessesByNameAndExecPath(String name, String execPath) {
        Vector found = findProcesses(name, execPath);
        long[] ids = new long[found.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((ProcessHandle) found.elementAt(i)).pid();
        }
        return ids;
    }

    /**
     * Ends the running processes whose program has the name and lies in the folder.
     */
    public void closeProcessesByNameAndExecPath(String name, String execPath) {
        Vector found = findProcesses(name, execPath);
        for (int i = 0; i < found.size(); i++) {
            ((ProcessHandle) found.elementAt(i)).destroy();
        }
    }

    private Vector findProcesses(String name, String execPath) {
        Vector found = new Vector();
        File folder = new File(execPath).getAbsoluteFile();
        for (Iterator it = ProcessHandle.allProcesses().iterator(); it.hasNext();) {
            ProcessHandle process = (ProcessHandle) it.next();
            String command = process.info().command().orElse(null);
            if (command != null) {
                File program = new File(command);
                if (program.getName().equals(name) && folder.equals(program.getParentFile())) {
                    found.add(process);
                }
            }
        }
        return found;
    }
}
