/*
 * Plain serializable data for one action on a poster result. All fields are public and set
 * directly by callers. The fixed serialVersionUID keeps stored instances readable across
 * compatible class changes.
 */
package com.cyrarex.kakalib.posterscanning;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 海报结果页上的一个动作
 */
public class KakaLibScanningActionModel implements Serializable {

  private static final long serialVersionUID = 1L;

  public int cycle;
  public long time;
  public long delay;
  public int x;
  public int y;
  public ArrayList<String> picUriList;
  /** 形如 type:content */
  public String actionStr;
  public String actionType;
  public String actionContent;
  public int titleColor;
}
