/*
 * Span of count consecutive integers starting at first; it cannot change after construction.
 */
package unnamed;

public class NumberRange
{
  private int first;
  private int count;

  public NumberRange()
  {
    this(0, 0);
  }

  public NumberRange(int first, int count)
  {
    this.first = first;
    this.count = count;
  }

  public int getFirst()
  {
    return this.first;
  }

  public int getLast()
  {
    // The last value is inclusive: first 3 and count 4 give 6. With count 0 the last value is
    // first minus one, so contains is false for every index.
    return getFirst() + getCount() - 1;
  }

  public int getCount()
  {
    return this.count;
  }

  public boolean contains(int index)
  {
    return (index >= getFirst()) && (index <= getLast());
  }
}
