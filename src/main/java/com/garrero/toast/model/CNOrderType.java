/*
 * Order fulfilment kinds, each paired with the lowercase token api2JSONToken returns.
 */
package com.garrero.toast.model;

public enum CNOrderType {
  DELIVERY("delivery"),
  PICK_UP("pickup");

  private String api2Name;

  CNOrderType(String api2Name) {
    this.api2Name = api2Name;
  }

  public String api2JSONToken() {
    return api2Name;
  }
}
