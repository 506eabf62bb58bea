/*
 * Carries a task's outcome, either a count or one list of content, tagged with a numeric type that
 * tells callers which field is filled. The count constructor leaves both lists null, and the list
 * constructor leaves the count at zero.
 */
package com.cc.clean.etso.cache.comm.data;

import com.cc.clean.etso.cache.comm.bean.RunningProcessBean;

import java.util.ArrayList;
import java.util.List;

public class TaskResult {

    List<RunningProcessBean> processes;
    List<String> names;
    private int count = 0;
    private String message = "";
    private boolean ready = false;
    int type = 0;

    public TaskResult(int count, int type) {
        this.count = count;
        this.type = type;
    }

    /**
     * Type 1 copies the content into processes and type 3 copies it into names. Any other type,
     * such as 2, stores only the type and leaves both lists null.
     */
    public TaskResult(List content, int type) {
        switch (type) {
            case 1:
                // Because this is a copy, later changes to the caller's list do not reach this
                // result.
                this.processes = new ArrayList<RunningProcessBean>(content);
                break;
            case 3:
                this.names = new ArrayList<String>(content);
                break;
        }
        this.type = type;
    }

    final public String getMessage() {
        return message;
    }

    final public List<RunningProcessBean> getProcesses() {
        return processes;
    }

    final public int getType() {
        return type;
    }

    final public int getCount() {
        return count;
    }

    final public List<String> getNames(){
        return names;
    }

    final public boolean getReady(){
        return ready;
    }
}
