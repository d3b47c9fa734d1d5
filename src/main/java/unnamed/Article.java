/*
 * Event carrying an article's content text and author name, each read and written through plain
 * accessors.
 */
package unnamed;

public class Article extends BaseEvent{
    private String content;
    private String author;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
