package com.cc.clean.etso.cache.comm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InstalledPackages {
	
	public static Set<String> getProtectedPackages(){
		Set<String> sets = new HashSet<String>();
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		
		return sets;
	}
	
	public static Set<String> getUserInstalledPackages(Context context){
		Set<String> sets = new HashSet<String>();
		try {
	         PackageManager packageManager = context.getPackageManager();
	         List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
	         int len = installedPackages.size();
	         ArrayList<String> list = StringLists.getLongList();
	         for (int i = 0; i < len; i++) {
	             ApplicationInfo ai = installedPackages.get(i).applicationInfo;
	             // system apps that are not in the list
	             if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
	            	 if(!list.contains(ai.packageName)){
	            		 sets.add(ai.packageName);
	            	 }
	            }
	         }
		 }catch (Exception e) {
	     }
		return sets;
	}

	public static Set<String> getExcludedPackages(){
		Set<String> sets = new HashSet<String>();
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		sets.add(StringDecoder.decode(""));
		
		return sets;
	}
	
}
