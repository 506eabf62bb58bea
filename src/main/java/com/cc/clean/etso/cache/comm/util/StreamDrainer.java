package com.cc.clean.etso.cache.comm.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Thread that reads a stream to its end, discarding the input,
 * and then closes the stream.
 */
public final class StreamDrainer extends Thread
{
	InputStream inputStream;
	String label;
	
	StreamDrainer(InputStream in, String lbl)
	{
		this.inputStream = in;
		this.label = lbl;
	}
	
	@Override
	public final void run()
	{
		try
		{
			BufferedReader br = new BufferedReader( new InputStreamReader( this.inputStream ) );
	
			while ( br.readLine() != null ) {}
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}
		finally
		{
			// close the stream before the thread ends
			try
			{
				if ( this.inputStream == null )
					return;

				this.inputStream.close();
			}
			catch (Exception e)
			{
			}
		}
	}
}
