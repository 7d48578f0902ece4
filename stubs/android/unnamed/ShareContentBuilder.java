// Stand-in for the Facebook share content builder (a feed post builder).
package unnamed;

public class ShareContentBuilder {
    private String name, description, caption, contentUrl, imageUrl;

    public ShareContentBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public ShareContentBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public ShareContentBuilder setCaption(String caption) {
        this.caption = caption;
        return this;
    }

    public ShareContentBuilder setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    public ShareContentBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareContent build() {
        return new ShareContent(name, description, caption, contentUrl, imageUrl);
    }
}
