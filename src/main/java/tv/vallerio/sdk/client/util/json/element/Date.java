/*
 * Wraps a java.util.Date, possibly null, as a Json element; equality and hashing follow the
 * wrapped date, with null matching only null.
 */
package tv.vallerio.sdk.client.util.json.element;

import tv.vallerio.sdk.client.util.json.JsonElement;

public class Date extends JsonElement {

  private final java.util.Date date;

  public Date(java.util.Date date) {
    this.date = date;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Date date1 = (Date) o;

    return date != null ? date.equals(date1.date) : date1.date == null;
  }

  @Override public int hashCode() {
    return date != null ? date.hashCode() : 0;
  }

  @Override public java.lang.String toString() {
    // Prints epoch milliseconds, so the epoch itself gives "0", or "null" when no date is held.
    return date != null ? String.valueOf(date.getTime()) : "null";
  }

  public java.util.Date value() {
    return date;
  }
}
