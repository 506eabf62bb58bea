/*
 * Estimates a small CPU frequency figure by reading numeric text from files. getCpuFreq first
 * tries a path remembered in preferences, then scans two directory trees, then a fixed list of
 * candidate files. The first source giving a positive number is scaled down and its path is stored
 * in SonicApplication.cpuFreqPath and in preferences for next time. During scans, any path stored
 * as a value in the separate cache preferences is skipped. Results at or above 125, or below 0,
 * are reported as 0.
 */
package com.cc.clean.etso.cache.comm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.man.SonicApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public final class CpuFreqUtil {
  /**
   * Walks the children of parentPath in name order. For each directory whose name starts with
   * prefix, it reads its checkPath file, skips excluded contents, and then reads the freqPath
   * file. The first positive integer found is scaled, saved and returned. Example: 1800000 becomes
   * 18 after five divisions by ten.
   */
  private static int scanCpuFreqDirs(String parentPath,String prefix,String checkPath, String freqPath, Context context){
    int result = 0;
    try{
      File cpufile = new File(parentPath);
      if (cpufile.exists()) {

        File[] files = cpufile.listFiles();
        Arrays.sort(files);
        for (File f  : files) {
          if(f.isDirectory() && f.getName().startsWith(prefix)) {
           
            File checkfile = new File(f.getAbsolutePath()+File.separator+checkPath);
            if(checkfile.exists()) {
              String csstr = readFile(checkfile.getAbsolutePath());
              // skip entries whose content is excluded
              if ((csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.equalsIgnoreCase("")) ||
                  (csstr.startsWith(StringDecoder.decode(""))) ||
                  (csstr.equalsIgnoreCase(""))||
                  (csstr.equalsIgnoreCase(""))||
                  (csstr.equalsIgnoreCase(""))||
                  (csstr.contains(StringDecoder.decode(""))) ||
                  (csstr.contains(StringDecoder.decode("")))) {

                continue;
              }
              File freqfile = new File(f.getAbsolutePath()+File.separator+freqPath);
              if(freqfile.exists()) {
                if(!isSavedPath(freqfile.getAbsolutePath(),context)){
                  String str = readFile(freqfile.getAbsolutePath());
                  if (isNumeric(str.trim())) {
                    if(Integer.parseInt(str.trim())>0){
                      result = Integer.parseInt(str.trim());
                      // scale the raw reading down to at most three digits
                      while(result>100) {
                        result = result/10;
                      }
                      // The path is stored both in the static field and in preferences, so the
                      // next getCpuFreq call reads it directly.
                      SonicApplication.cpuFreqPath = freqfile.getAbsolutePath();
                      getPrefs(context).edit().
                        putString(StringDecoder.decode(""),SonicApplication.cpuFreqPath)
                        .commit();
                      return result;
                    }
                  }
                }
              }

            }
          }
        }

      }

    } catch (Exception e) {
      // unreadable entries are ignored
    }
    // Any exception during the scan, such as an unlistable directory, ends it with 0.
    return result;
  }

  /**
   * Returns the scaled value of the first unsaved numeric path in the list and stores that path.
   */
  private static int scanFreqList(ArrayList<String> list,Context context){

    for(String s : list) {

      if (isSavedPath(s,context)) {
        continue;
      }
      String str = readFile(s);
      if (isNumeric(str.trim())) {
        int temp = Integer.parseInt(str.trim());
        if(temp>0) {
          // Scaling brings the value to at most 100, then doubles it until it is above 20.
          // Example: 1 goes through 2, 4, 8, 16 to 32; 2400000 gives 24 and is not doubled.
          while(temp>100) {
            temp = temp/10;
          }
          while(temp <=20){
            temp *=2;
          }
          SonicApplication.cpuFreqPath = s;
          getPrefs(context).edit().
            putString(StringDecoder.decode(""),SonicApplication.cpuFreqPath)
            .commit();
          return temp;
        }
      }
    }
    return 0;
  }

  public static  SharedPreferences getPrefs(Context context){
    return context.getSharedPreferences(StringDecoder.decode(""),Context.MODE_PRIVATE);
  }

  /**
   * Each line is returned followed by "\n", which is why callers trim before the numeric check. A
   * missing or unreadable file gives an empty string.
   */
  public static String readFile(String path){
    StringBuffer sb = new StringBuffer();
    File file = new File(path);
    if(file.exists()) {
      BufferedReader br;
      try {
        br = new BufferedReader(new FileReader(new File(path)));
        String tmp = "";
        while ((tmp = br.readLine()) != null) {
          sb.append(tmp + "\n");
        }
        br.close();
      } catch(IOException ie) {}
    }
    return sb.toString();
  }

  /**
   * True when any value in the cache preferences equals path, whatever its key.
   */
  private static boolean isSavedPath(String path,Context context) {
    SharedPreferences sp = getCachePrefs(context);
    Map<String,?> map = sp.getAll();
    boolean ret = false;
    if(map!=null) {
      if (map.containsValue(path)) {
        ret = true;
      }
    }
    return ret;
  }

  public static  SharedPreferences getCachePrefs(Context context){
    return context.getSharedPreferences(StringDecoder.decode(""),Context.MODE_PRIVATE);
  }


  public static final boolean isNumeric(String str) {
    boolean ret = false;
    // Empty or null input is reported as non-numeric without running the pattern.
    if(!TextUtils.isEmpty(str)) {
      ret = str.matches(StringDecoder.decode(""));
    }
    return ret;
  }


  public static int getCpuFreq(Context context){
    int result = 0;
    String savedPath = "";
    try {
      // A non-string value under that key throws ClassCastException, which leaves savedPath empty
      // so the scans run.
      savedPath = getPrefs(context).getString(StringDecoder.decode(""),"");
    } catch (ClassCastException e) {
    }
    SonicApplication.cpuFreqPath = savedPath;
    if(!TextUtils.isEmpty(SonicApplication.cpuFreqPath)) {
      String str = readFile(SonicApplication.cpuFreqPath);


      if (isNumeric(str.trim())) {
        int temp = Integer.parseInt(str.trim());
        // Example: 1200000 scales to 12, then doubles once to 24. The temp > 0 test stops the
        // doubling loop from spinning forever on a reading of 0.
        while(temp>100) {
          temp = temp/10;
        }
        while(temp > 0 && temp <=19){
          temp <<=1;
        }
        result = temp;
      }
    }
    // The fallbacks run in a fixed order: the two directory scans (each returns early on success),
    // then the candidate list.
    if(result<=0) {
      result = scanCpuFreqDirs(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),context);
      if(result>0){
        return result;
      }
      result = scanCpuFreqDirs(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),context);
      if(result>0){
        return result;
      }
      ArrayList<String> freqsource = new ArrayList<String>();
      freqsource.add(StringDecoder.decode(""));
      freqsource.add(StringDecoder.decode(""));
      freqsource.add(StringDecoder.decode(""));
      freqsource.add(StringDecoder.decode(""));
      freqsource.add(StringDecoder.decode(""));
      freqsource.add(StringDecoder.decode(""));
      freqsource.add(StringDecoder.decode(""));
      freqsource.add(StringDecoder.decode(""));
      freqsource.add(StringDecoder.decode(""));
      freqsource.add(StringDecoder.decode(""));
      freqsource.add(StringDecoder.decode(""));

      // cpuFreqPath still holds the remembered path here, because the scans only change it on
      // success. With no remembered path the candidate list is scanned; otherwise the list is
      // scanned only when that path reads as a number that scales to 0.
      if(TextUtils.isEmpty(SonicApplication.cpuFreqPath)) {
        result = scanFreqList(freqsource,context);
      }
      else {
        String str = readFile(SonicApplication.cpuFreqPath);
        if (isNumeric(str.trim())) {
          int temp = Integer.parseInt(str.trim());
          while(temp>100) {
            temp = temp/10;
          }
          while(temp > 0 && temp <=20){
            temp *=2;
          }
          if(temp>0){
            result = temp;
          }
          else
          {
            result = scanFreqList(freqsource,context);
          }
        }
      }
    }

    // Clamps the result so callers only see values from 0 to 124.
    if((result<0)||(result>=125)){
      result = 0;
    }

    return result;
  }
}
