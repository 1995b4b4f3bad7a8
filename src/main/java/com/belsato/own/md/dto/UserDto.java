package com.belsato.own.md.dto;

/**
 * One user a device is shared with, as the share list answer gives it: the user's id, phone and
 * e-mail, the share's id and the right the share gives (1 watch only, 2 everything).
 */
public class UserDto {
    private Integer id;
    private String phone;
    private String email;
    private Integer sharedId;
    private int access;

    public Integer getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public Integer getSharedId() {
        return sharedId;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }
}
