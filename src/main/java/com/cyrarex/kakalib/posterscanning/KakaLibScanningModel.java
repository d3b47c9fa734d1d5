/*
 * Serializable poster recognition result. It holds identifiers, a title and a list of action
 * models, plus the raw json it may be rebuilt from when shouldUnzipFromJson is set.
 */
package com.cyrarex.kakalib.posterscanning;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 海报识别结果
 */
public class KakaLibScanningModel implements Serializable {

  private static final long serialVersionUID = 1L;

  /** 为true时需要从json重新解析 */
  public boolean shouldUnzipFromJson;
  public String json;
  public int cardNumber;
  public String imgId;
  public String title;
  public ArrayList<KakaLibScanningActionModel> actionList;
}
