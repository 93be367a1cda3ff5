/*
 * Plain data holder for one SIM: its slot, id and operator name.
 */
package com.cylara.DeviceUtil;

public class SimInfo {
  public int    slot;
  public long   simId;
  public String operator;
}
