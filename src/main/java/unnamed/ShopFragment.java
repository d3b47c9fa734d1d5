/*
 * Passes its LoginResult straight to the ItemHolder constructor and adds nothing else.
 */
package unnamed;

import unnamed.LoginManager2.LoginResult;

public class ShopFragment extends ItemHolder
{
  public ShopFragment(LoginResult redirector)
  {
    super(redirector);
  }
}
