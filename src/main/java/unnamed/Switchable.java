package unnamed;

public interface Switchable {

  /**
   * Returns true when on and false when off.
   */
  boolean isOn();

  // set whether on or off
  void setOn(boolean on);
}
