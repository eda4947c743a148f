/*
 * Holds integer ids for the data binding variable and property names used in layouts. Binding code
 * passes them to calls such as setVariable or notifyPropertyChanged. The ids run from 0 in
 * alphabetical order of the names, so adding a name shifts the ids that follow it.
 */
package com.dalritix.dalritix;

public class BR {
  /**
   * Id 0 stands for every property at once when a change is reported.
   */
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int cashbackProgram = 2;

  public static final int category = 3;

  public static final int categoryAdapter = 4;

  public static final int channel = 5;

  public static final int content = 6;

  public static final int dialogFragment = 7;

  public static final int event = 8;

  public static final int formatText = 9;

  public static final int holder = 10;

  public static final int integratedState = 11;

  public static final int item = 12;

  public static final int itemData = 13;

  public static final int items = 14;

  public static final int keyword = 15;

  public static final int layoutManager = 16;

  public static final int naverMap = 17;

  public static final int plan = 18;

  public static final int planIcon = 19;

  public static final int planStep = 20;

  public static final int shinhanStockInfo = 21;

  public static final int state = 22;

  public static final int subscribedChannelNotify = 23;

  public static final int totalTimeStr = 24;

  public static final int view = 25;

  public static final int viewModel = 26;

  public static final int vm = 27;
}
