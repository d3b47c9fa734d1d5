/*
 * Carries a search reply: an error flag plus a list of key and text entries, which starts empty
 * rather than null.
 */
package unnamed;

import java.util.ArrayList;

public class SearchResponse {
  private boolean hasError;

  private ArrayList<ContentEntry> content = new ArrayList<ContentEntry>();

  public boolean isHasError() {
    return hasError;
  }

  public void setHasError(boolean hasError) {
    this.hasError = hasError;
  }

  public ArrayList<ContentEntry> getContent() {
    return content;
  }

  public void setContent(ArrayList<ContentEntry> content) {
    this.content = content;
  }

  /**
   * As a non-static inner class, an entry can only be created through an enclosing SearchResponse;
   * its text is read and written through getT and setT.
   */
  public class ContentEntry {
    private String key;
    private String text;

    public String getKey() {
      return key;
    }

    public void setKey(String key) {
      this.key = key;
    }

    public String getT() {
      return text;
    }

    public void setT(String text) {
      this.text = text;
    }

  }
}
