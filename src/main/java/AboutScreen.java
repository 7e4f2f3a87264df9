/*
 * Builds the about form from Config: an optional logo, the about text, then the about info. The
 * first "http:/" reference in the info is cut out and shown in bold between two normal-font parts.
 * The left command opens the configured homepage through LinkUtil, and any other command goes to
 * the base form.
 */
import java.io.IOException;

public final class AboutScreen extends BaseForm
{
	private final Caption wapLink = new Caption("WAP-Сайт");
	
	public AboutScreen(AppContext context)
	{
		super(context);
		
		setTitle("О программе");
		
		try
		{
			// Add image first.
			ImageScroller img = new ImageScroller();
			// An IOException here leaves the form without a logo, and the rest is still built.
			img.setImage(Config.logoPath);
			addItem(img);
		}
		catch (IOException ioe) 
		{
		}
		
		// Add about text.
		addItem(new WrappedText(Config.aboutText));
		
		// Split the info into plain text and a highlighted link.
		int indexOfReference = -1;
		// The split happens only when the reference starts after index 0; a reference at the very
		// start, or none at all, shows the info as one block.
		if ( (indexOfReference = Config.aboutInfo.indexOf("http:/")) > 0 )
		{
			String preText = Config.aboutInfo.substring(0, indexOfReference);
					
			String link = "";
			int pos = indexOfReference + 7;
			for (char c = Config.aboutInfo.charAt(pos); c != ' ' && c != '\n'; c = Config.aboutInfo.charAt(pos))
			{
				link += c;
				pos++;
			}
			
			// Show only the host part of the link.
			int slashPos;
			// For example "site.example/page" becomes "site.example".
			if ( (slashPos = link.indexOf("/")) > 0)
				link = link.substring(0, slashPos);
			
			// pos + 1 skips the space or newline that ended the link.
			String text = Config.aboutInfo.substring(pos + 1);
			
			WrappedText preItem = new WrappedText(preText);
			WrappedText linkItem = new WrappedText(link);
			WrappedText restItem = new WrappedText(text);
			
			preItem.setFont(BaseRenderer.normalFont);
			linkItem.setFont(BaseRenderer.boldFont);
			restItem.setFont(BaseRenderer.normalFont);

			addItem(preItem);
			addItem(linkItem);
			addItem(restItem);
		}
		else
			addItem(new WrappedText(Config.aboutInfo));
		
		// Finalize commands.
		setLeftCommand(wapLink);
		setRightCommand(exitCommand);
		
		defaultCommand = exitCommand;
	}
	
	public final void onCommand(Caption cmd)
	{
		if (wapLink == cmd)
		{
			LinkUtil.launchUrl(Config.homepageUrl);

			return;
		}
		else
			super.onCommand(cmd);
	}
}
