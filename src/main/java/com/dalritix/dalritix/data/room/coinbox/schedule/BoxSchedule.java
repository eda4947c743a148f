/*
 * One row of box_schedule_table: the click number that keys it, a type, the sspList array stored
 * as JSON text through StringArrayConverter, and a data string.
 */
package com.dalritix.dalritix.data.room.coinbox.schedule;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

/** What the coin box shows at the click-th open of the day: its type, ad networks and data (JSON). */
@Entity(tableName = BoxScheduleDataBase.BOX_SCHEDULE_TABLE)
@TypeConverters(StringArrayConverter.class)
public class BoxSchedule {

    /**
     * click is the primary key, so inserting a second schedule with the same click replaces the
     * first under the DAO's REPLACE rule.
     */
    @PrimaryKey
    private int click;

    private String type;
    private String[] sspList;
    private String data;

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String[] getSspList() {
        return sspList;
    }

    public void setSspList(String[] sspList) {
        this.sspList = sspList;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
