/*
 * Activity subclass with no members; subclasses get plain Activity behaviour.
 */
package com.cc.clean.etso.cache.comm;

import android.app.Activity;

public class BaseActivity extends Activity {
}
