/*
 * Plain holder for a score row's title, score and standard-percent values, all kept as strings
 * with no parsing or validation.
 */
package unnamed;

public class ScoreItemData
{
  private String title;
  private String score;
  private String standardPercent;

  public String getTitle()
  {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getScore() {
    return this.score;
  }

  public void setScore(String score) {
    this.score = score;
  }

  public String getStandardPercent() {
    return this.standardPercent;
  }

  public void setStandardPercent(String standardPercent) {
    this.standardPercent = standardPercent;
  }
}
