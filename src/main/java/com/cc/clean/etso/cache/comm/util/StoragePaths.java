/*
 * Holds fixed storage locations and name sets, which are built when the class is first
 * initialized. Three directory strings each join the external storage root, one decoded segment
 * and a trailing separator, while externalRoot keeps the root with no trailing separator. Four
 * public HashSet fields are filled inside the constructors of nested subclasses, so their contents
 * exist as soon as any static member is touched. getScanDirs instead builds a new list on each
 * call. Static fields initialize in textual order, so every decode call in the field initializers
 * and set constructors, and the Environment lookups, run at that moment rather than when each
 * field is first read.
 */
package com.cc.clean.etso.cache.comm.util;

import android.os.Environment;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Only static members are declared and no constructor is written, so the compiler's public
 * no-argument constructor remains and instances carry no state of their own.
 */
public class  StoragePaths{


	/**
	 * Built once: the absolute external storage path, a separator, one decoded segment and another
	 * separator. The trailing separator lets callers append a file name directly, for example
	 * cacheDir + name, without adding one themselves.
	 */
	public static final String cacheDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator;
	/**
	 * Built the same way as cacheDir. Both strings are computed independently from their own
	 * decode calls, so they are equal only if the two decoded segments are equal.
	 */
	public static final String tempDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator;
	/**
	 * Also ends with File.separator. Like the two fields above, it is fixed at class load, so a
	 * later change to the storage root is not reflected here.
	 */
	public static final String thumbDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator;

	/**
	 * Uses getPath rather than getAbsolutePath and adds no trailing separator. Code comparing it
	 * with the three directory strings above must account for both differences.
	 */
	public static final String externalRoot = Environment.getExternalStorageDirectory().getPath();


	/**
	 * The reference is final, but the set itself is a mutable HashSet shared by every caller. Any
	 * add or remove made elsewhere is seen by all later readers.
	 */
	public static final HashSet<String> downloadDirs = new DownloadDirSet();
	/**
	 * Filled by ShortNameSet's constructor during class initialization, so it is never observed
	 * half-built through this field.
	 */
	public static final HashSet<String> shortNames = new ShortNameSet();
	/**
	 * Filled by MediumNameSet's constructor. Like the other sets, lookups use String equality
	 * through HashSet.contains.
	 */
	public static final HashSet<String> mediumNames = new MediumNameSet();
	/**
	 * Constructing LongNameSet here makes its 345 decode calls run as part of initializing
	 * StoragePaths, even if only an unrelated field such as externalRoot is read.
	 */
	public static final HashSet<String> longNames = new LongNameSet();

	/**
	 * A zero-length outer array. Any index into it throws ArrayIndexOutOfBoundsException, while
	 * length checks and loops over it simply see nothing.
	 */
	public static final int[][] emptyIntTable = new int[][]{};
	/**
	 * Starts false and is public and writable from anywhere. It is a plain static, not volatile,
	 * so a write on one thread is only guaranteed visible on another if some other synchronization
	 * links them.
	 */
	public static boolean ready = false;

	/**
	 * Returns a new ArrayList on each call, so callers may add to, remove from or reorder it
	 * without affecting later calls or other callers.
	 */
	public static List<String> getScanDirs(){
		List<String> list = new ArrayList<>();
		// Unlike the static fields, these three decode calls run again on every invocation rather
		// than once at class load.
		list.add(StringDecoder.decode(""));
		list.add(StringDecoder.decode(""));
		list.add(StringDecoder.decode(""));
		// The package name is appended last, so the list always ends with it after the three
		// decoded entries.
		list.add(AppUtils.getPackageName());
		// The list always holds exactly four entries in insertion order. It is not deduplicated,
		// so repeated values would appear more than once.
		return list;
	}


	/**
	 * Subclasses HashSet only so the entries can be added in its constructor. Because it is
	 * package-private, the public field exposes it as a plain HashSet<String>.
	 */
	static final class DownloadDirSet extends HashSet<String>{

		DownloadDirSet(){
			// A failed lookup is swallowed so that StoragePaths still initializes. In that case
			// the set is simply left empty, with no error reported.
			try{
				// Stores the path string from getPath, not the absolute path, and without a
				// trailing separator, so comparisons must match that form.
				add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
			}catch(Exception e){}
		}
	}

	/**
	 * Same pattern as DownloadDirSet: the constructor itself is the only place entries are added.
	 */
	static final class ShortNameSet extends HashSet<String>{
		ShortNameSet(){
			// HashSet drops duplicates, so if any decoded values are equal the set ends up holding
			// fewer entries than the add calls made.
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			// This line completes the thirteen add calls, five plus five plus three, so the set
			// holds at most thirteen names.
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
		}
	}

	/**
	 * Holds a separate group of names. The three sets are independent, so the same string can be
	 * present in more than one of them.
	 */
	static final class MediumNameSet extends HashSet<String>{
		MediumNameSet(){
			// Each add uses the decoded value as-is. No trimming or case folding is done, so
			// lookups must match the exact case and spacing.
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			// Four add calls here after four rows of five give twenty-four in total, so the set
			// holds at most twenty-four entries.
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));

		}
	}

	/**
	 * The largest of the sets. It is built eagerly along with the class, so its full cost is paid
	 * on first access to any StoragePaths member.
	 */
	static final class LongNameSet extends HashSet<String>{
		/**
		 * Starting from the default HashSet capacity, adding this many entries makes the table
		 * resize several times while the constructor runs.
		 */
		LongNameSet(){
			// Each of the sixty-nine rows from here on makes five add calls, giving 345 in all, so
			// the set holds at most 345 distinct names.
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
			// The final row. After the constructor returns, nothing in this class adds to or
			// removes from the set, but any holder of the public reference still can.
			add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));		add(StringDecoder.decode(""));
		}
	}

}
