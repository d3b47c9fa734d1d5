/*
 * Linked token record holding a kind code, start and end line and column, the matched text, and
 * references to a next token and a special token. The static factories build a plain Token from a
 * kind and optional text.
 */
package unnamed;

import java.io.Serializable;

public class Token
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public int kind;
  public int beginLine;
  public int beginColumn;
  public int endLine;
  public int endColumn;
  public String image;
  public Token next;
  public Token specialToken;
  
  /**
   * Always null in this class; a subclass may override it to carry a parsed value.
   */
  public Object getValue()
  {
    return null;
  }
  
  public Token() {}
  
  public Token(int kind)
  {
    this(kind, null);
  }
  
  public Token(int kind, String image)
  {
    this.kind = kind;
    this.image = image;
  }
  
  public static final Token newToken(int ofKind)
  {
    return newToken(ofKind, null);
  }
  
  public static final Token newToken(int ofKind, String image)
  {
    Token t = new Token(ofKind, image);
    return t;
  }
  
  /**
   * Returns the image text, so a token built without text prints as null.
   */
  public String toString()
  {
    return this.image;
  }
}
