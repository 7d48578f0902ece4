// Stand-in for the Facebook share content (a feed post): name, description, caption, link and picture.
package unnamed;

public class ShareContent {
    public final String name, description, caption, contentUrl, imageUrl;

    ShareContent(String name, String description, String caption, String contentUrl, String imageUrl) {
        this.name = name;
        this.description = description;
        this.caption = caption;
        this.contentUrl = contentUrl;
        this.imageUrl = imageUrl;
    }
}
