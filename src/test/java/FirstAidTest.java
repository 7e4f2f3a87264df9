import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

public class FirstAidTest {
	@Test
	public void secondTopicShowsItsArticle() throws Exception {
		Phone.open(4);
		// This is the same instance the menu built, so going back from an article returns to it.
		FirstAidMenu topics = FirstAidMenu.getInstance();
		assertSame(topics, Phone.screen());
		assertEquals(3, topics.getItemCount());
		Phone.focus(0);
		// DOWN from item 0 selects the second topic.
		Phone.press(new ButtonName[] {ButtonName.DOWN, ButtonName.SELECT});
		ArticleScreen article = (ArticleScreen) Phone.screen();
		assertEquals("При переломе обездвижьте конечность.\nОткрытый перелом\n"
			+ "Закройте рану стерильной повязкой, затем наложите шину.\nЗакрытый перелом\n"
			+ "Наложите шину, захватив два сустава.\n", Phone.text());
		// font is private in WrappedText. Headings must be bold and body text normal.
		Field font = WrappedText.class.getDeclaredField("font");
		font.setAccessible(true);
		assertSame(BaseRenderer.boldFont, font.get(article.getItem(1)));
		assertSame(BaseRenderer.normalFont, font.get(article.getItem(2)));
		assertSame(BaseRenderer.boldFont, font.get(article.getItem(3)));
		Phone.press(ButtonName.SOFT2);
		assertSame(topics, Phone.screen());
		Phone.press(ButtonName.SOFT2);
		assertSame(MainMenu.getInstance(), Phone.screen());
	}

	@Test
	public void missingArticleStaysEmpty() throws Exception {
		Phone.start();
		final ArticleScreen article = new ArticleScreen(MainMenu.getInstance());
		// Article 7 does not exist. The screen still opens, with no items, and Back still works.
		Phone.run(new Runnable() { public void run() { article.showArticle(7); } });
		assertSame(article, Phone.screen());
		assertEquals(0, article.getItemCount());
		Phone.press(ButtonName.SOFT2);
		assertSame(MainMenu.getInstance(), Phone.screen());
	}
}
