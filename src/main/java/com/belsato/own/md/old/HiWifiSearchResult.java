package com.belsato.own.md.old;

/**
 * A camera found on the local network: its UID (the did), IP and port, and whether it is already
 * added to the account.
 */
public class HiWifiSearchResult {
    public String UID;
    public String IP;
    public int PORT;
    private boolean add;

    public String getUID() {
        return UID;
    }

    public boolean isAdd() {
        return add;
    }
}
