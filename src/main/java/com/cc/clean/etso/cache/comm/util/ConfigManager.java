/*
 * Loads a bundled data asset into in-memory lookup tables. load copies an asset into the app's
 * files directory when needed, then reads it back through SystemInfoReader as text lines. It fills
 * four sections in order: item rows keyed by package into primaryMap or typeMap, app rows keyed by
 * path into appMap, flag items keyed by name into packageMap, and plain names into nameList. A
 * marker file is created once every section has been read. Parsing holds the instance lock that
 * getLock exposes, and getInstance hands out one shared instance.
 */
package com.cc.clean.etso.cache.comm.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.juk.bean.JunkFlagItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigManager {
  /**
   * Set by whichever instance is built first, whether through getInstance or a direct constructor
   * call.
   */
  private static ConfigManager instance = null;
  private static Object LOCK = new Object();
  private Object lock = new Object();
  boolean loaded = false;
  private Map primaryMap;
  private Map appMap;
  private Map typeMap;
  private Map groupMap;
  private Map extraMap;
  private List nameList;
  private Map packageMap;
  /**
   * Only the first object built becomes the shared instance; later objects get their own empty
   * tables and leave the shared one in place.
   */
  public ConfigManager() {
    if (instance == null) {
      instance = this;
    }
    primaryMap = new ConcurrentHashMap();
    appMap = new ConcurrentHashMap();
    typeMap = new ConcurrentHashMap();
    groupMap = new ConcurrentHashMap();
    extraMap = new ConcurrentHashMap();
    packageMap = new ConcurrentHashMap();
    nameList = new ArrayList();
  }

  /**
   * The class-wide LOCK makes concurrent first calls create a single object.
   */
  public static ConfigManager getInstance() {
    synchronized (LOCK) {
      if (instance == null) {
        instance = new ConfigManager();
      }
    }
    return instance;
  }

  /**
   * Called only for four-field rows; values[0] is ignored and fields 1 to 3 are name, version and
   * path. Rows sharing a path collect in one list in file order.
   */
  private void parseAppRow(String[] values){
    AppPackageInfo app = new AppPackageInfo();
    app.name = values[1];
    app.version = values[2];
    app.path = values[3];
    if(appMap.keySet().contains(app.path)){
      ((List)appMap.get(app.path)).add(app);
    }
    else{
      List list = new ArrayList();
      list.add(app);
      appMap.put(app.path,list);
    }
  }



  /**
   * Expects seven fields: uid, package, name, version, process path (expanded using the package
   * name), sort order and flags. Integer.parseInt throws on a non-numeric field, and load does not
   * catch it. Rows with sort order 1 go to primaryMap and all others to typeMap, each as a
   * per-package list in file order.
   */
  private void parseItemRow(String[] values){
    RunningAppDetail item = new RunningAppDetail();
    item.uid = Integer.parseInt(values[0]);
    item.packageName = values[1];
    item.name = values[2];
    item.versionName = values[3];
    item.processName = AppInfoUtil.expandPathPrefix(values[4], item.packageName);
    if(TextUtils.isEmpty(item.versionName)) {
      item.versionName = StringDecoder.decode("");
    }
    item.sortOrder = Integer.parseInt(values[5]);
    item.flags = Integer.parseInt(values[6]);
    if(item.sortOrder==1){
      if(primaryMap.keySet().contains(item.packageName)){
        ((List)primaryMap.get(item.packageName)).add(item);
      }
      else{
        List list = new ArrayList();
        list.add(item);
        primaryMap.put(item.packageName, list);
      }
    }
    else{
      if(typeMap.keySet().contains(item.packageName)){
        ((List)typeMap.get(item.packageName)).add(item);
      }
      else{
        List list = new ArrayList();
        list.add(item);
        typeMap.put(item.packageName, list);
      }
    }
  }


  /**
   * The whole copy-and-parse runs under lock, so callers that synchronize on getLock() never see
   * half-filled tables.
   */
  public final void load(Context context) {
    synchronized (lock) {
      File dir = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));
      if(!dir.exists()){
        dir.mkdir();
      }
      File gzip = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));
      File deployFlag = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));
      AssetManager as = context.getAssets();
      // The asset is copied again when either the copied file or the marker file is missing or
      // empty.
      if (!gzip.exists() || (gzip.length() <= 0L) || !deployFlag.exists() || (deployFlag.length() <= 0)) {
        try {
          gzip.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
        }
        FileOutputStream outs;
        try {
          outs = new FileOutputStream(gzip);
          InputStream ins = as.open(StringDecoder.decode(""));
          copyStream(ins, outs);
          ins.close();
          outs.close();
          outs.flush();
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      String delimiter = "\n";
      String content = SystemInfoReader.getInstance().readZipContent(gzip.getPath());
      // values[0] must be the first section header; each later header sits right after the
      // previous section's rows.
      String[] values = content.split(delimiter);

      // Clearing first keeps a repeated load from appending duplicate rows to the existing lists.
      primaryMap.clear();
      appMap.clear();
      typeMap.clear();
      groupMap.clear();
      extraMap.clear();
      packageMap.clear();
      nameList.clear();

      // Each section starts with a header line holding its row count.
      long range = 0;
      String[] vals = values[0].split("");
      // If the first two fields don't match the header pattern, range stays 0, the loop below is
      // skipped and the next header is read from values[1].
      if((vals[0].equals(StringDecoder.decode(""))&&(vals[1].equals(StringDecoder.decode(""))))) {
        try {
          range = Long.parseLong(vals[2]);
        }
        catch(Exception e) {
          // A non-numeric count ends the load with the tables already cleared and no marker file
          // written.
          return;
        }
      }
      // Example: a header count of 3 reads rows values[1..3], and end = 4 points at the next
      // header.
      int end = (int) (range + 1);
      for (int i=1; i < end;i++){
        String[] subvalues = values[i].split("");
        if (subvalues.length == 7){
          parseItemRow(subvalues);
        }
      }

      vals = values[end].split("");
      // end = counter + count. For example, a header at index 4 with count 2 reads rows 5 and 6,
      // and the next header is at 7. An unrecognised header leaves end below counter, so no rows
      // are read and the same line is tried as the next header.
      int counter = end + 1;
      if((vals[0].equals(StringDecoder.decode(""))&&(vals[1].equals(StringDecoder.decode(""))))) {
        try {
          end = (int) (counter + Long.parseLong(vals[2]));
        }
        catch(Exception e) {
          return;
        }
      }
      for (;counter < end;counter++) {
          String[] subvalues = values[counter].split("");
          if (subvalues.length == 4){
              parseAppRow(subvalues);
          }
      }

      vals = values[end].split("");
      counter = end + 1;
      if((vals[0].equals(StringDecoder.decode(""))&&(vals[1].equals(StringDecoder.decode(""))))) {
        try {
          end = (int) (counter + Long.parseLong(vals[2]));
        }
        catch(Exception e) {
          return;
        }
      }
      for (; counter < end; counter++) {
        String[] subvalues = values[counter].split("");
        if (subvalues.length == 2) {
          // A later row with the same name replaces the earlier flag item.
          JunkFlagItem item = new JunkFlagItem(subvalues[0],subvalues[1]);
          packageMap.put(item.name,item);
        }
      }

      vals = values[end].split("");
      counter = end + 1;
      if((vals[0].equals(StringDecoder.decode(""))&&(vals[1].equals(StringDecoder.decode(""))))) {
        try {
          end = (int) (counter + Long.parseLong(vals[2]));
        }
        catch(Exception e) {
          return;
        }
      }
      // Every row in the last section is taken, using only its first field, with no field-count
      // check.
      for (;counter < end;counter++) {
        String[] subvalues = values[counter].split("");
        nameList.add(subvalues[0]);
      }
      try {
        // Written only after all four sections parsed without an early return.
        deployFlag.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }

    }
  }

  /**
   * Copies in 1000-byte chunks until read returns 0 or -1. Neither stream is closed here; the
   * caller owns both.
   */
  protected final void copyStream(InputStream in, OutputStream out)
    throws IOException
  {
    byte[] buffer = new byte[1000];
    int num = in.read(buffer);
    while(num > 0)  {
      out.write(buffer, 0, num);
      num = in.read(buffer);
    }
  }




  public final List getNameList() {
    return nameList;
  }

  public final Map getPrimaryMap() {
    return primaryMap;
  }

  public final Map getAppMap() {
    return appMap;
  }

  /**
   * The returned maps and list are live; a later load clears and refills them in place, so readers
   * should hold this lock while iterating.
   */
  public final Object getLock() {
    return lock;
  }

  public final Map getPackageMap() {
    return packageMap;
  }
}
