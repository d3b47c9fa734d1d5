/*
 * Interface for committing tracking events. Each overload takes an action code, optionally a
 * business type string and up to three arguments, and the widest forms add trailing key-value
 * strings.
 */
package unnamed;

/**
 * event tracking interface
 */
public interface EventTracker {

  void commitEvent(int actionCode);

  void commitEvent(int actionCode, Object arg1);

  void commitEvent(int actionCode, Object arg1, Object arg2);

  void commitEvent(int actionCode, Object arg1, Object arg2, Object arg3);

  /**
   * kvPairs is varargs, so callers may pass none or any number of strings.
   */
  void commitEvent(int actionCode, Object arg1, Object arg2, Object arg3, String... kvPairs);

  void commitEvent(String bizType, int actionCode);

  void commitEvent(String bizType, int actionCode, Object arg1);

  void commitEvent(String bizType, int actionCode, Object arg1, Object arg2);

  void commitEvent(String bizType, int actionCode, Object arg1, Object arg2, Object arg3);

  void commitEvent(String bizType, int actionCode, Object arg1, Object arg2, Object arg3,
      String... kvPairs);
}
