package com.cc.clean.etso.cache.comm.util;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionUtil
{
	/**
	 * Calls no-argument method which returns a <i><b>String</b></i> and discards any
	 * potential exceptions in favor of providing an empty String.
	 * @param obj - the object containing the target method.
	 * @return The string returned by the method if there was no exception, a blank string otherwise.
	 */
	public static String callStringGetter(Object obj)
	{
		String result = "";
		
		try
		{
			Method method = obj.getClass().getMethod(StringDecoder.decode(""));
			result = (String) method.invoke(obj);
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
}
