package unnamed;

/**
 * do some rollback task
 */
public interface Rollbackable {

  /**
   * Undoes earlier work; it takes no input and returns nothing.
   */
  void rollback();
}
