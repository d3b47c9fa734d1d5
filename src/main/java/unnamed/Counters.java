/*
 * Mutable holder for a running count and a start and end time in milliseconds.
 */
package unnamed;

public class Counters
{
  public int count = 0;
  public long startMillis = 0L;
  public long endMillis = 0L;
}
