/*
 * Shows an article from the resource "/med_" plus id as a list of wrapped text blocks. The
 * resource holds a short count, then that many UTF strings: the first in the large font, later
 * ones starting with "<b>" in bold with the tag cut off, the rest in normal font. showArticle
 * fills the list, then shows the form.
 */
import java.io.DataInputStream;

/**
 * Статьи
 */
public final class ArticleScreen extends BaseForm {

	private WrappedText content;		
		
	public ArticleScreen(AppContext backScreen) {
		
		super(backScreen);
		
		content = new WrappedText();		
		
		setRightCommand(BaseForm.backCommand);
						
		content.setFont(BaseRenderer.largeFont);		
	}
		
	public final void showArticle(int id) {									
		loadArticle(id);
		super.show();
	}
	
	private void loadArticle(int id) {
		
		DataInputStream d = null; 
		
		try {

			d = new DataInputStream(getClass().getResourceAsStream("/med_" + id));
			
			int amount = d.readShort();

			clearItems();
						
			content.setText(d.readUTF());
			
			addItem(content);
						
			// The count includes the first string, so the loop starts at 1.
			for (int i = 1; i < amount; ++i) {
				
				String sline = d.readUTF();
				
				WrappedText contentParagraph = new WrappedText();
				
				if (sline.startsWith("<b>")) {
					
					contentParagraph.setFont(BaseRenderer.boldFont);
					contentParagraph.setText(sline.substring(3));
					
				} else {
					
					contentParagraph.setFont(BaseRenderer.normalFont);
					contentParagraph.setText(sline);
					
				}
				
				addItem(contentParagraph);				
			}
			
		} catch (Exception e) {			
		} finally {
			if (d != null)
				try { d.close(); } catch (Exception e) {}
		}
	}
}
