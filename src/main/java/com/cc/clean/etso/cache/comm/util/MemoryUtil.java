/*
 * Reports memory sizes in bytes. getTotalMemory reads the total from the first line of a system
 * text file and falls back to DeviceInfoUtils when that fails. getAvailMemory comes from
 * ActivityManager, and getProcessPss gives one process's PSS.
 */
package com.cc.clean.etso.cache.comm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.man.SonicApplication;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryUtil {

  public static long getTotalMemory(){
    long total = 0;
    try (FileReader fileReader = new FileReader(StringDecoder.decode(""))) {
      BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
      String line = bufferedReader.readLine();
      String[] parts = line.split("");
      // The second field is taken as kilobytes. Example: 3900000 becomes 3993600000 bytes. Any
      // parse or read failure leaves total at 0, which triggers the fallback below.
      total = Long.parseLong(parts[1]) * 1024;
      bufferedReader.close();
      fileReader.close();
    } catch (Exception e) {
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    if (total <= 0) {
      total = DeviceInfoUtils.getTotalMemory(SonicApplication.appContext);
    }
    return total;
  }

  public static long getAvailMemory(Context context) {

    ActivityManager am =(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(outInfo);
    return outInfo.availMem;
  }

  public static long getProcessPss(Context context,int pid){
    ActivityManager am =(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    Debug.MemoryInfo[] dm = am.getProcessMemoryInfo(new int [] {
        pid
    });
    // getTotalPss is in kilobytes, so multiplying by 1024 gives bytes; 0 is returned when no info
    // comes back.
    return  (dm!=null&&dm.length>0)? (dm[0].getTotalPss()*1024):0;
  }
}
