/*
 * Builds one shared menu of first-aid topics whose titles come from a bundled resource.
 * getInstance(context) creates it once, and the constructor loads each topic as an arrowed rounded
 * box. Choosing a topic lazily creates a single article screen, which every topic reuses, and
 * shows the article at that topic's position in the resource.
 */
import java.io.DataInputStream;

public final class FirstAidMenu extends MenuScreen {
    /**
     * Stays null until getInstance(context) runs, so the no-argument getInstance returns null
     * before then.
     */
    private static FirstAidMenu instance = null;
    private ArticleScreen articleScreen;

    // The "/med" resource holds a topic count followed by the topic titles.
    private void loadTopics() {
        DataInputStream stream = null;

        try {
            stream = new DataInputStream(this.getClass().getResourceAsStream("/med"));
            // A count of zero or less adds no items.
            short count = stream.readShort();
            this.clearItems();

            // Any read failure silently ends the loop, and items added before it stay, so the menu
            // can be partial or empty.
            for (int i = 0; i < count; ++i) {
                String topicTitle = stream.readUTF();
                // The loop position becomes the article index, so topic order in the resource must
                // match article order.
                final int topicIndex = i;
                MenuItem item = new MenuItem() {
                    private String title;
                    private int index;

                    {
                        this.title = topicTitle;
                        this.index = topicIndex;
                    }

                    public final String getLabel() {
                        return this.title;
                    }

                    public final void activate() {
                        if (null == FirstAidMenu.getArticleScreen(FirstAidMenu.this)) {
                            FirstAidMenu.setArticleScreen(FirstAidMenu.this, new ArticleScreen(FirstAidMenu.getInstance()));
                        }

                        FirstAidMenu.getArticleScreen(FirstAidMenu.this).showArticle(this.index);
                    }
                };
                RoundedBox box = new RoundedBox(item);
                box.setArrowVisible(true);
                this.addItem(box);
            }
        } catch (Exception e) {
        } finally {
            if (null != stream) {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }

        }

    }

    public static FirstAidMenu getInstance() {
        return instance;
    }

    /**
     * setScreen runs first because the title, soft-key labels and items are set on the initialised screen.
     */
    private FirstAidMenu(AppContext context) {
        this.setScreen(context);
        this.setTitle("Мед. помощь");
        this.setSoftKeyLabels("ОК", "Назад");
        this.loadTopics();
    }

    /**
     * Only the first call uses the context; later calls return the existing menu and ignore it.
     */
    public static FirstAidMenu getInstance(AppContext context) {
        if (null == instance) {
            instance = new FirstAidMenu(context);
        }

        return instance;
    }

    public static ArticleScreen getArticleScreen(FirstAidMenu menu) {
        return menu.articleScreen;
    }

    public static ArticleScreen setArticleScreen(FirstAidMenu menu, ArticleScreen articleScreen) {
        return menu.articleScreen = articleScreen;
    }
}
