/*
 * Handles the view-start event with an empty body, so the event has no effect on the favorites
 * screen.
 */
package com.taobao.apad.favorite.ui;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import com.taobao.apad.favorite.ui.FavoriteMainFragment;

public class FavoriteMainFragment$5
  implements IBusinessListener<LogicEvent.ViewStartEvent>
{
  final FavoriteMainFragment fragment;

  public FavoriteMainFragment$5(FavoriteMainFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Any code added here runs each time this listener receives a view-start event.
   */
  @Override
  public void onHappen(LogicEvent.ViewStartEvent e)
  {
  }
}
