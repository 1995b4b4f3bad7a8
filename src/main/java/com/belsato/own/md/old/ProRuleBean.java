/*
 * Represents one row of a sectioned list built on JSectionEntity, either a header or a normal
 * item, each carrying a time string; isHeader overrides the library method by returning the flag
 * given to the constructor or to setHeader.
 */
package com.belsato.own.md.old;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class ProRuleBean extends JSectionEntity {
    private boolean isHeader;
    String time;

    public ProRuleBean(boolean isHeader,String time ) {
        this.isHeader = isHeader;
        this.time = time;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
