package com.cc.clean.etso.cache.comm.util;

public class TimeUtil {
	
	public static long[] splitHoursMinutes(long timeDeltaIn_ms)
	{
		long[] result = new long[2];
        
        long hours = timeDeltaIn_ms / 3600000; // 1 hour = 3600000 ms
        
        timeDeltaIn_ms %= 3600000; // remove the hours
        
        long minutes = (timeDeltaIn_ms + 59999) / 60000; // 60 000 ms in a minute
 
        result[0] = hours;
        result[1] = minutes;
	
		return result;
	}
}
