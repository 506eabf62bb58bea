/*
 * Orders RunningProcessBean objects by getMemory() in descending order, so a sorted list starts
 * with the process using the most memory.
 */
package com.cc.clean.etso.cache.comm.util;

import com.cc.clean.etso.cache.comm.bean.RunningProcessBean;

import java.util.Comparator;

public class RunningProcessComparator implements Comparator {

	public RunningProcessComparator() {
	}

	/**
	 * For memories 300 and 100 this returns -1, placing 300 first. Equal memories return 0.
	 */
	public int compareRunningProcesses(RunningProcessBean rpt1,
			RunningProcessBean rpt2) {
		if (rpt1.getMemory() > rpt2.getMemory()) {
			return -1;
		} else if (rpt1.getMemory() < rpt2.getMemory()) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int compare(Object first, Object second) {
		return compareRunningProcesses((RunningProcessBean) first, (RunningProcessBean) second);
	}
	
}
