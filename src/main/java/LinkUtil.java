/*
 * Opens URLs through the MIDlet's platform request and reads numbered lines from the bundled
 * /links.txt resource. launchUrl fills in placeholders, hands the URL to the platform and then
 * ends the MIDlet. readLink scans the resource byte by byte.
 */
import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

/**
 * Provides operations for engaging external links. 
 */
public final class LinkUtil
{
	public static void launchUrl(String uri)
	{
		try
		{
			MIDlet midlet = App.midlet;

			int escapePos = -1;
			
			// Replace the %lc placeholder.
			if ( (escapePos = uri.indexOf("%lc")) > 0)
			{
				// The test needs a position above zero, so a placeholder at index 0 is left in
				// place.
				String part1 = uri.substring(0, escapePos);
				String part2 = uri.substring(escapePos + 3);

				uri = part1 + Settings.getStoreVersion() + part2;
			}

			// Replace the %pm placeholder with the platform name.
			if ( (escapePos = uri.indexOf("%pm")) > 0)
			{
				String part1 = uri.substring(0, escapePos);
				String part2 = uri.substring(escapePos + 3);
				
				String value = ImeiReader.readPlatformName();
				
				// Only the part before the first slash is kept, so "Name/1.0" becomes "Name".
				if (value.indexOf('/') > 0)
					value = value.substring(0, value.indexOf('/'));
				
				uri = part1 + value + part2;
			}
			
			// Do request.
			midlet.platformRequest(uri);
			
			// The MIDlet is destroyed right after the request, so the app exits whenever
			// platformRequest returns without throwing.
			midlet.notifyDestroyed();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static String readLink(int idx)
	{
		String url = "";
		
		try
		{
			DataInputStream in = new DataInputStream(LinkUtil.class.getResourceAsStream("/links.txt"));
			
			StringBuffer sb = new StringBuffer();
			
			int b = 0;
			// idx drops by one at each line feed and the loop stops once it goes negative, so only
			// the zero-based line idx is gathered.
			while (-1 != (b = in.read()) && idx >= 0)
			{
				// Carriage returns are dropped, so CRLF files read like LF files.
				if (13 == b)
					continue;
				else if (10 == b)
					idx--;
				else
				{
					// Bytes from 0xC0 up get 848 added, so 0xC0 becomes char 0x410; lower bytes
					// pass through unchanged.
					if (0 == idx)
						sb.append((char)(b < 0xC0 ? b : b + 848));
				}
			}	
			
			in.close();
			
			url = sb.toString();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return url;
	}
}
