/*
 * Gives a single shared instance that runs a shell command and converts its first tab-separated
 * number into bytes, and that reads the text of a zip file's first entry.
 */
package com.cc.clean.etso.cache.comm.util;

import android.text.TextUtils;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class SystemInfoReader {
  String label = StringDecoder.decode("");
  private static SystemInfoReader instance;

  /**
   * Lazily creates the shared instance on the first call.
   */
  public static SystemInfoReader getInstance() {
    if (instance == null) {
      instance = new SystemInfoReader();
    }
    return instance;
  }

  /**
   * Runs the command, reads all of its standard output, and parses the text before the first tab
   * as a long. An IOException leaves the result at 0. A non-numeric field throws
   * NumberFormatException to the caller. The process is destroyed in every case.
   */
  private long readCommandLong(String cmd) {
    long value = 0;
    Process process = null;
    try {
      process = Runtime.getRuntime().exec(StringDecoder.decode("") + cmd);
      ByteArrayOutputStream bao = new ByteArrayOutputStream();
      InputStream is = process.getInputStream();
      int read = -1;
      byte[] buffer = new byte[1024];

      while ((read = is.read(buffer)) != -1) {
        bao.write(buffer, 0, read);
      }
      bao.flush();

      String data = new String(bao.toByteArray());
      if (!TextUtils.isEmpty(data)) {
        String[] arr = data.split("\t");
        if (arr != null && arr.length > 0) {
          value = Long.parseLong(arr[0]);
        }
      }
    } catch (IOException e) {
    } finally {
      if (process != null) {
        process.destroy();
      }
    }
    return value;
  }

  /**
   * Reads only the first entry of the zip and decodes it with the platform default charset. If an
   * IOException occurs, the initial default string is returned instead.
   */
  private String readZipEntryText(String path) {
    String data = StringDecoder.decode("");
    ZipInputStream zis = null;
    try {
      zis = new ZipInputStream(new FileInputStream(new File(path)));
      zis.getNextEntry();
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      int count;
      byte[] buffer = new byte[1024];
      while ((count = zis.read(buffer)) != -1) {
        baos.write(buffer, 0, count);
      }
      baos.flush();
      baos.close();
      data = baos.toString();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if(zis!=null){
        try {
          zis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return data;
  }

  String readZipContent(String path) {
    return readZipEntryText(path);
  }

  /**
   * Multiplies the command's number by 1024, so an output such as "2048\t..." yields 2097152. Any
   * exception, including a parse failure, leaves total at 0. The method is synchronized, so
   * commands issued through the shared instance run one at a time.
   */
  public synchronized long getSizeInBytes(String cmd) {
    long total = 0;
    try {
      total = readCommandLong(cmd);
      total = total * 1024;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return total;
  }
}
