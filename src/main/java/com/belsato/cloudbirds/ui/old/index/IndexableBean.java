package com.belsato.cloudbirds.ui.old.index;

/**
 * An entry of an alphabetically indexed list: getTarget() is the text it is indexed by. An entry
 * may opt out of the pinyin conversion of that text and of its section header.
 */
public abstract class IndexableBean {

    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    public boolean isShowSuspension() {
        return true;
    }
}
