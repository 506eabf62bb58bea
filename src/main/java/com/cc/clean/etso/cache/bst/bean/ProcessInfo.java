/*
 * Holds one listed process or service: pid, label, package name, memory, and the important and
 * selected flags set by the scans. Entries are created empty and filled through setters, and the
 * defaults stand for fields never set.
 */
package com.cc.clean.etso.cache.bst.bean;

import java.io.Serializable;

/**
 * 
 * 进程的一些基本信息，包括包名，内存等、、、
 * 
 */
public class ProcessInfo implements Serializable{
    
    
    public void setPid(int pid) {
        this.pid = pid;
    }
    
    public void setMemory(long memory) {
       this.memory = memory;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }

    /** 应用程序ID**/
    int pid =-1;
    /** 应用程序名称**/
    String label = "";
    /** 应用程序包名**/
    String packageName = "";
    /** 应用程序占用内存**/
    long memory = 0l;
    
    float cpuUsage = 0;
    
    /** 应用程序是否重要**/
    boolean important = false;
    /** 应用程序是否被选中**/
    boolean selected = false;
    
    public long startTime = 0l;
    
    public long endTime = 0l;

    /** 应用程序是否被标记**/
    boolean flagged = false;
    
    public void setImportant(boolean important) {
        this.important = important;
    }
    
    public boolean isImportant() {
        return important;
    }

    public void setPackageName(String packageName ){
        this.packageName = packageName;
    }

    /**
     * Set to true by the scans when the package is in the user whitelist and not excluded.
     */
    public void setSelected(boolean state){
        this.selected = state;
    }
    
    public boolean isSelected() {
        return this.selected;
    }

    public float getCpuUsage() {
        return cpuUsage;
    }

    public long getMemory(){
        return memory;
    }
    
    public String getLabel(){
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPid(){
        return pid;
    }
    
    /**
     * Gives only the package name and the CPU usage, on two lines.
     */
    public String toString(){
        return "packagename:"+packageName+"\nCpu:"+cpuUsage;
    }
    
}
